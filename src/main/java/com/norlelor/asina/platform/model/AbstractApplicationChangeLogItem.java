package com.norlelor.asina.platform.model;

/**
 * A change of an Application; clients address it by uuid.
 */
public abstract class AbstractApplicationChangeLogItem extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
