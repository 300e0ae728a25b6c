/*
 * Finds every validator class in the validator package's class directory and pairs each with the
 * model class of the same name. Each is checked against three inputs. A new empty model must
 * report each field of REQUIRED as <model>.<field>.errors.required. Null gives "Object is null"
 * only where a model has required fields. A model filled by complete must give no errors.
 */
package com.norlelor.asina.platform.validator;

import static org.junit.Assert.assertEquals;

import com.norlelor.asina.platform.model.Entity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Every EntityValidator of platform/validator with a null, an empty and a complete entity
 * (DeviceNotificationValidator is met through NotifyClientTest).
 */
public class ValidatorsTest {

	/**
	 * The required fields of the models whose validators have rules; the others have none.
	 */
	private static final Map<String, List<String>> REQUIRED = new HashMap<>();

	static {
		REQUIRED.put("Invitation", Arrays.asList("firstname", "lastname", "email"));
		REQUIRED.put("InvitationRight", Arrays.asList("namespace", "name"));
		REQUIRED.put("LegalInfo", Arrays.asList("title"));
		REQUIRED.put("MailLocalizedAttachment", Arrays.asList("name", "url", "mailLocalizedContent"));
		REQUIRED.put("MailLocalizedContent", Arrays.asList("mailTemplate", "subject"));
		REQUIRED.put("MailTemplate", Arrays.asList("name"));
		REQUIRED.put("QuotaItem", Arrays.asList("namespace"));
		REQUIRED.put("TemplateAccount", Arrays.asList("username"));
	}

	/**
	 * The item with every String and model property set.
	 */
	private static <T> T complete(T item) throws Exception {
		// getMethods also yields inherited public setters. Setters taking String get "x", and
		// setters taking an Entity type get a new instance from its public no-arg constructor.
		// Setters of any other type are left unset, so such fields cannot be in REQUIRED.
		for (Method setter : item.getClass().getMethods()) {
			Class<?>[] params = setter.getParameterTypes();
			if (setter.getName().startsWith("set") && params.length == 1 && params[0] == String.class) {
				setter.invoke(item, "x");
			} else if (setter.getName().startsWith("set") && params.length == 1 && Entity.class.isAssignableFrom(params[0])) {
				setter.invoke(item, params[0].getConstructor().newInstance());
			}
		}
		return item;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachValidatorAnswersNullMissingAndCompleteEntities() throws Exception {
		// The validators are listed from the directory their classes were loaded from, so every
		// compiled validator class in the package is tested.
		String[] names = new File(new File(EntityValidator.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				EntityValidator.class.getPackage().getName().replace('.', '/')).list();
		int walked = 0;
		for (String name : names) {
			String model = name.replace("Validator.class", "");
			// This skips non-validator files, abstract bases, EntityValidator itself (model
			// Entity), and the DeviceNotification validator.
			if (!name.endsWith("Validator.class") || model.startsWith("Abstract") || model.equals("Entity") || model.equals("DeviceNotification")) {
				continue;
			}
			EntityValidator<Entity> validator = (EntityValidator<Entity>) Class.forName(EntityValidator.class.getPackage().getName() + "." + name.replace(".class", ""))
					.getConstructor().newInstance();
			Class<?> type = Class.forName(Entity.class.getPackage().getName() + "." + model);
			List<String> required = REQUIRED.containsKey(model) ? REQUIRED.get(model) : Collections.<String>emptyList();

			Map<String, List<String>> missing = new HashMap<>();
			for (String field : required) {
				// The expected key starts with the model name in lower camel case: LegalInfo with
				// field title gives legalInfo.title.errors.required.
				missing.put(field, Collections.singletonList(Character.toLowerCase(model.charAt(0)) + model.substring(1) + "." + field + ".errors.required"));
			}
			assertEquals(model, missing, validator.validate((Entity) type.getConstructor().newInstance()));
			// Validators without required fields also return an empty map for null.
			assertEquals(model, required.isEmpty() ? Collections.emptyMap() : Collections.singletonMap("object", Collections.singletonList("Object is null")),
					validator.validate(null));
			assertEquals(model, Collections.emptyMap(), validator.validate((Entity) complete(type.getConstructor().newInstance())));
			walked++;
		}
		// The number of validators checked; adding or removing a validator class changes it and
		// fails the test until it is updated.
		assertEquals(42, walked);
	}
}
