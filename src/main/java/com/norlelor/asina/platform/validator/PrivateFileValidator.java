/*
 * Instantiable validator that, through its parent, accepts every input without errors.
 */
package com.norlelor.asina.platform.validator;

public class PrivateFileValidator extends AbstractPrivateFileValidator {

}
