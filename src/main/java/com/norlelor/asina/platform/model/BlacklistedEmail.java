package com.norlelor.asina.platform.model;

/**
 * A BlacklistedEmail item is used to blacklist a recipient e-mail address.
 */
public class BlacklistedEmail extends AbstractBlacklistedEmail {
	
}
