/*
 * Validation for a Webservice is a no-op; the argument is unused and a new empty map comes back.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Webservice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractWebserviceValidator implements EntityValidator<Webservice> {

	@Override
	public Map<String, List<String>> validate(Webservice entity) {
		return new HashMap<String, List<String>>();
	}
}
