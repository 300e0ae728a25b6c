package com.norlelor.asina.platform.filter;

/**
 * Criteria for mail log items; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractMailLogItemFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
