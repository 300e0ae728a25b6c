/*
 * Concrete validator that inherits the namespace and name null checks unchanged.
 */
package com.norlelor.asina.platform.validator;

public class InvitationRightValidator extends AbstractInvitationRightValidator {

}
