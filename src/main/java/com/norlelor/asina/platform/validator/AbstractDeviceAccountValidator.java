package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceAccountValidator implements EntityValidator<DeviceAccount> {

	@Override
	public Map<String, List<String>> validate(DeviceAccount entity) {
		// No checks, so every DeviceAccount, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
