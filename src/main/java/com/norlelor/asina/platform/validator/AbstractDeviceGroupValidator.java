package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceGroupValidator implements EntityValidator<DeviceGroup> {

	@Override
	public Map<String, List<String>> validate(DeviceGroup entity) {
		// No checks, so every DeviceGroup, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
