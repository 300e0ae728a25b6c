/*
 * Concrete subclass of AbstractDeviceAccountFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceAccountFilter extends AbstractDeviceAccountFilter {

}
