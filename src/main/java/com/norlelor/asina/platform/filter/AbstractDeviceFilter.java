package com.norlelor.asina.platform.filter;

/**
 * Criteria for devices; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractDeviceFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
