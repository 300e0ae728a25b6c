package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Contract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractContractValidator implements EntityValidator<Contract> {

	@Override
	public Map<String, List<String>> validate(Contract entity) {
		// No checks, so every Contract, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
