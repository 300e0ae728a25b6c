package com.norlelor.asina.platform.filter;

/**
 * Criteria for device properties; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractDevicePropertyFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
