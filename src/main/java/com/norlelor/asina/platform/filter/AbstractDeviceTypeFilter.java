package com.norlelor.asina.platform.filter;

/**
 * Criteria for device types; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractDeviceTypeFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
