package com.norlelor.asina.platform.filter;

/**
 * Criteria for application statuses; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractApplicationStatusFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
