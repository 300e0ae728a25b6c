package com.norlelor.asina.platform.model;

/**
 * Holds the ID and datatype of a deleted object.
 */
public abstract class AbstractDeletedObject extends SimpleItem {

    private static final long serialVersionUID = 1L;

    /**
     * Plain strings: a numeric JSON value is stored through toString(), so 7 becomes "7".
     */
    private String itemId;

    private String datatype;

    private String deviceAccount;

    /**
     * Concrete subclasses need a public no-argument constructor too, since JSONDeserializer
     * creates instances with getConstructor().newInstance().
     */
    public AbstractDeletedObject() {
    }

    /**
     * @return the deviceAccount
     *
     */
    public String getDeviceAccount() {
        return deviceAccount;
    }

    /**
     * @param deviceAccount the deviceAccount to set
     *
     */
    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }

    /**
     * @return the datatype
     *
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * @param datatype the datatype to set
     *
     */
    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    /**
     * @return the itemId
     *
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * @param itemId the itemId to set
     *
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
