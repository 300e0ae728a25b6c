/*
 * Concrete subclass of AbstractQuotaItemFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class QuotaItemFilter extends AbstractQuotaItemFilter {

}
