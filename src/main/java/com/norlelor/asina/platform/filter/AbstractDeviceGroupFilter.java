package com.norlelor.asina.platform.filter;

/**
 * Criteria for device groups; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractDeviceGroupFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
