/*
 * Checks an InvitationRight for required fields and maps each failing field name to a list of
 * message keys. A null entity yields only the "object" entry. Otherwise namespace and name are
 * each tested for null, and an entity with both set gives an empty map.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.InvitationRight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractInvitationRightValidator implements EntityValidator<InvitationRight> {

	@Override
	public Map<String, List<String>> validate(InvitationRight entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getNamespace() == null){
			list.add("invitationRight.namespace.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("namespace", list);
		}
		list = new ArrayList<String>();
		if (entity.getName() == null){
			list.add("invitationRight.name.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("name", list);
		}

		return ret;
	}
}
