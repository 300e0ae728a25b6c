/*
 * Concrete subclass of AbstractDeletedObjectFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class DeletedObjectFilter extends AbstractDeletedObjectFilter {

}
