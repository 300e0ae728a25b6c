/*
 * Instantiable application instance filter; all members come from
 * AbstractApplicationInstanceFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationInstanceFilter extends AbstractApplicationInstanceFilter {

}
