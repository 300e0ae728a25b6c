package com.norlelor.asina.platform.model;

/**
 * A DeviceGroupMember entry links a DeviceAccount to a DeviceGroup to make the DeviceAccount a member of the DeviceGroup.
 */
public class DeviceGroupMember extends AbstractDeviceGroupMember {
	
}
