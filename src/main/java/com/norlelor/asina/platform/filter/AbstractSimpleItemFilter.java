package com.norlelor.asina.platform.filter;

import java.io.Serializable;

/**
 * Root of the filters. A filter is sent as the body of a filter request; each field that is set
 * must match the item's property of the same name, and fields left null match everything.
 */
public abstract class AbstractSimpleItemFilter implements Serializable {

	private static final long serialVersionUID = 1L;

}
