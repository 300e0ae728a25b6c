package com.norlelor.asina.platform.model;

/**
 * Grants or revokes (accessType) the action name within namespace for the device account it
 * names; AccessToken.hasAccess reads these.
 */
public abstract class AbstractAccessRight extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private DeviceAccount deviceAccount;
	private String namespace;
	private String name;
	private AccessType accessType;

	public DeviceAccount getDeviceAccount() {
		return deviceAccount;
	}

	public void setDeviceAccount(DeviceAccount deviceAccount) {
		this.deviceAccount = deviceAccount;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

}
