package com.norlelor.asina.platform.filter;

/**
 * Criteria for legal infos; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractLegalInfoFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
