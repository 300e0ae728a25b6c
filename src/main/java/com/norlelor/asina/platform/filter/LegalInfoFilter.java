/*
 * Concrete subclass of AbstractLegalInfoFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class LegalInfoFilter extends AbstractLegalInfoFilter {

}
