package com.norlelor.asina.platform.model;

/**
 * A legal text such as the terms or the privacy statement, found by its title.
 */
public abstract class AbstractLegalInfo extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
