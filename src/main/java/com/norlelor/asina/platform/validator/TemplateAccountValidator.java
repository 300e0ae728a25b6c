/*
 * Concrete validator that inherits the username null check from its parent.
 */
package com.norlelor.asina.platform.validator;

public class TemplateAccountValidator extends AbstractTemplateAccountValidator {

}
