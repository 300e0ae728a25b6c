package com.norlelor.asina.platform.filter;

/**
 * Criteria for access tokens; adds nothing to SimpleItemFilter.
 */
public abstract class AbstractAccessTokenFilter extends SimpleItemFilter {

	private static final long serialVersionUID = 1L;

}
