package com.norlelor.asina.platform.model;

/**
 * The activation of an Application; clients address it by uuid.
 */
public abstract class AbstractApplicationActivation extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
