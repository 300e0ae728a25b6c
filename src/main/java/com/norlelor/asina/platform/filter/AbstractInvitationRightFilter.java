package com.norlelor.asina.platform.filter;

/**
 * Criteria for invitation rights; adds nothing to OwnableItemFilter.
 */
public abstract class AbstractInvitationRightFilter extends OwnableItemFilter {

	private static final long serialVersionUID = 1L;

}
