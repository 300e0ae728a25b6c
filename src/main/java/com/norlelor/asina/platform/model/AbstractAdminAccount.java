/*
 * Abstract admin account type that adds nothing to ConfiguratorAccount but a serialVersionUID.
 */
package com.norlelor.asina.platform.model;

public abstract class AbstractAdminAccount extends ConfiguratorAccount{
    private static final long serialVersionUID = 1L;
    
}
