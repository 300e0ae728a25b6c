/*
 * Keeps the id and audit values in plain fields behind overriding accessors. Each getter returns
 * exactly what its setter last stored, and every field is null until it is set.
 */
package com.norlelor.asina.platform.model;

import java.util.Date;

/**
 * Holds the id and the audit fields that Entity declares; the platform sets them when it stores
 * an item.
 */
public abstract class AbstractSimpleItem extends Entity {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long rather than a long, so an item whose id was never set reads as null, not 0.
	 */
	private Long id;
	/**
	 * Both Date fields keep the object that was passed in, so changing that Date afterwards also
	 * changes the item's value.
	 */
	private Date createDate;
	private Date modifyDate;
	private String createUser;
	private String modifyUser;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Date getCreateDate() {
		return createDate;
	}

	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public Date getModifyDate() {
		return modifyDate;
	}

	@Override
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	@Override
	public String getCreateUser() {
		return createUser;
	}

	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	@Override
	public String getModifyUser() {
		return modifyUser;
	}

	@Override
	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

}
