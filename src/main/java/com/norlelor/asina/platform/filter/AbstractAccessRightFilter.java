package com.norlelor.asina.platform.filter;

/**
 * Criteria for access rights; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractAccessRightFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
