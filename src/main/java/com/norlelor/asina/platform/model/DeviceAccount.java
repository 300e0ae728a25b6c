package com.norlelor.asina.platform.model;

/**
 * A DeviceAccount is the "user account" for a device user.
 */
public class DeviceAccount extends AbstractDeviceAccount {
	
}
