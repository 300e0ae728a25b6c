package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceTypeValidator implements EntityValidator<DeviceType> {

	@Override
	public Map<String, List<String>> validate(DeviceType entity) {
		// No checks, so every DeviceType, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
