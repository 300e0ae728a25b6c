package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationInstanceValidator implements EntityValidator<ApplicationInstance> {

	@Override
	public Map<String, List<String>> validate(ApplicationInstance entity) {
		// No checks, so every ApplicationInstance, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
