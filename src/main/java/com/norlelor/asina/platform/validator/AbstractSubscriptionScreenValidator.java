/*
 * Does no validation for a SubscriptionScreen: the method ignores its argument, null included, and
 * returns an empty map.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.SubscriptionScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSubscriptionScreenValidator implements EntityValidator<SubscriptionScreen> {

	@Override
	public Map<String, List<String>> validate(SubscriptionScreen entity) {
		return new HashMap<String, List<String>>();
	}
}
