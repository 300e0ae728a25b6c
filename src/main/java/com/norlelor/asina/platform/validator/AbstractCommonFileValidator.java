package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.CommonFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractCommonFileValidator implements EntityValidator<CommonFile> {

	@Override
	public Map<String, List<String>> validate(CommonFile entity) {
		// No checks, so every CommonFile, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
