package com.norlelor.asina.platform.model;

/**
 * Gender of a user
 */

public enum Gender {
	/**
	 * UNSET comes first, so it has ordinal 0 and sorts before MALE and FEMALE.
	 */
	UNSET, MALE, FEMALE;
}
