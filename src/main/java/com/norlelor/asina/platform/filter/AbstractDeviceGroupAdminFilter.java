/*
 * Links a device group to an admin account as filter criteria; both are model references stored
 * and returned exactly as passed.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.AdminAccount;
import com.norlelor.asina.platform.model.DeviceGroup;

public abstract class AbstractDeviceGroupAdminFilter extends UniqueItemFilter {

    private static final long serialVersionUID = 1L;

    private DeviceGroup group;
    /**
     * Typed AdminAccount, unlike the DeviceAccount held by the group member filter.
     */
    private AdminAccount account;

    public DeviceGroup getGroup() {
        return group;
    }
    public void setGroup(DeviceGroup group) {
        this.group = group;
    }

    public AdminAccount getAccount() {
        return account;
    }
    public void setAccount(AdminAccount account) {
        this.account = account;
    }
}
