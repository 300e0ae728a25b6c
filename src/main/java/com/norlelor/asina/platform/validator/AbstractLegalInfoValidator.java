/*
 * Requires a LegalInfo's title to be non-null and reports the message key under "title" when it is
 * missing. A null entity returns only an "object" entry. A LegalInfo with a title returns an empty
 * map, never null.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.LegalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLegalInfoValidator implements EntityValidator<LegalInfo> {

	@Override
	public Map<String, List<String>> validate(LegalInfo entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getTitle() == null){
			list.add("legalInfo.title.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("title", list);
		}

		return ret;
	}
}
