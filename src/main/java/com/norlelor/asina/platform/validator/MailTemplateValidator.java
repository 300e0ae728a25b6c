/*
 * Concrete validator that inherits the parent's single check that name is non-null.
 */
package com.norlelor.asina.platform.validator;

public class MailTemplateValidator extends AbstractMailTemplateValidator {

}
