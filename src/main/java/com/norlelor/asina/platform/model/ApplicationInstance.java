package com.norlelor.asina.platform.model;

/**
 * An ApplicationInstance is an instance of an Application.
 */
public class ApplicationInstance extends AbstractApplicationInstance {
	
	
}
