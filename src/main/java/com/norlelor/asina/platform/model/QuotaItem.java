package com.norlelor.asina.platform.model;

/**
 * A QuotaItem is an OwnableItem that occupies a certain amount of space.
 */
public class QuotaItem extends AbstractQuotaItem {
	
}
