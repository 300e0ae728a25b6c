package com.norlelor.asina.platform.model;

/**
 * type of an AccessRight.
 */
public enum AccessType {
	/**
	 * A matching REVOKE entry denies access before any grant applies.
	 */
	GRANT, REVOKE;
}
