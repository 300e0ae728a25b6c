package com.norlelor.asina.platform.model;

/**
 * A screen shown during the subscription process.
 */

public class SubscriptionScreen extends AbstractSubscriptionScreen {
	
}
