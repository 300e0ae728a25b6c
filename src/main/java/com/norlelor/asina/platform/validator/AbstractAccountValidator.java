package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAccountValidator implements EntityValidator<Account> {

	@Override
	public Map<String, List<String>> validate(Account entity) {
		// No checks, so every Account, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
