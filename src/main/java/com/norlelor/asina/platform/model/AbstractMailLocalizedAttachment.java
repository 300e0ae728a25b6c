/*
 * Plain bean holding an attachment's name, its url and the localized content it belongs to, each
 * with a getter and a setter that store the value unchecked.
 */
package com.norlelor.asina.platform.model;

/**
 * A named attachment of a localized email, given by its url.
 */
public abstract class AbstractMailLocalizedAttachment extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	/**
	 * Holds a reference to the owning content object itself, not its id.
	 */
	private MailLocalizedContent mailLocalizedContent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public MailLocalizedContent getMailLocalizedContent() {
		return mailLocalizedContent;
	}

	public void setMailLocalizedContent(MailLocalizedContent mailLocalizedContent) {
		this.mailLocalizedContent = mailLocalizedContent;
	}

}
