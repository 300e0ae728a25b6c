/*
 * Concrete subclass of AbstractContractFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class ContractFilter extends AbstractContractFilter {

}
