package com.norlelor.asina.platform.model;

/**
 * A group of admin and device accounts; clients address it by uuid.
 */
public abstract class AbstractDeviceGroup extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
