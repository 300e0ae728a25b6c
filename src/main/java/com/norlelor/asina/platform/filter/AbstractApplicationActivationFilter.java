package com.norlelor.asina.platform.filter;

/**
 * Criteria for application activations; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractApplicationActivationFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
