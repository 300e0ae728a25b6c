package com.norlelor.asina.platform.model;

/**
 * A DeviceGroupMember entry links a DeviceAccount to a DeviceGroup to make the DeviceAccount a member of the DeviceGroup.
 */
public abstract class AbstractDeviceGroupMember extends UniqueItem {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The account and the group together form one membership. Neither reference is checked for
	 * null here.
	 */
	private DeviceAccount account;
	private DeviceGroup group;
	
	public DeviceAccount getAccount() {
		return account;
	}
	
	public void setAccount(DeviceAccount account) {
		this.account = account;
	}
	
	public DeviceGroup getGroup() {
		return group;
	}
	
	public void setGroup(DeviceGroup group) {
		this.group = group;
	}
	
}
