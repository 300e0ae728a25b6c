package com.norlelor.asina.platform.filter;

/**
 * Criteria for blacklisted emails; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractBlacklistedEmailFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
