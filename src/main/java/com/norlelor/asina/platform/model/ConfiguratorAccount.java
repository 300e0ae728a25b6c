package com.norlelor.asina.platform.model;

/**
 * Accounts of this type belong to a Webservice. An AccessToken of a ConfiguratorAccount has generic access to all accounts (ALL).
 */

public class ConfiguratorAccount extends AbstractConfiguratorAccount {
	
}
