/*
 * Requires a QuotaItem's namespace to be non-null and otherwise lists its message key under
 * "namespace". Passing null returns just the "object" entry, and a valid item returns an empty
 * map.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.QuotaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractQuotaItemValidator implements EntityValidator<QuotaItem> {

	@Override
	public Map<String, List<String>> validate(QuotaItem entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getNamespace() == null){
			list.add("quotaItem.namespace.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("namespace", list);
		}

		return ret;
	}
}
