package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationCategoryValidator implements EntityValidator<ApplicationCategory> {

	@Override
	public Map<String, List<String>> validate(ApplicationCategory entity) {
		// No checks, so every ApplicationCategory, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
