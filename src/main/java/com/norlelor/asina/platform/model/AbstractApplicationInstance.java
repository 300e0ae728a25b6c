package com.norlelor.asina.platform.model;

/**
 * Adds an Application to the apps of the owning device account, under a display name and at a
 * position.
 */
public abstract class AbstractApplicationInstance extends OwnableItem {

	private static final long serialVersionUID = 1L;

	private Application application;
	private String displayName;
	private Integer position;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

}
