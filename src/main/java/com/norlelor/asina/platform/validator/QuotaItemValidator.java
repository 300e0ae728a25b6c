/*
 * Concrete validator that inherits only the namespace presence check.
 */
package com.norlelor.asina.platform.validator;

public class QuotaItemValidator extends AbstractQuotaItemValidator {

}
