/*
 * Concrete subclass of AbstractSubscriptionScreenFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class SubscriptionScreenFilter extends AbstractSubscriptionScreenFilter {

}
