/*
 * Validates an Invitation by requiring firstname, lastname and email to be non-null, and returns
 * field names mapped to lists of message keys. A null entity short-circuits to a single "object"
 * entry. Empty strings pass, since only null is tested.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.Invitation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractInvitationValidator implements EntityValidator<Invitation> {

	@Override
	public Map<String, List<String>> validate(Invitation entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		if (entity == null){
			List<String> list = new ArrayList<String>();
			list.add("Object is null");
			ret.put("object", list);
			return ret;
		}

		List<String> list = new ArrayList<String>();
		if (entity.getFirstname() == null){
			list.add("invitation.firstname.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("firstname", list);
		}
		// A new list is needed here because the previous one may already be stored in the map
		// under "firstname".
		list = new ArrayList<String>();
		if (entity.getLastname() == null){
			list.add("invitation.lastname.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("lastname", list);
		}
		list = new ArrayList<String>();
		if (entity.getEmail() == null){
			list.add("invitation.email.errors.required");
		}

		if (!list.isEmpty()){
			ret.put("email", list);
		}

		return ret;
	}
}
