/*
 * Extends the account filter with device-account criteria: active and trial flags, a contract, a
 * subscription expiry range, used quota and a representative configurator account. Each field is
 * reached through one getter and one setter that return or assign it without checks.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.ConfiguratorAccount;
import com.norlelor.asina.platform.model.Contract;

public abstract class AbstractDeviceAccountFilter extends AccountFilter {

    private static final long serialVersionUID = 1L;
    
    
    /**
     * Boxed flags may be null; isActive() and isTrial() return Boolean, so unboxing a null result
     * throws NullPointerException.
     */
    private Boolean isActive;
    private Boolean isTrial;
    private Contract contract;
    private TimeRange subscriptionExpiry;
    /**
     * Used quota is a boxed Long with no unit or bound fixed in this class.
     */
    private Long usedQuota;
    private ConfiguratorAccount representative;
    
    
    public Contract getContract() {
        return contract;
    }
    public void setContract(Contract contract) {
        this.contract = contract;
    }
    
    public Boolean isActive() {
        return isActive;
    }
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
    
    public Boolean isTrial() {
        return isTrial;
    }
    public void setIsTrial(Boolean isTrial) {
        this.isTrial = isTrial;
    }
    
    public TimeRange getSubscriptionExpiry() {
        return subscriptionExpiry;
    }
    public void setSubscriptionExpiry(TimeRange subscriptionExpiry) {
        this.subscriptionExpiry = subscriptionExpiry;
    }
    
    public Long getUsedQuota() {
        return usedQuota;
    }
    public void setUsedQuota(Long usedQuota) {
        this.usedQuota = usedQuota;
    }
    
    public ConfiguratorAccount getRepresentative() {
        return representative;
    }
    public void setRepresentative(ConfiguratorAccount representative) {
        this.representative = representative;
    }
}
