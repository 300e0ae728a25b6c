/*
 * Concrete subclass of AbstractInvitationFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class InvitationFilter extends AbstractInvitationFilter {

}
