/*
 * Adds one criterion to UniqueItemFilter: the owning device account, held as a plain string and
 * set or read directly.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractOwnableItemFilter extends UniqueItemFilter {

    private static final long serialVersionUID = 1L;

    private String deviceAccount;
    
    public String getDeviceAccount() {
        return deviceAccount;
    }
    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }
    
}
