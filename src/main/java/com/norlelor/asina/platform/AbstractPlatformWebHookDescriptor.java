/*
 * Declares the platform's web hook names as string constants, three for each entity, in the order
 * update, delete, create. The entities are the thirteen that AbstractPlatformDescriptor gives VIEW
 * and EDIT permissions, with the same upper-case prefixes. The class is abstract and holds only
 * constants. PlatformWebHookDescriptor extends it and adds the DeviceAccount copy and delete
 * hooks.
 */
package com.norlelor.asina.platform;

/**
 * Contains the web hook names declared by the platform.
 */
public abstract class AbstractPlatformWebHookDescriptor {

	/**
	 * Names are the platform namespace, then "hooks", the entity name in camel case and the
	 * action, as in com.norlelor.asina.platform.hooks.AccessoryDevice.update. They are literals,
	 * so changing AbstractPlatformDescriptor.NAMESPACE does not change them.
	 */
	public static final String ACCESSORYDEVICE_UPDATE = "com.norlelor.asina.platform.hooks.AccessoryDevice.update";
	/**
	 * The constant's prefix drops the camel case of the value's entity part, so
	 * ACCESSORYDEVICE_DELETE holds AccessoryDevice.delete.
	 */
	public static final String ACCESSORYDEVICE_DELETE = "com.norlelor.asina.platform.hooks.AccessoryDevice.delete";
	public static final String ACCESSORYDEVICE_CREATE = "com.norlelor.asina.platform.hooks.AccessoryDevice.create";
	/**
	 * Setting hooks share their prefix with the SETTING_VIEW and SETTING_EDIT permissions, so one
	 * entity name leads to both sets of constants.
	 */
	public static final String SETTING_UPDATE = "com.norlelor.asina.platform.hooks.Setting.update";
	public static final String SETTING_DELETE = "com.norlelor.asina.platform.hooks.Setting.delete";
	public static final String SETTING_CREATE = "com.norlelor.asina.platform.hooks.Setting.create";
	public static final String PRIVATEFILE_UPDATE = "com.norlelor.asina.platform.hooks.PrivateFile.update";
	public static final String PRIVATEFILE_DELETE = "com.norlelor.asina.platform.hooks.PrivateFile.delete";
	public static final String PRIVATEFILE_CREATE = "com.norlelor.asina.platform.hooks.PrivateFile.create";
	/**
	 * Device hooks are distinct from the DeviceStatus and DeviceProperty hooks further down, and
	 * each string names exactly one entity.
	 */
	public static final String DEVICE_UPDATE = "com.norlelor.asina.platform.hooks.Device.update";
	public static final String DEVICE_DELETE = "com.norlelor.asina.platform.hooks.Device.delete";
	public static final String DEVICE_CREATE = "com.norlelor.asina.platform.hooks.Device.create";
	/**
	 * A multi-word entity such as ApplicationInstance keeps its capitals only in the value. The
	 * constant name is APPLICATIONINSTANCE_ plus the action in upper case.
	 */
	public static final String APPLICATIONINSTANCE_UPDATE = "com.norlelor.asina.platform.hooks.ApplicationInstance.update";
	public static final String APPLICATIONINSTANCE_DELETE = "com.norlelor.asina.platform.hooks.ApplicationInstance.delete";
	public static final String APPLICATIONINSTANCE_CREATE = "com.norlelor.asina.platform.hooks.ApplicationInstance.create";
	public static final String INVITATION_UPDATE = "com.norlelor.asina.platform.hooks.Invitation.update";
	public static final String INVITATION_DELETE = "com.norlelor.asina.platform.hooks.Invitation.delete";
	public static final String INVITATION_CREATE = "com.norlelor.asina.platform.hooks.Invitation.create";
	/**
	 * InvitationRight and Invitation are separate entities with separate hooks, even though one
	 * name starts with the other.
	 */
	public static final String INVITATIONRIGHT_UPDATE = "com.norlelor.asina.platform.hooks.InvitationRight.update";
	public static final String INVITATIONRIGHT_DELETE = "com.norlelor.asina.platform.hooks.InvitationRight.delete";
	public static final String INVITATIONRIGHT_CREATE = "com.norlelor.asina.platform.hooks.InvitationRight.create";
	/**
	 * The status entities follow, in the same order as the status permissions in
	 * AbstractPlatformDescriptor: AccessoryStatus, ApplicationStatus, DeviceStatus,
	 * DeviceProperty.
	 */
	public static final String ACCESSORYSTATUS_UPDATE = "com.norlelor.asina.platform.hooks.AccessoryStatus.update";
	public static final String ACCESSORYSTATUS_DELETE = "com.norlelor.asina.platform.hooks.AccessoryStatus.delete";
	public static final String ACCESSORYSTATUS_CREATE = "com.norlelor.asina.platform.hooks.AccessoryStatus.create";
	public static final String APPLICATIONSTATUS_UPDATE = "com.norlelor.asina.platform.hooks.ApplicationStatus.update";
	public static final String APPLICATIONSTATUS_DELETE = "com.norlelor.asina.platform.hooks.ApplicationStatus.delete";
	public static final String APPLICATIONSTATUS_CREATE = "com.norlelor.asina.platform.hooks.ApplicationStatus.create";
	public static final String DEVICESTATUS_UPDATE = "com.norlelor.asina.platform.hooks.DeviceStatus.update";
	public static final String DEVICESTATUS_DELETE = "com.norlelor.asina.platform.hooks.DeviceStatus.delete";
	public static final String DEVICESTATUS_CREATE = "com.norlelor.asina.platform.hooks.DeviceStatus.create";
	public static final String DEVICEPROPERTY_UPDATE = "com.norlelor.asina.platform.hooks.DeviceProperty.update";
	public static final String DEVICEPROPERTY_DELETE = "com.norlelor.asina.platform.hooks.DeviceProperty.delete";
	public static final String DEVICEPROPERTY_CREATE = "com.norlelor.asina.platform.hooks.DeviceProperty.create";
	/**
	 * Mail log and quota hooks close the list, matching the last two permission groups before
	 * ADMIN, which has no hooks.
	 */
	public static final String MAILLOGITEM_UPDATE = "com.norlelor.asina.platform.hooks.MailLogItem.update";
	public static final String MAILLOGITEM_DELETE = "com.norlelor.asina.platform.hooks.MailLogItem.delete";
	public static final String MAILLOGITEM_CREATE = "com.norlelor.asina.platform.hooks.MailLogItem.create";
	public static final String QUOTAITEM_UPDATE = "com.norlelor.asina.platform.hooks.QuotaItem.update";
	public static final String QUOTAITEM_DELETE = "com.norlelor.asina.platform.hooks.QuotaItem.delete";
	/**
	 * Only update, delete and create exist here. Other actions, such as DeviceAccount.copy, live
	 * in PlatformWebHookDescriptor.
	 */
	public static final String QUOTAITEM_CREATE = "com.norlelor.asina.platform.hooks.QuotaItem.create";

}
