/*
 * Instantiable validator whose inherited validate always returns an empty map.
 */
package com.norlelor.asina.platform.validator;

public class SubscriptionScreenValidator extends AbstractSubscriptionScreenValidator {

}
