/*
 * Concrete validator with an empty body, relying wholly on its abstract parent.
 */
package com.norlelor.asina.platform.validator;

public class DeviceGroupValidator extends AbstractDeviceGroupValidator {

}
