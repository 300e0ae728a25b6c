package com.norlelor.asina.platform.model;

/**
 * A key-value pair of a device; clients address it by uuid under its owner.
 */
public abstract class AbstractDeviceProperty extends OwnableItem {

	private static final long serialVersionUID = 1L;

}
