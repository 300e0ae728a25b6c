/*
 * Plain bean linking a subject line to the MailTemplate it localizes; the setters store both as
 * given, without checks.
 */
package com.norlelor.asina.platform.model;

/**
 * The subject of a MailTemplate in one language.
 */
public abstract class AbstractMailLocalizedContent extends UniqueItem {

	private static final long serialVersionUID = 1L;

	/**
	 * A reference to the template object itself.
	 */
	private MailTemplate mailTemplate;
	private String subject;

	public MailTemplate getMailTemplate() {
		return mailTemplate;
	}

	public void setMailTemplate(MailTemplate mailTemplate) {
		this.mailTemplate = mailTemplate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
