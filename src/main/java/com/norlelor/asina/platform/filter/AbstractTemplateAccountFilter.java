/*
 * Extends the device account filter with a subscription duration in days, a boxed Integer stored
 * as given, so null, zero or negative counts are accepted.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractTemplateAccountFilter extends DeviceAccountFilter {

    private static final long serialVersionUID = 1L;

    private Integer subscriptionDurationDays;
    
    public Integer getSubscriptionDurationDays() {
        return subscriptionDurationDays;
    }
    public void setSubscriptionDurationDays(Integer subscriptionDurationDays) {
        this.subscriptionDurationDays = subscriptionDurationDays;
    }
}
