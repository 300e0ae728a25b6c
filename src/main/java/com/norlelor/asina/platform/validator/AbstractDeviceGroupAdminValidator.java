package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceGroupAdmin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceGroupAdminValidator implements EntityValidator<DeviceGroupAdmin> {

	@Override
	public Map<String, List<String>> validate(DeviceGroupAdmin entity) {
		// No checks, so every DeviceGroupAdmin, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
