package com.norlelor.asina.platform.model;

/**
 * Entity to hold Attachment for a localized email 
 */
public class MailLocalizedAttachment extends AbstractMailLocalizedAttachment {

}
