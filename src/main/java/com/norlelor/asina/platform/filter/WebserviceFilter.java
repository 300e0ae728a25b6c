/*
 * Concrete subclass of AbstractWebserviceFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class WebserviceFilter extends AbstractWebserviceFilter {

}
