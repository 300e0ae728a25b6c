package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationValidator implements EntityValidator<Application> {

	@Override
	public Map<String, List<String>> validate(Application entity) {
		// No checks, so every Application, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
