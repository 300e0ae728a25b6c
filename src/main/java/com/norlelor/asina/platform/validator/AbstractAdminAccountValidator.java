package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.AdminAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAdminAccountValidator implements EntityValidator<AdminAccount> {

	@Override
	public Map<String, List<String>> validate(AdminAccount entity) {
		// No checks, so every AdminAccount, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
