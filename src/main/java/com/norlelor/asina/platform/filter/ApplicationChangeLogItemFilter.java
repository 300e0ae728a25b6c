/*
 * Instantiable change-log item filter; all members come from
 * AbstractApplicationChangeLogItemFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationChangeLogItemFilter extends AbstractApplicationChangeLogItemFilter {

}
