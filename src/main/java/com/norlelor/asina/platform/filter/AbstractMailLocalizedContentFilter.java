package com.norlelor.asina.platform.filter;

/**
 * Criteria for localized mail contents; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractMailLocalizedContentFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
