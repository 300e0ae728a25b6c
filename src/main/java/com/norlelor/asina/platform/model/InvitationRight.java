package com.norlelor.asina.platform.model;

/**
 * An InvitationRight is a right belonging to an Invitation.
 */

public class InvitationRight extends AbstractInvitationRight {
	
}
