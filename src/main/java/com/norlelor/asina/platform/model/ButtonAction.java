package com.norlelor.asina.platform.model;

/**
 * Defines the action type of a button
 */
public enum ButtonAction {
	/**
	 * These are the only two action types a button can have.
	 */
	SUBSCRIPTION, LINK;
}
