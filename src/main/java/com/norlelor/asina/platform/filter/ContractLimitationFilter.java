/*
 * Concrete subclass of AbstractContractLimitationFilter that adds no members, so it can be
 * instantiated.
 */
package com.norlelor.asina.platform.filter;

public class ContractLimitationFilter extends AbstractContractLimitationFilter {

}
