package com.norlelor.asina.platform.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every entity has to implement the following variables: id, create date, modify date, create user, modify user
 */
public abstract class Entity implements Serializable {

	public Entity(){}
	
    /**
     * Entity holds no state. Subclasses supply the storage for the id and the audit fields.
     */
    public abstract Long getId();

	public abstract Date getCreateDate();

	public abstract Date getModifyDate();

	public abstract String getCreateUser();

	public abstract String getModifyUser();

	public abstract void setCreateDate(Date createDate);

	public abstract void setCreateUser(String createUser);

	public abstract void setId(Long id);

	public abstract void setModifyDate(Date modifyDate);

	public abstract void setModifyUser(String modifyUser);
  
}
