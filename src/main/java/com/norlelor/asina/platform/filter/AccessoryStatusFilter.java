/*
 * Instantiable accessory status filter; all criteria come from AbstractAccessoryStatusFilter.
 */
package com.norlelor.asina.platform.filter;

public class AccessoryStatusFilter extends AbstractAccessoryStatusFilter {

}
