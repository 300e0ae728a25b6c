package com.norlelor.asina.platform.model;

/**
 * trigger that caused the device to send its status.
 */
public enum UpdateReason {
	/**
	 * This is stored in DeviceStatus.updateReason. UNKNOWN and OTHER are separate values.
	 */
	UNKNOWN,
	TIME, 
	POWERPLUG, 
	BATTERYCHARGELEVEL,
	REQUEST,
	ACCESSORY,
	REBOOT,
	USERACTIVITY,
	SIPMESSAGE,
	OTHER;
	
}
