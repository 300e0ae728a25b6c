/*
 * Concrete subclass of AbstractDeviceTypeFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceTypeFilter extends AbstractDeviceTypeFilter {

}
