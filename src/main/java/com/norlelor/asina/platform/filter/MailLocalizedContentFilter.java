/*
 * Concrete subclass of AbstractMailLocalizedContentFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class MailLocalizedContentFilter extends AbstractMailLocalizedContentFilter {

}
