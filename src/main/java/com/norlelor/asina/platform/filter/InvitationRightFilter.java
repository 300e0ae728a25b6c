/*
 * Concrete subclass of AbstractInvitationRightFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class InvitationRightFilter extends AbstractInvitationRightFilter {

}
