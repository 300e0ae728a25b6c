package com.norlelor.asina.platform.model;

/**
 * A Webservice entry.
 */
public class Webservice extends AbstractWebservice {
	
}
