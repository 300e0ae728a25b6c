package com.norlelor.asina.platform.model;

/**
 * An ApplicationActivation entry activates an Application.
 */

public class ApplicationActivation extends AbstractApplicationActivation {
	
}
