package com.norlelor.asina.platform.model;

/**
 * type of an AccessRight.
 */
public enum AccessType {
	/**
	 * An exact REVOKE match denies access before any grant applies.
	 */
	GRANT, REVOKE;
}
