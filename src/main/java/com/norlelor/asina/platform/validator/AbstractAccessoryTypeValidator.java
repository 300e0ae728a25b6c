package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AccessoryType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccessoryTypeValidator implements EntityValidator<AccessoryType> {

	@Override
	public Map<String, List<String>> validate(AccessoryType entity) {
		// No checks, so every AccessoryType, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
