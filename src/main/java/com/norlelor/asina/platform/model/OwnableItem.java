package com.norlelor.asina.platform.model;

/**
 * OwnableItems are those POJOs that always have an owner.
 */
public class OwnableItem extends AbstractOwnableItem {
	
	
}
