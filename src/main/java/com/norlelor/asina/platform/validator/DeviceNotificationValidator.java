/*
 * Checks a DeviceNotification for a non-blank sender, targetApplication and command, and returns
 * field names mapped to message keys. It does not implement EntityValidator and has no null guard,
 * so callers must pass a non-null entity.
 */
package com.norlelor.asina.platform.validator;

import com.norlelor.asina.platform.model.DeviceNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNotificationValidator {

	public Map<String, List<String>> validate(DeviceNotification entity) {

		Map<String, List<String>> ret = new HashMap<String, List<String>>();

        // Trimming first means whitespace-only values such as "  " count as missing, not just null
        // or empty ones.
        if(entity.getSender() == null || entity.getSender().trim().isEmpty()) {
            List<String> list = new ArrayList<String>();
            list.add("deviceNotification.sender.errors.required");
            ret.put("sender", list);
        }

        if(entity.getTargetApplication() == null || entity.getTargetApplication().trim().isEmpty()) {
            List<String> list = new ArrayList<String>();
            list.add("deviceNotification.targetApplication.errors.required");
            ret.put("targetApplication", list);
        }

        if(entity.getCommand() == null || entity.getCommand().trim().isEmpty()) {
            List<String> list = new ArrayList<String>();
            list.add("deviceNotification.command.errors.required");
            ret.put("command", list);
        }

		return ret;
	}

}
