package com.norlelor.asina.platform.model;

/**
 * Allows to differ between smartphones and tablets
 */

public enum FormFactor {
	/**
	 * UNSET is a value of its own beside SMARTPHONE and TABLET.
	 */
	SMARTPHONE, TABLET, UNSET;
}
