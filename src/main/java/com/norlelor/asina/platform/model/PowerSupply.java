package com.norlelor.asina.platform.model;

/**
 * status of the tablet's power charging.
 */
public enum PowerSupply {
	/**
	 * UNKNOWN comes first with ordinal 0, before BATTERY and POWERPLUG.
	 */
	UNKNOWN, BATTERY, POWERPLUG;
}
