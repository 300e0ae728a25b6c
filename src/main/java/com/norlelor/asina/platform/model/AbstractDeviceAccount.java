package com.norlelor.asina.platform.model;

import java.util.Date;

/**
 * The flags use isActive()/setIsActive() and isTrial()/setIsTrial(). JSONWriter and
 * JSONDeserializer both map these to the keys "isActive" and "isTrial".
 */
public abstract class AbstractDeviceAccount extends Account{
    private static final long serialVersionUID = 1L;

    private Contract contract;
    
    private Boolean isActive;
    
    private Boolean isTrial;
    
    private Date subscriptionExpiry;
    
    /**
     * Set through longValue(), so a JSON 1.9 or "1.9" becomes 1.
     */
    private Long usedQuota;
    
    /**
     * Written as a nested object. If that account object is already being written higher up, null
     * is written instead.
     */
    private ConfiguratorAccount representative;

    /**
     * @return the contract
     *
     */
    public Contract getContract() {
        return contract;
    }

    /**
     * @param contract the contract to set
     *
     */
    public void setContract(Contract contract) {
        this.contract = contract;
    }

    /**
     * @return the isActive
     *
     */
    public Boolean isActive() {
        return isActive;
    }

    /**
     * @param isActive the isActive to set
     *
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return the isTrial
     *
     */
    public Boolean isTrial() {
        return isTrial;
    }

    /**
     * @param isTrial the isTrial to set
     *
     */
    public void setIsTrial(Boolean isTrial) {
        this.isTrial = isTrial;
    }

    /**
     * @return the subscriptionExpiry
     *
     */
    public Date getSubscriptionExpiry() {
        return subscriptionExpiry;
    }

    /**
     * @param subscriptionExpiry the subscriptionExpiry to set
     *
     */
    public void setSubscriptionExpiry(Date subscriptionExpiry) {
        this.subscriptionExpiry = subscriptionExpiry;
    }

    /**
     * @return the usedQuota
     *
     */
    public Long getUsedQuota() {
        return usedQuota;
    }

    /**
     * @param usedQuota the usedQuota to set
     *
     */
    public void setUsedQuota(Long usedQuota) {
        this.usedQuota = usedQuota;
    }

    /**
     * @return the representative
     *
     */
    public ConfiguratorAccount getRepresentative() {
        return representative;
    }

    /**
     * @param representative the representative to set
     *
     */
    public void setRepresentative(ConfiguratorAccount representative) {
        this.representative = representative;
    }
    
}
