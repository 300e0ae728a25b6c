package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceValidator implements EntityValidator<Device> {

	@Override
	public Map<String, List<String>> validate(Device entity) {
		// No checks, so every Device, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
