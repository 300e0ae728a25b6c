package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.BlacklistedEmail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBlacklistedEmailValidator implements EntityValidator<BlacklistedEmail> {

	@Override
	public Map<String, List<String>> validate(BlacklistedEmail entity) {
		// No checks, so every BlacklistedEmail, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
