/*
 * Filters deleted-object records by owning device account, data type and item id, all plain
 * strings set and read directly.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractDeletedObjectFilter extends SimpleItemFilter {

    private static final long serialVersionUID = 1L;

    /**
     * The device account is held as a string, not as a DeviceAccount model reference.
     */
    private String deviceAccount;
    private String datatype;
    private String itemId;

    public String getDeviceAccount() {
        return deviceAccount;
    }
    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }

    public String getDatatype() {
        return datatype;
    }
    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }
    
    public String getItemId() {
        return itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
