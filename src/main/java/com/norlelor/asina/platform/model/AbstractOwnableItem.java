package com.norlelor.asina.platform.model;

/**
 * OwnableItems are those POJOs that always have an owner.
 */
public abstract class AbstractOwnableItem extends UniqueItem {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The owner is kept as an account name string, not as a DeviceAccount reference.
	 */
	private String deviceAccount;
	
	public String getDeviceAccount() {
		return deviceAccount;
	}
	
	public void setDeviceAccount(String deviceAccount) {
		this.deviceAccount = deviceAccount;
	}
	
}
