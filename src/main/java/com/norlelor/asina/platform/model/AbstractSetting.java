package com.norlelor.asina.platform.model;

/**
 * A named setting; the value is kept as text (SettingsUtil stores it as a string preference).
 */
public abstract class AbstractSetting extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
