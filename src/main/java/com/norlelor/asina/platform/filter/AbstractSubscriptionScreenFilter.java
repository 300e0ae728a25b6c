package com.norlelor.asina.platform.filter;

/**
 * Criteria for subscription screens; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractSubscriptionScreenFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
