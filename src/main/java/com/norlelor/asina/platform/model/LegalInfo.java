package com.norlelor.asina.platform.model;

/**
 * A LegalInfo holds legal information.
 */

public class LegalInfo extends AbstractLegalInfo {
	
}
