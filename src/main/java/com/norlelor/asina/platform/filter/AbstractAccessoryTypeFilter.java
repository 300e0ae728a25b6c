package com.norlelor.asina.platform.filter;

/**
 * Criteria for accessory types; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractAccessoryTypeFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
