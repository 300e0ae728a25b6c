/*
 * Concrete subclass of AbstractMailLogItemFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class MailLogItemFilter extends AbstractMailLogItemFilter {

}
