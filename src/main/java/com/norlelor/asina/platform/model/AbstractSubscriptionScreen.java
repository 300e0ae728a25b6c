package com.norlelor.asina.platform.model;

/**
 * A screen of the subscription process; clients address it by uuid and its image under it.
 */
public abstract class AbstractSubscriptionScreen extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
