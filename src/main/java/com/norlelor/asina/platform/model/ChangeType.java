package com.norlelor.asina.platform.model;

/**
 * type of a change.
 */
public enum ChangeType {
	/**
	 * NEW, MODIFIED and DELETED are separate values, one per change.
	 */
	NEW, MODIFIED, DELETED;
}
