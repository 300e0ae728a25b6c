package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AccessoryDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccessoryDeviceValidator implements EntityValidator<AccessoryDevice> {

	@Override
	public Map<String, List<String>> validate(AccessoryDevice entity) {
		// No checks, so every AccessoryDevice, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
