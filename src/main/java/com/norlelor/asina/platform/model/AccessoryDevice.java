package com.norlelor.asina.platform.model;

/**
 * An AccessoryDevice is an accessory (peripheral device).
 */
public class AccessoryDevice extends AbstractAccessoryDevice {
	
}
