/*
 * Concrete subclass of AbstractMailTemplateFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class MailTemplateFilter extends AbstractMailTemplateFilter {

}
