/*
 * Concrete subclass of AbstractDeviceStatusFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceStatusFilter extends AbstractDeviceStatusFilter {

}
