/*
 * Concrete subclass of AbstractDevicePropertyFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DevicePropertyFilter extends AbstractDevicePropertyFilter {

}
