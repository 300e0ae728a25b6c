package com.norlelor.asina.platform.model;

/**
 * The status of an Application on a device account; clients address it by uuid under its owner.
 */
public abstract class AbstractApplicationStatus extends OwnableItem {

	private static final long serialVersionUID = 1L;

}
