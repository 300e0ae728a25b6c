package com.norlelor.asina.platform.model;

/**
 * A DeviceType (also "device model").
 */
public class DeviceType extends AbstractDeviceType {
	
}
