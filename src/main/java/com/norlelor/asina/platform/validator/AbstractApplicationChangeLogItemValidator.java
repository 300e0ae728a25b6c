package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationChangeLogItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationChangeLogItemValidator implements EntityValidator<ApplicationChangeLogItem> {

	@Override
	public Map<String, List<String>> validate(ApplicationChangeLogItem entity) {
		// No checks, so every ApplicationChangeLogItem, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
