package com.norlelor.asina.platform.filter;

/**
 * Criteria for application change log items; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractApplicationChangeLogItemFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
