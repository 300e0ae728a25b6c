package com.norlelor.asina.platform.model;

/**
 * An ApplicationCategory is a category of Applications.
 */

public class ApplicationCategory extends AbstractApplicationCategory {
	
	
}
