package com.norlelor.asina.platform.model;

/**
 * A contract is the formal agreement of a user.
 */

public class Contract extends AbstractContract {
	
}
