package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceStatusValidator implements EntityValidator<DeviceStatus> {

	@Override
	public Map<String, List<String>> validate(DeviceStatus entity) {
		// No checks, so every DeviceStatus, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
