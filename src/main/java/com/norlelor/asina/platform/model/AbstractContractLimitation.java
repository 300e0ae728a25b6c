package com.norlelor.asina.platform.model;

/**
 * A restriction of a contract; clients address it by uuid.
 */
public abstract class AbstractContractLimitation extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
