package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationStatusValidator implements EntityValidator<ApplicationStatus> {

	@Override
	public Map<String, List<String>> validate(ApplicationStatus entity) {
		// No checks, so every ApplicationStatus, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
