package com.norlelor.asina.platform.model;

/**
 * A QuotaItem is an OwnableItem that occupies a certain amount of space.
 */
public abstract class AbstractQuotaItem extends OwnableItem {
	
	private static final long serialVersionUID = 1L;
	
	private String namespace;

	/**
	 * This is null when no size is recorded, which is different from an item occupying zero.
	 */
	private Long usedSpace;
	
	public String getNamespace() {
		return namespace;
	}
	
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	public Long getUsedSpace() {
		return usedSpace;
	}
	
	public void setUsedSpace(Long usedSpace) {
		this.usedSpace = usedSpace;
	}

}
