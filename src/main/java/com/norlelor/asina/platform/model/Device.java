package com.norlelor.asina.platform.model;

/**
 * A Device represents a device entry in the asina system.
 */

public class Device extends AbstractDevice  {
	
}
