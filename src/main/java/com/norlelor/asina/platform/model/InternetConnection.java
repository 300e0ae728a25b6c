package com.norlelor.asina.platform.model;

/**
 * status of the tablet's internet connection.
 */
public enum InternetConnection {
	/**
	 * UNKNOWN comes first with ordinal 0, and it is separate from DISCONNECTED.
	 */
	UNKNOWN,
	MOBILE, 
	WIFI,
	LAN,
	DISCONNECTED;
	
}
