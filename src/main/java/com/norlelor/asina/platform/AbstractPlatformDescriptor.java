/*
 * Declares the platform's permission names as string constants whose values equal their own names,
 * such as DEVICE_EDIT holding "DEVICE_EDIT". Each entity gets a VIEW and an EDIT pair, ALL and ANY
 * are wildcards, and ADMIN stands alone. PlatformDescriptor extends this class, so its setting
 * keys and these permissions are reachable through one type.
 */
package com.norlelor.asina.platform;

/**
 * Contains Permissions declared by the platform.
 */
public class AbstractPlatformDescriptor {

	/** Wildcard permission for the whole system to make all states available */
	public static final String ALL = "ALL";

	/** Wildcard permission for the whole system to make any state available */
	public static final String ANY = "ANY";

	/**
	 * Platform namespace.
	 */
	public static final String NAMESPACE = "com.norlelor.asina.platform";

	// Basic data
	public static final String ACCESSORYDEVICE_VIEW = "ACCESSORYDEVICE_VIEW";
	/**
	 * The entity part of each name is upper case with no separators, so InvitationRight becomes
	 * INVITATIONRIGHT. The web hook names in AbstractPlatformWebHookDescriptor use the same
	 * prefix.
	 */
	public static final String ACCESSORYDEVICE_EDIT = "ACCESSORYDEVICE_EDIT";
	public static final String SETTING_VIEW = "SETTING_VIEW";
	public static final String SETTING_EDIT = "SETTING_EDIT";
	public static final String PRIVATEFILE_VIEW = "PRIVATEFILE_VIEW";
	public static final String PRIVATEFILE_EDIT = "PRIVATEFILE_EDIT";
	public static final String DEVICE_VIEW = "DEVICE_VIEW";
	public static final String DEVICE_EDIT = "DEVICE_EDIT";
	public static final String APPLICATIONINSTANCE_VIEW = "APPLICATIONINSTANCE_VIEW";
	public static final String APPLICATIONINSTANCE_EDIT = "APPLICATIONINSTANCE_EDIT";
	public static final String INVITATION_VIEW = "INVITATION_VIEW";
	public static final String INVITATION_EDIT = "INVITATION_EDIT";
	public static final String INVITATIONRIGHT_VIEW = "INVITATIONRIGHT_VIEW";
	public static final String INVITATIONRIGHT_EDIT = "INVITATIONRIGHT_EDIT";

	// Status
	public static final String ACCESSORYSTATUS_VIEW = "ACCESSORYSTATUS_VIEW";
	/**
	 * Status entities follow the same VIEW and EDIT pattern as the basic data above.
	 */
	public static final String ACCESSORYSTATUS_EDIT = "ACCESSORYSTATUS_EDIT";
	public static final String APPLICATIONSTATUS_VIEW = "APPLICATIONSTATUS_VIEW";
	public static final String APPLICATIONSTATUS_EDIT = "APPLICATIONSTATUS_EDIT";
	public static final String DEVICESTATUS_VIEW = "DEVICESTATUS_VIEW";
	public static final String DEVICESTATUS_EDIT = "DEVICESTATUS_EDIT";
	public static final String DEVICEPROPERTY_VIEW = "DEVICEPROPERTY_VIEW";
	public static final String DEVICEPROPERTY_EDIT = "DEVICEPROPERTY_EDIT";

	// Mail Related Permissions
	public static final String MAILLOGITEM_VIEW = "MAILLOGITEM_VIEW";
	public static final String MAILLOGITEM_EDIT = "MAILLOGITEM_EDIT";
	
	// Quota Permissions
	public static final String QUOTAITEM_VIEW = "QUOTAITEM_VIEW";
	/**
	 * Each value is the literal text of its constant name, so renaming a constant without its
	 * value keeps the old permission text.
	 */
	public static final String QUOTAITEM_EDIT = "QUOTAITEM_EDIT";

	// Admin Permission
	public static final String ADMIN = "ADMIN";



}
