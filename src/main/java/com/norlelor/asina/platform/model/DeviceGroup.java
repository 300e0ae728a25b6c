package com.norlelor.asina.platform.model;

/**
 * A DeviceGroup groups AdminAccounts (DeviceGroupAdmin) and DeviceAccounts (DeviceGroupMember).
 */
public class DeviceGroup extends AbstractDeviceGroup {
	
}
