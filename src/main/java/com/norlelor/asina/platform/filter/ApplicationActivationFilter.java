/*
 * Instantiable application activation filter; all members come from
 * AbstractApplicationActivationFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationActivationFilter extends AbstractApplicationActivationFilter {

}
