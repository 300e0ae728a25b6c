package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AccessRight;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccessRightValidator implements EntityValidator<AccessRight> {

	@Override
	public Map<String, List<String>> validate(AccessRight entity) {
		// No checks, so every AccessRight, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
