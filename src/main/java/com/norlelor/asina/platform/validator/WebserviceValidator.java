/*
 * Instantiable validator with the parent's no-op validation, which returns empty maps.
 */
package com.norlelor.asina.platform.validator;

public class WebserviceValidator extends AbstractWebserviceValidator {

}
