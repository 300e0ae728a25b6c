/*
 * Accepts every MailLogItem, including null: validate always returns a new empty map, so nothing
 * is ever reported.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.MailLogItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMailLogItemValidator implements EntityValidator<MailLogItem> {

	@Override
	public Map<String, List<String>> validate(MailLogItem entity) {
		return new HashMap<String, List<String>>();
	}
}
