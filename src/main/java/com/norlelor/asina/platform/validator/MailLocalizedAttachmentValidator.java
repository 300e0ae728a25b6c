/*
 * Concrete validator whose name, url and content presence checks come from its parent.
 */
package com.norlelor.asina.platform.validator;

public class MailLocalizedAttachmentValidator extends AbstractMailLocalizedAttachmentValidator {

}
