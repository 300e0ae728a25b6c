package com.norlelor.asina.platform.filter;

/**
 * Criteria for invitations; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractInvitationFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
