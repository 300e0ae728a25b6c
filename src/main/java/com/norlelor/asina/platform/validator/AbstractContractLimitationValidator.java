package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.ContractLimitation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractContractLimitationValidator implements EntityValidator<ContractLimitation> {

	@Override
	public Map<String, List<String>> validate(ContractLimitation entity) {
		// No checks, so every ContractLimitation, even null, yields an empty map.
		return new HashMap<String, List<String>>();
	}
}
