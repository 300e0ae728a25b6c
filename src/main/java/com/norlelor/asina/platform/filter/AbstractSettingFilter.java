package com.norlelor.asina.platform.filter;

/**
 * Criteria for settings: a set name matches the setting of that name.
 */
public abstract class AbstractSettingFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
