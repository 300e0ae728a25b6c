/*
 * Checks that a MailTemplate has a non-null name and otherwise reports
 * "mailTemplate.name.errors.required" under "name". A null entity yields only the "object" entry.
 * The returned map is empty when the template is valid.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.MailTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMailTemplateValidator implements EntityValidator<MailTemplate> {

	@Override
	public Map<String, List<String>> validate(MailTemplate entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getName() == null){
			list.add("mailTemplate.name.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("name", list);
		}

		return ret;
	}
}
