package com.norlelor.asina.platform.model;

/**
 * status of the tablet's Wifi connection.
 */
public enum WifiConnection {
	/**
	 * UNKNOWN comes first with ordinal 0, and it is separate from DISCONNECTED.
	 */
	UNKNOWN,
	CONNECTED, 
	DISCONNECTED;
}
