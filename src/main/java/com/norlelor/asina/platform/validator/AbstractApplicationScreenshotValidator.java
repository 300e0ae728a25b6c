package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ApplicationScreenshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractApplicationScreenshotValidator implements EntityValidator<ApplicationScreenshot> {

	@Override
	public Map<String, List<String>> validate(ApplicationScreenshot entity) {
		// No checks, so every ApplicationScreenshot, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
