package com.norlelor.asina.platform.filter;

/**
 * Criteria for application categories; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractApplicationCategoryFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
