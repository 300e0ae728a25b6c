package com.norlelor.asina.platform.filter;

/**
 * Criteria for private files; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractPrivateFileFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
