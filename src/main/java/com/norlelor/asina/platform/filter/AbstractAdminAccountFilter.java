/*
 * Admin account filter base with no fields beyond those of ConfiguratorAccountFilter.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractAdminAccountFilter extends ConfiguratorAccountFilter {

    private static final long serialVersionUID = 1L;
    
}
