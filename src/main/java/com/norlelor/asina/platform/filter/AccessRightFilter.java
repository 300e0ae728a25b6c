/*
 * Instantiable access-right filter with no members beyond AbstractAccessRightFilter.
 */
package com.norlelor.asina.platform.filter;

public class AccessRightFilter extends AbstractAccessRightFilter {

}
