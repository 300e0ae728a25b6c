package com.norlelor.asina.platform.model;

/**
 * A file record of an owner: clients address the file's content by folder and uuid under the
 * owner.
 */
public abstract class AbstractPrivateFile extends OwnableItem {

	private static final long serialVersionUID = 1L;

	private String folder;

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

}
