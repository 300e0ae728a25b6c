package com.norlelor.asina.platform.model;

/**
 * A UniqueItem is addressed by its uuid rather than its numeric id: clients put getUuid() into
 * the path.
 */
public abstract class AbstractUniqueItem extends SimpleItem {

	private static final long serialVersionUID = 1L;

	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
