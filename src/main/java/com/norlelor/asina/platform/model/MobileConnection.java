package com.norlelor.asina.platform.model;

/**
 * status of the tablet's mobile connection.
 */
public enum MobileConnection {
	/**
	 * UNKNOWN comes first with ordinal 0, and it is separate from DISCONNECTED.
	 */
	UNKNOWN,
	GSM, 
	GRPS,
	EDGE,
	UMTS,
	HSPA,
	LTE,
	DISCONNECTED;
	
}
