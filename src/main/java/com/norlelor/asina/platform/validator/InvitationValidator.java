/*
 * Instantiable form of the invitation checks, inheriting the firstname, lastname and email rules.
 */
package com.norlelor.asina.platform.validator;

public class InvitationValidator extends AbstractInvitationValidator {

}
