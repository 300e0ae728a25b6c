package com.norlelor.asina.platform.stub;

import com.norlelor.asina.platform.filter.TimeRange;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.DeletedObject;
import com.norlelor.asina.platform.model.Entity;
import com.norlelor.asina.platform.model.OwnableItem;
import com.norlelor.asina.platform.model.UniqueItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the platform stand-in (stubs/platform, see PlatformStandIn): keeps every item the
 * stand-in is sent in memory, per resource name in the order of creation, and computes lists,
 * filter matches and changes from them. Under an account, OwnableItems of other owners are not
 * seen; all other items are seen under every account.
 */
public class ResourceStore {

	/**
	 * The content of a file that belongs to an item, e.g. an application's icon.
	 */
	public static class StoredFile {

		public final String contentType;
		public final byte[] data;

		public StoredFile(String contentType, byte[] data) {
			this.contentType = contentType;
			this.data = data;
		}
	}

	public static final String DELETED_OBJECTS = "deletedObject";

	private final Map<String, Map<String, Entity>> items = new HashMap<>();
	private final Map<String, StoredFile> files = new HashMap<>();
	private long nextId = 1;

	/**
	 * The key clients address an item by: the uuid of a UniqueItem, else the id.
	 */
	public static String keyOf(Entity item) {
		if (item instanceof UniqueItem) {
			return ((UniqueItem) item).getUuid();
		}
		return item.getId() == null ? null : String.valueOf(item.getId());
	}

	private static boolean visible(Entity item, String account) {
		return account == null || !(item instanceof OwnableItem) || account.equals(((OwnableItem) item).getDeviceAccount());
	}

	private Map<String, Entity> items(String resource) {
		Map<String, Entity> map = items.get(resource);
		if (map == null) {
			map = new LinkedHashMap<>();
			items.put(resource, map);
		}
		return map;
	}

	/**
	 * Stores a new item: it gets the next id, a new uuid unless it brings an unused one, the
	 * account as owner if it is an OwnableItem and the account is given, and now as create and
	 * modify date.
	 */
	public synchronized <T extends Entity> T create(String resource, T item, String account, String user) {
		Date now = new Date();
		item.setId(nextId++);
		if (item instanceof UniqueItem) {
			UniqueItem unique = (UniqueItem) item;
			if (unique.getUuid() == null || items(resource).containsKey(unique.getUuid())) {
				unique.setUuid(UUID.randomUUID().toString());
			}
		}
		if (account != null && item instanceof OwnableItem) {
			((OwnableItem) item).setDeviceAccount(account);
		}
		item.setCreateDate(now);
		item.setCreateUser(user);
		item.setModifyDate(now);
		item.setModifyUser(user);
		items(resource).put(keyOf(item), item);
		return item;
	}

	/**
	 * @return the item, or null if there is none under this key that the account may see
	 */
	public synchronized Entity get(String resource, String key, String account) {
		Entity item = items(resource).get(key);
		return item != null && visible(item, account) ? item : null;
	}

