package com.norlelor.asina.platform.model;

/**
 * An Application is, like its name suggests, an application.
 */
public class Application extends AbstractApplication {
	
}
