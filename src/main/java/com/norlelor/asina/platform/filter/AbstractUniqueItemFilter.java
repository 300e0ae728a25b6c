package com.norlelor.asina.platform.filter;

/**
 * Criteria for UniqueItems; adds nothing to SimpleItemFilter.
 */
public abstract class AbstractUniqueItemFilter extends SimpleItemFilter {

	private static final long serialVersionUID = 1L;

}
