package com.norlelor.asina.platform.model;

/**
 * An invitation of a user by name and email; clients address it by uuid under its owner.
 */
public abstract class AbstractInvitation extends OwnableItem {

	private static final long serialVersionUID = 1L;

	private String firstname;
	private String lastname;
	private String email;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
