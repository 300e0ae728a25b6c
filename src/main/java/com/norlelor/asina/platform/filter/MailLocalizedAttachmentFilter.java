/*
 * Concrete subclass of AbstractMailLocalizedAttachmentFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class MailLocalizedAttachmentFilter extends AbstractMailLocalizedAttachmentFilter {

}
