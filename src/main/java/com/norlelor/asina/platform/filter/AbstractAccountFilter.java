package com.norlelor.asina.platform.filter;

/**
 * Criteria for accounts; adds nothing to SimpleItemFilter.
 */
public abstract class AbstractAccountFilter extends SimpleItemFilter {

	private static final long serialVersionUID = 1L;

}
