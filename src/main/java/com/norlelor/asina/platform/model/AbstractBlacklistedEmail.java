package com.norlelor.asina.platform.model;

/**
 * A blacklisted recipient address; clients address it by uuid.
 */
public abstract class AbstractBlacklistedEmail extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
