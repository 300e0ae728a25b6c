package com.norlelor.asina.platform.model;

/**
 * TemplateAccounts can be used to create new DeviceAccounts by copying the TemplateAccount's attributes.
 */
public class TemplateAccount extends AbstractTemplateAccount {

	
}
