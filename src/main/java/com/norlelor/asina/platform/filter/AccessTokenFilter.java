/*
 * Instantiable access-token filter; all fields come from AbstractAccessTokenFilter.
 */
package com.norlelor.asina.platform.filter;

public class AccessTokenFilter extends AbstractAccessTokenFilter {

}
