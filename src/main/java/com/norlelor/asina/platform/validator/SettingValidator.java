/*
 * Concrete validator whose inherited method returns an empty map for anything.
 */
package com.norlelor.asina.platform.validator;

public class SettingValidator extends AbstractSettingValidator {

}
