/*
 * Instantiable accessory device filter; all criteria come from AbstractAccessoryDeviceFilter.
 */
package com.norlelor.asina.platform.filter;

public class AccessoryDeviceFilter extends AbstractAccessoryDeviceFilter {

}
