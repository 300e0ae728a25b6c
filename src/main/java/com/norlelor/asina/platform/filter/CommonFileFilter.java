/*
 * Instantiable common file filter; all members come from AbstractCommonFileFilter.
 */
package com.norlelor.asina.platform.filter;

public class CommonFileFilter extends AbstractCommonFileFilter {

}
