/*
 * Concrete subclass of AbstractUniqueItemFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class UniqueItemFilter extends AbstractUniqueItemFilter {

}
