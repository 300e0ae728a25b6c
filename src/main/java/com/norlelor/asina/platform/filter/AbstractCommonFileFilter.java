package com.norlelor.asina.platform.filter;

/**
 * Criteria for common files; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractCommonFileFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
