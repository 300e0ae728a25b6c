/*
 * Concrete subclass of AbstractTemplateAccountFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class TemplateAccountFilter extends AbstractTemplateAccountFilter {

}
