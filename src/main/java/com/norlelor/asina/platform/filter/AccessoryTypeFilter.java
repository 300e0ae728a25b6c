/*
 * Instantiable accessory type filter; all criteria come from AbstractAccessoryTypeFilter.
 */
package com.norlelor.asina.platform.filter;

public class AccessoryTypeFilter extends AbstractAccessoryTypeFilter {

}
