package com.norlelor.asina.platform.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The changes of one resource since a given time, one list per ChangeType: the items created and
 * the items modified since then, and a DeletedObject for each item deleted since then.
 */
public class ChangeSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Entity> newItems = Collections.emptyList();
	private List<Entity> modifiedItems = Collections.emptyList();
	private List<DeletedObject> deletedItems = Collections.emptyList();

	public List<Entity> getNewItems() {
		return newItems;
	}

	public void setNewItems(List<Entity> newItems) {
		this.newItems = newItems;
	}

	public List<Entity> getModifiedItems() {
		return modifiedItems;
	}

	public void setModifiedItems(List<Entity> modifiedItems) {
		this.modifiedItems = modifiedItems;
	}

	public List<DeletedObject> getDeletedItems() {
		return deletedItems;
	}

	public void setDeletedItems(List<DeletedObject> deletedItems) {
		this.deletedItems = deletedItems;
	}

}
