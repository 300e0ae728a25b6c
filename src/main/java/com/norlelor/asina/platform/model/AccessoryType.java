package com.norlelor.asina.platform.model;

/**
 * An AccessoryType entry defines a type of accessory.
 */
public class AccessoryType extends AbstractAccessoryType {
	
}
