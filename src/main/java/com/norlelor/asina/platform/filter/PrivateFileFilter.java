/*
 * Concrete subclass of AbstractPrivateFileFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class PrivateFileFilter extends AbstractPrivateFileFilter {

}
