/*
 * Concrete subclass of AbstractDeviceGroupAdminFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceGroupAdminFilter extends AbstractDeviceGroupAdminFilter {

}
