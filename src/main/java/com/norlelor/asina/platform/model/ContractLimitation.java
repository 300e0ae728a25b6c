package com.norlelor.asina.platform.model;

/**
 * A ContractLimitation holds restrictions of a contract.
 */

public class ContractLimitation extends AbstractContractLimitation {
	
}
