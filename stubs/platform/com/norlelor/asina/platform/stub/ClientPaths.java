package com.norlelor.asina.platform.stub;

import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.json.JSONDeserializer;
import com.norlelor.asina.platform.json.JSONWriter;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.DeviceNotification;
import com.norlelor.asina.platform.model.Entity;
import com.norlelor.asina.platform.model.OwnableItem;
import com.norlelor.asina.platform.model.UniqueItem;
import com.norlelor.asina.platform.validator.DeviceNotificationValidator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the platform stand-in (stubs/platform, see PlatformStandIn): the paths of the SDK's
 * clients (platform/client) beyond the generic ones. It serves every resource those clients name,
 * and below the base URL, also below an account: lookups {resource}/by{Property}/{value}, multipart
 * uploads of an item's named file ({resource}/{key}/{name}) or of a new file item in a folder
 * ({resource}/{folder}) with its download {resource}/{folder}/{key}, applicationInstance/order, the
 * applicationStatus list update and mailTemplate/{label}/send; below the platform URL notify/...;
 * and copyProfile below each webservice's base URL. What notify, the mail calls and copyProfile
 * deliver is recorded (getSent()).
 */
public class ClientPaths {

	/**
	 * One delivery: to a device (its key), a mail address, a mail template (its label) or, for
	 * copyProfile, the target account; the message is what was sent.
	 */
	public static class Sent {

		public final String to;
		public final Object message;

		Sent(String to, Object message) {
			this.to = to;
			this.message = message;
		}
	}

	private static final String MODEL_PACKAGE = "com.norlelor.asina.platform.model.";

	private static final String[] RESOURCES = { "accessRight", "accessToken", "accessoryDevice", "accessoryStatus", "accessoryType", "account",
			"adminAccount", "application", "applicationActivation", "applicationCategory", "applicationChangeLogItem", "applicationInstance",
			"applicationScreenshot", "applicationStatus", "blacklistedEmail", "commonFile", "configuratorAccount", "contract", "contractLimitation",
			"deletedObject", "device", "deviceAccount", "deviceGroup", "deviceGroupAdmin", "deviceGroupMember", "deviceProperty", "deviceStatus",
			"deviceType", "invitation", "invitationRight", "legalInfo", "mailLocalizedAttachment", "mailLocalizedContent", "mailLogItem",
			"mailTemplate", "ownableItem", "privateFile", "quotaItem", "setting", "simpleItem", "subscriptionScreen", "templateAccount",
			"uniqueItem", "webHookSubscription", "webservice" };

	/**
	 * A path below the base URL split into its account (or null), resource and the rest.
	 */
	private static class Target {

		final String account;
		final String resource;
		final List<String> rest;

		Target(String account, String resource, List<String> rest) {
			this.account = account;
			this.resource = resource;
			this.rest = rest;
		}
	}

