/*
 * Validates a MailLocalizedAttachment by requiring name, url and the linked mailLocalizedContent
 * to be non-null. Each failure maps the field name to a one-element list of message keys, so an
 * attachment missing all three yields three entries. A null entity returns only the "object"
 * entry.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.MailLocalizedAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMailLocalizedAttachmentValidator implements EntityValidator<MailLocalizedAttachment> {

	@Override
	public Map<String, List<String>> validate(MailLocalizedAttachment entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getName() == null){
			list.add("mailLocalizedAttachment.name.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("name", list);
		}
		list = new ArrayList<String>();
		if (entity.getUrl() == null){
			list.add("mailLocalizedAttachment.url.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("url", list);
		}
		list = new ArrayList<String>();
		// Only the presence of the linked content is checked; its own fields are not validated
		// here.
		if (entity.getMailLocalizedContent() == null){
			list.add("mailLocalizedAttachment.mailLocalizedContent.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("mailLocalizedContent", list);
		}

		return ret;
	}
}
