package com.norlelor.asina.platform.model;

/**
 * Defines the theme of an application
 */
public enum Theme {
	/**
	 * NONE comes first, so it has ordinal 0, before the named themes.
	 */
	NONE, COMMUNICATION, ENTERTAINMENT, HEALTH, SECURITY;
}
