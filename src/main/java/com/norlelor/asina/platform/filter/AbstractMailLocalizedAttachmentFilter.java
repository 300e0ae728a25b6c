package com.norlelor.asina.platform.filter;

/**
 * Criteria for localized mail attachments; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractMailLocalizedAttachmentFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
