package com.norlelor.asina.platform.model;

/**
 * A sent email; clients address it by uuid under its owner.
 */
public abstract class AbstractMailLogItem extends OwnableItem {

	private static final long serialVersionUID = 1L;

}
