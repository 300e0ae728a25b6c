/*
 * Adds a name to the UniqueItem base; the name is stored as given, with no checks.
 */
package com.norlelor.asina.platform.model;

/**
 * A named template for emails.
 */
public abstract class AbstractMailTemplate extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
