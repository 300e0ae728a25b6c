package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDevicePropertyValidator implements EntityValidator<DeviceProperty> {

	@Override
	public Map<String, List<String>> validate(DeviceProperty entity) {
		// No checks, so every DeviceProperty, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
