/*
 * Concrete subclass of AbstractDeviceFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeviceFilter extends AbstractDeviceFilter {

}
