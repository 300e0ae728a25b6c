package com.norlelor.asina.platform.model;

/**
 * A DeviceProperty is a key-value pair attached to a device.
 */

public class DeviceProperty extends AbstractDeviceProperty {

}
