/*
 * Concrete subclass of AbstractWebHookSubscriptionFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class WebHookSubscriptionFilter extends AbstractWebHookSubscriptionFilter {

}
