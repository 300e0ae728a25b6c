package com.norlelor.asina.platform.model;

/**
 * A type of accessory; clients address it by uuid.
 */
public abstract class AbstractAccessoryType extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
