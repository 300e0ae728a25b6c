/*
 * Accepts any WebHookSubscription, or null: validate returns a newly built empty map, so callers
 * always see no errors.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.WebHookSubscription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractWebHookSubscriptionValidator implements EntityValidator<WebHookSubscription> {

	@Override
	public Map<String, List<String>> validate(WebHookSubscription entity) {
		return new HashMap<String, List<String>>();
	}
}
