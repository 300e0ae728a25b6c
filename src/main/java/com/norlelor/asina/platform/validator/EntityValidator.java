/*
 * Contract for validators: validate returns error message keys grouped by field name.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Entity;

import java.util.List;
import java.util.Map;

public interface EntityValidator<T extends Entity> {

	Map<String, List<String>> validate(T entity);
}
