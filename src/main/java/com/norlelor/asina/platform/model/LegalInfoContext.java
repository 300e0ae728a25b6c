package com.norlelor.asina.platform.model;

/**
 * The context specifies which part of the usage the LegalInfo is concerning.
 */
public enum LegalInfoContext {
	/**
	 * GLOBAL is a context of its own alongside ANDROID and SELFSERVICE.
	 */
	GLOBAL,
	ANDROID,
	SELFSERVICE;
}
