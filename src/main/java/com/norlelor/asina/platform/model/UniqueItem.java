package com.norlelor.asina.platform.model;

/**
 * UniqueItems have a unique ID.
 */
public class UniqueItem extends AbstractUniqueItem {

}
