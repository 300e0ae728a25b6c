package com.norlelor.asina.platform.filter;

/**
 * Criteria for contracts; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractContractFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
