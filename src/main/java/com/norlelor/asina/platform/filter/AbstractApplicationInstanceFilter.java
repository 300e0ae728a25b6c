package com.norlelor.asina.platform.filter;

/**
 * Criteria for application instances; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractApplicationInstanceFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
