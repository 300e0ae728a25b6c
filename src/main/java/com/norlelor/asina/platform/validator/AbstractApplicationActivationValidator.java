package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationActivation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationActivationValidator implements EntityValidator<ApplicationActivation> {

	@Override
	public Map<String, List<String>> validate(ApplicationActivation entity) {
		// No checks, so every ApplicationActivation, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
