package com.norlelor.asina.platform.model;

/**
 * An Invitation entry invites a user.
 */

public class Invitation extends AbstractInvitation {
	
}
