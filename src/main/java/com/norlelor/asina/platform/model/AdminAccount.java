package com.norlelor.asina.platform.model;

/**
 * AdminAccounts are administration users. An AccessToken of an AdminAccount has access to everything.
 */
public class AdminAccount extends AbstractAdminAccount {
	
}
