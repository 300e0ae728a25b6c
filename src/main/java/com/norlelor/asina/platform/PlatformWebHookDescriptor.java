package com.norlelor.asina.platform;

/**
 * Contains the web hook names declared by the platform.
 */
public class PlatformWebHookDescriptor extends AbstractPlatformWebHookDescriptor {

	/**
	 * These use the same naming pattern as the inherited hooks. DeviceAccount has copy and delete
	 * but no create or update.
	 */
	public static final String DEVICEACCOUNT_COPY = "com.norlelor.asina.platform.hooks.DeviceAccount.copy";
	public static final String DEVICEACCOUNT_DELETE = "com.norlelor.asina.platform.hooks.DeviceAccount.delete";


}
