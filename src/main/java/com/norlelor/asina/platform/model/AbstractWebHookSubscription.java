package com.norlelor.asina.platform.model;

/**
 * A subscription to updates of changed objects; clients address it by uuid.
 */
public abstract class AbstractWebHookSubscription extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
