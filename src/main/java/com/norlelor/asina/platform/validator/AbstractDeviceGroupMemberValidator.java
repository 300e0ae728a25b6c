package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceGroupMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDeviceGroupMemberValidator implements EntityValidator<DeviceGroupMember> {

	@Override
	public Map<String, List<String>> validate(DeviceGroupMember entity) {
		// No checks, so every DeviceGroupMember, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
