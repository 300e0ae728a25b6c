package com.norlelor.asina.platform.filter;

/**
 * Criteria for contract limitations; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractContractLimitationFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
