package com.norlelor.asina.platform.model;

/**
 * A file record: clients address the file's content by folder and uuid, and the content type
 * tells how to show it.
 */
public abstract class AbstractCommonFile extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String folder;
	private String contentType;

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
