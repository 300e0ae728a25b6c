package com.norlelor.asina.platform.model;

/**
 * type of the activity reported in a DeviceStatus
 */
public enum ActivityType {
	/**
	 * This is stored in DeviceStatus.activityType together with activityTime.
	 */
	TOUCH, CAM, ACCESSORY, CONFIRMED;
}