	private final ResourceStore store;
	private final Set<String> resources = new HashSet<>(Arrays.asList(RESOURCES));
	private final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());

	ClientPaths(PlatformStandIn platform) {
		store = platform.getStore();
		for (String resource : RESOURCES) {
			platform.addResource(resource, false);
		}
		for (String pattern : new String[] { "api/{a}/{b}", "api/{a}/{b}/{c}", "api/{a}/{b}/{c}/{d}" }) {
			platform.on("POST", pattern, false, this::upload);
		}
		platform.on("GET", "api/{a}/{b}/{c}", false, this::lookupOrFolderFile);
		platform.on("GET", "api/{a}/{b}/{c}/{d}", false, this::lookupOrFolderFile);
		platform.on("POST", "api/{account}/applicationInstance/order", false, this::order);
		platform.on("POST", "api/{account}/applicationStatus", false, this::updateStatuses);
		platform.on("POST", "api/mailTemplate/{label}/send", false, call -> send(call.path("label"), call.payload()));
		platform.on("POST", "api/copyProfile", false, this::copyProfile);
		platform.on("POST", "notify", false, call -> notifyDevices(call, null, null));
		platform.on("POST", "notify/{account}", false, call -> notifyDevices(call, call.path("account"), null));
		platform.on("POST", "notify/{account}/imei/{imei}", false, call -> notifyDevices(call, call.path("account"), call.path("imei")));
		platform.on("POST", "notify/{account}/mail/{mail}", false, call -> send(call.path("mail"), call.payload()));
		platform.on("POST", "notify/{account}/mailTemplate/{label}", false, call -> send(call.path("label"), call.payload()));
	}

	/**
	 * What notify, the mail calls and copyProfile have delivered, in order.
	 */
	public List<Sent> getSent() {
		synchronized (sent) {
			return new ArrayList<>(sent);
		}
	}

	private Target target(Call call) {
		List<String> path = call.segments().subList(1, call.segments().size());
		String account = null;
		if (path.size() > 1 && !resources.contains(path.get(0)) && resources.contains(path.get(1))) {
			account = path.get(0);
			path = path.subList(1, path.size());
		}
		if (path.isEmpty() || !resources.contains(path.get(0))) {
			return null;
		}
		return new Target(account, path.get(0), path.subList(1, path.size()));
	}

	private static Object property(Object item, String name) throws ReflectiveOperationException {
		try {
			return item.getClass().getMethod("get" + name).invoke(item);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * GET {resource}/by{Property}/{value}: the first item whose property has this value. GET
	 * {resource}/{folder}/{key}: the file of an item in that folder. Other paths are handed on.
	 */
	private Object lookupOrFolderFile(Call call) throws Exception {
		Target target = target(call);
		if (target == null || target.rest.size() != 2) {
			return PlatformStandIn.PASS;
		}
		String first = target.rest.get(0);
		String value = target.rest.get(1);
		if (first.matches("by[A-Z].*")) {
			for (Entity item : store.list(target.resource, target.account)) {
				if (value.equals(String.valueOf(property(item, first.substring(2))))) {
					return item;
				}
			}
			throw new ResourceNotFoundException("No " + target.resource + " with " + first.substring(2) + " " + value);
		}
		Entity item = store.get(target.resource, value, target.account);
		if (item == null || !first.equals(property(item, "Folder"))) {
			return PlatformStandIn.PASS;
		}
		ResourceStore.StoredFile file = store.getFile(target.resource, value, first);
		if (file == null) {
			throw new ResourceNotFoundException("No file of " + target.resource + " " + value);
		}
		return file;
	}

	/**
	 * A multipart POST with a part "file": to {resource}/{key}/{name} it becomes the item's file of
	 * that name and answers the item; to {resource}/{folder} it becomes a new item of the resource
	 * in that folder (with the part's content type, where the item has one) and answers it.
	 * Other POSTs are handed on.
	 */
	private Object upload(Call call) throws Exception {
		List<Multipart.Part> parts = Multipart.parse(call.header("Content-Type"), call.body());
		Target target = parts == null ? null : target(call);
		if (target == null || target.rest.isEmpty() || target.rest.size() > 2) {
			return PlatformStandIn.PASS;
		}
		Multipart.Part file = null;
		for (Multipart.Part part : parts) {
			if (part.name.equals("file")) {
				file = part;
			}
		}
		if (file == null) {
			throw new InvalidDataException("A part named file is expected");
		}
		ResourceStore.StoredFile content = new ResourceStore.StoredFile(file.contentType, file.data);
		if (target.rest.size() == 2) {
			String key = target.rest.get(0);
			Entity item = store.get(target.resource, key, target.account);
			if (item == null) {
				throw new ResourceNotFoundException("No " + target.resource + " " + key);
			}
			store.putFile(target.resource, key, target.rest.get(1), content);
			return item;
		}
		String folder = target.rest.get(0);
		Class<?> type = Class.forName(MODEL_PACKAGE + Character.toUpperCase(target.resource.charAt(0)) + target.resource.substring(1));
		Entity item = (Entity) type.getConstructor().newInstance();
		type.getMethod("setFolder", String.class).invoke(item, folder);
		try {
			type.getMethod("setContentType", String.class).invoke(item, file.contentType);
		} catch (NoSuchMethodException e) {
			// This kind of file item keeps no content type.
		}
		item = store.create(target.resource, item, target.account, call.username());
		store.putFile(target.resource, ResourceStore.keyOf(item), folder, content);
		return item;
	}

	/**
	 * The account's application instances of the given uuids take the positions of their order in
	 * the list; answers them in that order.
	 */
	private Object order(Call call) throws Exception {
		Object payload = call.payload();
		if (!(payload instanceof List)) {
			throw new InvalidDataException("A list of uuids is expected as body");
		}
		String account = call.path("account");
		List<Entity> ordered = new ArrayList<>();
		for (Object uuid : (List<?>) payload) {
			Entity item = store.get("applicationInstance", String.valueOf(uuid), account);
			if (item == null) {
				throw new ResourceNotFoundException("No applicationInstance " + uuid);
			}
			((ApplicationInstance) item).setPosition(ordered.size());
			ordered.add(store.update("applicationInstance", String.valueOf(uuid), item, account, call.username()));
		}
		return ordered;
	}

	/**
	 * A list body updates the account's application statuses it names by uuid and creates the
	 * others; a single item is handed on to the generic create.
	 */
	private Object updateStatuses(Call call) throws Exception {
		Object payload = call.payload();
		if (!(payload instanceof List)) {
			return PlatformStandIn.PASS;
		}
		String account = call.path("account");
		List<Entity> stored = new ArrayList<>();
		for (Object element : (List<?>) payload) {
			if (!(element instanceof UniqueItem)) {
				throw new InvalidDataException("A list of application statuses is expected as body");
			}
			UniqueItem item = (UniqueItem) element;
			UniqueItem known = item.getUuid() == null ? null : store.update("applicationStatus", item.getUuid(), item, account, call.username());
			stored.add(known != null ? known : store.create("applicationStatus", item, account, call.username()));
		}
		return stored;
	}

	private Object send(String to, Object message) {
		sent.add(new Sent(to, message));
		return null;
	}

	/**
	 * A valid DeviceNotification goes to every device, to the account's devices, or to the
	 * account's device with the IMEI, which must exist.
	 */
	private Object notifyDevices(Call call, String account, String imei) throws Exception {
		Object payload = call.payload();
		if (!(payload instanceof DeviceNotification)) {
			throw new InvalidDataException("A device notification is expected as body");
		}
		Map<String, List<String>> errors = new DeviceNotificationValidator().validate((DeviceNotification) payload);
		if (!errors.isEmpty()) {
			throw new InvalidDataException("The device notification is invalid", errors);
		}
		boolean found = false;
		for (Entity device : store.list("device", account)) {
			if (imei == null || imei.equals(((Device) device).getImei())) {
				send(ResourceStore.keyOf(device), payload);
				found = true;
			}
		}
		if (imei != null && !found) {
			throw new ResourceNotFoundException("No device with IMEI " + imei);
		}
		return null;
	}

	/**
	 * Copies every item that the source account owns to the target account, as new items.
	 */
	private Object copyProfile(Call call) throws Exception {
		String source = call.param("source");
		String target = call.param("target");
		if (source == null || target == null) {
			throw new InvalidDataException("source and target are expected");
		}
		for (String resource : RESOURCES) {
			for (Entity item : store.list(resource, source)) {
				if (item instanceof OwnableItem && source.equals(((OwnableItem) item).getDeviceAccount())) {
					ByteArrayOutputStream json = new ByteArrayOutputStream();
					new JSONWriter(true).write(item, json);
					OwnableItem copy = (OwnableItem) JSONDeserializer.fromJSON(json.toString("UTF-8"));
					copy.setUuid(null);
					store.create(resource, copy, target, call.username());
				}
			}
		}
		return send(target, source);
	}
}
