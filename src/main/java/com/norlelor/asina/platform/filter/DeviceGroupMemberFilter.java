/*
 * Concrete subclass of AbstractDeviceGroupMemberFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceGroupMemberFilter extends AbstractDeviceGroupMemberFilter {

}
