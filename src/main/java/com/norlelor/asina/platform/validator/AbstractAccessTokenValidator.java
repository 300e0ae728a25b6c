package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AccessToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccessTokenValidator implements EntityValidator<AccessToken> {

	@Override
	public Map<String, List<String>> validate(AccessToken entity) {
		// No checks, so every AccessToken, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
