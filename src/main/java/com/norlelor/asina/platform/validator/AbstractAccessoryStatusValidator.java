package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AccessoryStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccessoryStatusValidator implements EntityValidator<AccessoryStatus> {

	@Override
	public Map<String, List<String>> validate(AccessoryStatus entity) {
		// No checks, so every AccessoryStatus, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
