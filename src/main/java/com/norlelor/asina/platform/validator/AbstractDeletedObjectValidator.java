package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeletedObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeletedObjectValidator implements EntityValidator<DeletedObject> {

	@Override
	public Map<String, List<String>> validate(DeletedObject entity) {
		// No checks, so every DeletedObject, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
