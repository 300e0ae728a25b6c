/*
 * Requires a TemplateAccount's username to be non-null and reports the required-field key under
 * "username" when it is missing. A null entity returns only the "object" entry. An empty-string
 * username still passes, because only null is tested.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.TemplateAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractTemplateAccountValidator implements EntityValidator<TemplateAccount> {

	@Override
	public Map<String, List<String>> validate(TemplateAccount entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getUsername() == null){
			list.add("templateAccount.username.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("username", list);
		}

		return ret;
	}
}
