/*
 * Instantiable account filter, also the base that the configurator and device account filters
 * extend.
 */
package com.norlelor.asina.platform.filter;

public class AccountFilter extends AbstractAccountFilter {

}
