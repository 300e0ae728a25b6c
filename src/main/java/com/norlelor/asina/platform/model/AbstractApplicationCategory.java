package com.norlelor.asina.platform.model;

/**
 * A category that groups Applications.
 */
public abstract class AbstractApplicationCategory extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
