/*
 * Performs no checks on a PrivateFile: any input, null included, gets a fresh empty map, meaning
 * no errors.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.PrivateFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPrivateFileValidator implements EntityValidator<PrivateFile> {

	@Override
	public Map<String, List<String>> validate(PrivateFile entity) {
		return new HashMap<String, List<String>>();
	}
}
