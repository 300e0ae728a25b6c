package com.norlelor.asina.platform.model;

/**
 * A right (name within namespace) granted with an Invitation; clients address it by uuid under
 * its owner.
 */
public abstract class AbstractInvitationRight extends OwnableItem {

	private static final long serialVersionUID = 1L;

	private String namespace;
	private String name;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
