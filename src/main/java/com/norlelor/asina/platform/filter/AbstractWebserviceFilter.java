package com.norlelor.asina.platform.filter;

/**
 * Criteria for webservices; adds nothing to UniqueItemFilter.
 */
public abstract class AbstractWebserviceFilter extends UniqueItemFilter {

	private static final long serialVersionUID = 1L;

}
