package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ConfiguratorAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractConfiguratorAccountValidator implements EntityValidator<ConfiguratorAccount> {

	@Override
	public Map<String, List<String>> validate(ConfiguratorAccount entity) {
		// No checks, so every ConfiguratorAccount, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
