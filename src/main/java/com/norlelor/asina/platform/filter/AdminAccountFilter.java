/*
 * Instantiable admin account filter with no criteria beyond AbstractAdminAccountFilter.
 */
package com.norlelor.asina.platform.filter;

public class AdminAccountFilter extends AbstractAdminAccountFilter {

}
