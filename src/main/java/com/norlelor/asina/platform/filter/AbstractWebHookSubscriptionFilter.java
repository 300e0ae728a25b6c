package com.norlelor.asina.platform.filter;

/**
 * Criteria for web hook subscriptions; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractWebHookSubscriptionFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
