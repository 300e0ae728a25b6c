package com.norlelor.asina.platform.filter;

/**
 * Criteria for mail templates; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractMailTemplateFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
