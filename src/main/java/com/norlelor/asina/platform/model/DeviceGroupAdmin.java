package com.norlelor.asina.platform.model;

/**
 * A DeviceGroupAdmin entry links an AdminAccount to a DeviceGroup to make the AdminAccount
 * administrator for this DeviceGroup.
 */
public class DeviceGroupAdmin extends AbstractDeviceGroupAdmin {
	
}
