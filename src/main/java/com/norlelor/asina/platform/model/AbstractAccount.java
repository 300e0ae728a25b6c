package com.norlelor.asina.platform.model;

/**
 * The username names the account everywhere (paths, access rights, the Android account). No
 * password is part of the model.
 */
public abstract class AbstractAccount extends SimpleItem {

	private static final long serialVersionUID = 1L;

	private String username;
	private String firstname;
	private String lastname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

}
