/*
 * Instantiable application category filter; all members come from
 * AbstractApplicationCategoryFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationCategoryFilter extends AbstractApplicationCategoryFilter {

}
