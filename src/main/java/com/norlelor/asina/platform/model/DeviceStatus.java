package com.norlelor.asina.platform.model;

/**
 * The DeviceStatus entity is used to log the device status received by the platform.
 */

public class DeviceStatus extends AbstractDeviceStatus {
	

}