	public synchronized List<Entity> list(String resource, String account) {
		List<Entity> list = new ArrayList<>();
		for (Entity item : items(resource).values()) {
			if (visible(item, account)) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Replaces the item under the key. The new one keeps the stored id, uuid, owner and creation;
	 * its modify date becomes now.
	 *
	 * @return the stored item, or null if there is none to replace
	 */
	public synchronized <T extends Entity> T update(String resource, String key, T item, String account, String user) {
		Entity old = get(resource, key, account);
		if (old == null) {
			return null;
		}
		item.setId(old.getId());
		if (item instanceof UniqueItem) {
			((UniqueItem) item).setUuid(key);
		}
		if (item instanceof OwnableItem && old instanceof OwnableItem) {
			((OwnableItem) item).setDeviceAccount(((OwnableItem) old).getDeviceAccount());
		}
		item.setCreateDate(old.getCreateDate());
		item.setCreateUser(old.getCreateUser());
		item.setModifyDate(new Date());
		item.setModifyUser(user);
		items(resource).put(key, item);
		return item;
	}

	/**
	 * Removes the item and its files and records the deletion as a DeletedObject.
	 *
	 * @return the removed item, or null if there is none
	 */
	public synchronized Entity delete(String resource, String key, String account, String user) {
		Entity item = get(resource, key, account);
		if (item == null) {
			return null;
		}
		items(resource).remove(key);
		Iterator<String> fileKeys = files.keySet().iterator();
		while (fileKeys.hasNext()) {
			if (fileKeys.next().startsWith(resource + "/" + key + "/")) {
				fileKeys.remove();
			}
		}
		DeletedObject deleted = new DeletedObject();
		deleted.setItemId(key);
		deleted.setDatatype(resource);
		if (item instanceof OwnableItem) {
			deleted.setDeviceAccount(((OwnableItem) item).getDeviceAccount());
		}
		create(DELETED_OBJECTS, deleted, null, user);
		return item;
	}

	/**
	 * Items created at or after since are new, others modified at or after since are modified, and
	 * the deletions of this resource at or after since are deleted.
	 */
	public synchronized ChangeSet changes(String resource, String account, Date since) {
		List<Entity> created = new ArrayList<>();
		List<Entity> modified = new ArrayList<>();
		for (Entity item : list(resource, account)) {
			if (!item.getCreateDate().before(since)) {
				created.add(item);
			} else if (!item.getModifyDate().before(since)) {
				modified.add(item);
			}
		}
		List<DeletedObject> deleted = new ArrayList<>();
		for (Entity item : list(DELETED_OBJECTS, null)) {
			DeletedObject deletion = (DeletedObject) item;
			if (resource.equals(deletion.getDatatype()) && !deletion.getCreateDate().before(since)
					&& (account == null || deletion.getDeviceAccount() == null || account.equals(deletion.getDeviceAccount()))) {
				deleted.add(deletion);
			}
		}
		ChangeSet changeSet = new ChangeSet();
		changeSet.setNewItems(created);
		changeSet.setModifiedItems(modified);
		changeSet.setDeletedItems(deleted);
		return changeSet;
	}

	public synchronized List<Entity> filter(String resource, String account, Object filter) throws ReflectiveOperationException {
		List<Entity> matches = new ArrayList<>();
		for (Entity item : list(resource, account)) {
			if (matches(filter, item)) {
				matches.add(item);
			}
		}
		return matches;
	}

	/**
	 * Each field the filter sets (its getters and is-getters that return non-null) must match the
	 * item's property of the same getter name: a TimeRange holds the item's date, an item has the
	 * same key, any other value is equal. A set field the item lacks matches nothing.
	 */
	static boolean matches(Object filter, Entity item) throws ReflectiveOperationException {
		for (Method getter : filter.getClass().getMethods()) {
			String name = getter.getName();
			if (getter.getParameterTypes().length > 0 || name.equals("getClass") || !(name.startsWith("get") || name.startsWith("is"))) {
				continue;
			}
			Object wanted = getter.invoke(filter);
			if (wanted == null) {
				continue;
			}
			Object actual;
			try {
				actual = item.getClass().getMethod(name).invoke(item);
			} catch (NoSuchMethodException e) {
				return false;
			}
			if (!matchesValue(wanted, actual)) {
				return false;
			}
		}
		return true;
	}

	private static boolean matchesValue(Object wanted, Object actual) {
		if (wanted instanceof TimeRange) {
			TimeRange range = (TimeRange) wanted;
			return actual instanceof Date && (range.getFrom() == null || !((Date) actual).before(range.getFrom()))
					&& (range.getTo() == null || !((Date) actual).after(range.getTo()));
		}
		if (wanted instanceof Entity) {
			String key = keyOf((Entity) wanted);
			return key != null && actual instanceof Entity && key.equals(keyOf((Entity) actual));
		}
		return wanted.equals(actual);
	}

	public synchronized void putFile(String resource, String key, String name, StoredFile file) {
		files.put(resource + "/" + key + "/" + name, file);
	}

	/**
	 * @return the file, or null if the item has none of this name
	 */
	public synchronized StoredFile getFile(String resource, String key, String name) {
		return files.get(resource + "/" + key + "/" + name);
	}
}
