/*
 * Instantiable blacklisted-email filter; all members come from AbstractBlacklistedEmailFilter.
 */
package com.norlelor.asina.platform.filter;

public class BlacklistedEmailFilter extends AbstractBlacklistedEmailFilter {

}
