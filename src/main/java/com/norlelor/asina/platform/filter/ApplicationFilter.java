/*
 * Instantiable application filter; all criteria come from AbstractApplicationFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationFilter extends AbstractApplicationFilter {

}
