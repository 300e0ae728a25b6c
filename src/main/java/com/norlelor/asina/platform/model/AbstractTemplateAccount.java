package com.norlelor.asina.platform.model;

/**
 * TemplateAccounts can be used to create new DeviceAccounts by copying the TemplateAccount's attributes.
 * An optional subscriptionDurationDays can be set.
 */
public abstract class AbstractTemplateAccount extends DeviceAccount {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is optional, and null means no duration is set. It counts whole days.
	 */
	private Integer subscriptionDurationDays;

	public Integer getSubscriptionDurationDays() {
		return subscriptionDurationDays;
	}

	public void setSubscriptionDurationDays(Integer subscriptionDurationDays) {
		this.subscriptionDurationDays = subscriptionDurationDays;
	}
	
}
