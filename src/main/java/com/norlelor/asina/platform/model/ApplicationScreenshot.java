package com.norlelor.asina.platform.model;

/**
 * A screenshot of an Application
 */
public class ApplicationScreenshot extends AbstractApplicationScreenshot {
	
}
