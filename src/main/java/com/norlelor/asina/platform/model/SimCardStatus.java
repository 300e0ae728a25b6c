package com.norlelor.asina.platform.model;

/**
 * status of the tablets sim card
 */
public enum SimCardStatus {
	/**
	 * UNKNOWN comes first with ordinal 0, and it is separate from NOTINSTALLED.
	 */
	UNKNOWN, 
	INSTALLED,
	NOTINSTALLED;
	
}
