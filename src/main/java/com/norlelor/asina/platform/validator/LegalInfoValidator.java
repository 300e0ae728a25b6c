/*
 * Concrete validator that uses the inherited title check with no changes.
 */
package com.norlelor.asina.platform.validator;

public class LegalInfoValidator extends AbstractLegalInfoValidator {

}
