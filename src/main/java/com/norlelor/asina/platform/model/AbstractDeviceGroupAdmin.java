package com.norlelor.asina.platform.model;

/**
 * A DeviceGroupAdmin entry links an AdminAccount to a DeviceGroup to make the AdminAccount
 * administrator for this DeviceGroup.
 */
public abstract class AbstractDeviceGroupAdmin extends UniqueItem {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The account and the group together form one link. Neither reference is checked for null
	 * here.
	 */
	private AdminAccount account;
	private DeviceGroup group;

	public AdminAccount getAccount() {
		return account;
	}
	
	public void setAccount(AdminAccount account) {
		this.account = account;
	}
	
	public DeviceGroup getGroup() {
		return group;
	}
	
	public void setGroup(DeviceGroup group) {
		this.group = group;
	}

}
