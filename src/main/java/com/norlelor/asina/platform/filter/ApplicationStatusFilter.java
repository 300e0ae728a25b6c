/*
 * Instantiable application status filter; all members come from AbstractApplicationStatusFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationStatusFilter extends AbstractApplicationStatusFilter {

}
