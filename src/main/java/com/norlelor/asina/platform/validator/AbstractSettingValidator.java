/*
 * Imposes no rules on a Setting; every call, even with null, returns a new empty error map.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Setting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSettingValidator implements EntityValidator<Setting> {

	@Override
	public Map<String, List<String>> validate(Setting entity) {
		return new HashMap<String, List<String>>();
	}
}
