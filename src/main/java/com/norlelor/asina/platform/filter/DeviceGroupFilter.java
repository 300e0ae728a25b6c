/*
 * Concrete subclass of AbstractDeviceGroupFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceGroupFilter extends AbstractDeviceGroupFilter {

}
