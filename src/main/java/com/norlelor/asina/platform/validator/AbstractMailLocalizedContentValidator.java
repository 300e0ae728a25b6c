/*
 * Requires a MailLocalizedContent to have a mailTemplate and a subject, each checked for null
 * only. Results map field name to message keys. A null entity gets the "object" entry instead, and
 * a complete entity gets an empty map.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.MailLocalizedContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMailLocalizedContentValidator implements EntityValidator<MailLocalizedContent> {

	@Override
	public Map<String, List<String>> validate(MailLocalizedContent entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getMailTemplate() == null){
			list.add("mailLocalizedContent.mailTemplate.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("mailTemplate", list);
		}
		// Reset so that the subject check starts from an empty list.
		list = new ArrayList<String>();
		if (entity.getSubject() == null){
			list.add("mailLocalizedContent.subject.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("subject", list);
		}

		return ret;
	}
}
