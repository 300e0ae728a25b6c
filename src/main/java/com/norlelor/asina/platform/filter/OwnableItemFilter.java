/*
 * Concrete subclass of AbstractOwnableItemFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class OwnableItemFilter extends AbstractOwnableItemFilter {

}
