package com.norlelor.asina.platform.model;

/**
 * An AccessoryStatus entry holds the status of an accessory.
 */
public class AccessoryStatus extends AbstractAccessoryStatus {
	
	
}
