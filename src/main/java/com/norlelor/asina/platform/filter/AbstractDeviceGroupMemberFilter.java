/*
 * Pairs a device group with a member device account as filter criteria, each held as a model
 * reference behind a plain getter and setter.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.DeviceGroup;

public abstract class AbstractDeviceGroupMemberFilter extends UniqueItemFilter {

    private static final long serialVersionUID = 1L;

    private DeviceGroup group;
    /**
     * Nothing here checks that the account belongs to the group.
     */
    private DeviceAccount account;
    

    public DeviceGroup getGroup() {
        return group;
    }
    public void setGroup(DeviceGroup group) {
        this.group = group;
    }
    
    public DeviceAccount getAccount() {
        return account;
    }
    public void setAccount(DeviceAccount account) {
        this.account = account;
    }
}
