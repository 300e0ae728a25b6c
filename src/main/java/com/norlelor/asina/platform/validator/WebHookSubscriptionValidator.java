/*
 * Concrete validator that inherits a validate reporting no errors at all.
 */
package com.norlelor.asina.platform.validator;

public class WebHookSubscriptionValidator extends AbstractWebHookSubscriptionValidator {

}
