/*
 * Pairs one Invitation with its list of InvitationRight entries so they travel together; the
 * accessors only hold references and do not check that the rights belong to that invitation.
 */
package com.norlelor.asina.platform.model;

import java.util.List;

/**
 * A transport object holding an invitation together with its rights.
 */
public class InvitationWithRights {	
	private Invitation invitation;
	private List<InvitationRight> invitationRights;
		
	public List<InvitationRight> getInvitationRights() {
		return invitationRights;
	}

	public void setInvitationRights(List<InvitationRight> invitationRights) {
		this.invitationRights = invitationRights;
	}

	public Invitation getInvitation() {
		return invitation;
	}

	public void setInvitation(Invitation invitation) {
		this.invitation = invitation;
	}

}
