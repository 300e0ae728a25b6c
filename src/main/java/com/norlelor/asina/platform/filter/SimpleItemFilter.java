/*
 * Concrete subclass of AbstractSimpleItemFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class SimpleItemFilter extends AbstractSimpleItemFilter {

}
