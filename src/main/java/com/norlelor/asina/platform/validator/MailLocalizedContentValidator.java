/*
 * Instantiable validator that reuses the parent's mailTemplate and subject null checks unchanged.
 */
package com.norlelor.asina.platform.validator;

public class MailLocalizedContentValidator extends AbstractMailLocalizedContentValidator {

}
