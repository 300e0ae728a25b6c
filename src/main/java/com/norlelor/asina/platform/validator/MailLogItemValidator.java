/*
 * Concrete validator that, like its parent, reports no errors for anything.
 */
package com.norlelor.asina.platform.validator;

public class MailLogItemValidator extends AbstractMailLogItemValidator {

}
