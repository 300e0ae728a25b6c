/*
 * Lists the compiled classes in the client package and instantiates each resource client by
 * reflection. For each one it checks the stored key through create, get, the getBy lookups, list
 * create, filtered list, update, changes and delete. item fills a model through its setters,
 * filterFor copies the item's values into a filter, and texts collects the String properties that
 * update must carry. keys maps entities to ResourceStore keys. The first test expects exactly 45
 * clients walked; the second checks instance ordering and the list update of statuses.
 */
package com.norlelor.asina.platform.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.ApplicationStatus;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.Entity;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.UniqueItem;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.platform.stub.ResourceStore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Walks every resource client of platform/client through create, get (also by its lookups),
 * create list, filter, update, changes and delete against the stand-in.
 */
public class ResourceClientsTest {

	/**
	 * Clients in the package that the generic walk skips.
	 */
	private static final List<String> NOT_RESOURCES = Arrays.asList("NotifyClient", "CopyProfileClient", "SetupClient");
	/**
	 * Properties the store assigns itself; item() leaves them unset and texts() leaves them out.
	 * The whole name after "set" or "get" must match, so DeviceAccount is skipped but a longer
	 * name beginning with it is not.
	 */
	private static final Pattern SET_BY_STORE = Pattern.compile("Id|Uuid|DeviceAccount|Create.*|Modify.*");

	/**
	 * A new item whose String, number, flag, date and model properties are set, so every validator
	 * passes.
	 */
	private static Object item(Class<?> type, String text) throws Exception {
		// The model needs a public no-argument constructor.
		Object item = type.getConstructor().newInstance();
		for (Method setter : type.getMethods()) {
			// Only one-argument methods count as setters.
			Class<?> param = setter.getParameterTypes().length == 1 ? setter.getParameterTypes()[0] : null;
			String name = setter.getName();
			if (param == null || !name.startsWith("set") || SET_BY_STORE.matcher(name.substring(3)).matches()) {
				continue;
			}
			Object value = null;
			if (param == String.class) {
				// Strings get the property name plus the suffix, e.g. setName with "1" gives
				// "Name1", so values differ per property and per call.
				value = name.substring(3) + text;
			} else if (param == Integer.class || param == int.class) {
				value = 1;
			} else if (param == Long.class) {
				value = 1L;
			} else if (param == Boolean.class) {
				value = true;
			} else if (param == Date.class) {
				value = new Date();
			} else if (Entity.class.isAssignableFrom(param)) {
				// A nested model gets an empty instance; parameter types not listed here stay
				// unset.
				value = param.getConstructor().newInstance();
			}
			if (value != null) {
				setter.invoke(item, value);
			}
		}
		return item;
	}

	/**
	 * The client's method of this name with one parameter of this type or a subtype.
	 */
	private static Method method(Class<?> client, String name, Class<?> param) {
		for (Method method : client.getMethods()) {
			// The declared parameter must be the given type or a subtype, so passing Object.class
			// matches any one-argument method of that name.
			if (method.getName().equals(name) && method.getParameterTypes().length == 1 && param.isAssignableFrom(method.getParameterTypes()[0])) {
				return method;
			}
		}
		throw new AssertionError(client.getSimpleName() + " has no " + name);
	}

	/**
	 * The filter with each value property that the item has set to the item's value.
	 */
	private static Object filterFor(Class<?> type, Object item) throws Exception {
		Object filter = type.getConstructor().newInstance();
		for (Method setter : type.getMethods()) {
			Class<?> param = setter.getParameterTypes().length == 1 ? setter.getParameterTypes()[0] : null;
			// Only String, Integer and Boolean filter properties are copied.
			if (param == null || !setter.getName().startsWith("set") || !Arrays.asList(String.class, Integer.class, Boolean.class).contains(param)) {
				continue;
			}
			String property = setter.getName().substring(3);
			// setIsHidden pairs with isHidden(), setName with getName().
			for (String getter : new String[] { "get" + property, Character.toLowerCase(property.charAt(0)) + property.substring(1) }) {
				try {
					// Both getter forms are tried; the item's value, null included, is passed to
					// the filter's setter.
					setter.invoke(filter, item.getClass().getMethod(getter).invoke(item));
				} catch (NoSuchMethodException e) {
					// The item has no such property.
				}
			}
		}
		return filter;
	}

	/**
	 * The item's String properties that item() sets.
	 */
	private static Map<String, Object> texts(Object item) throws Exception {
		// The TreeMap keeps getter names sorted, so a failing comparison prints both maps in the
		// same order.
		Map<String, Object> texts = new TreeMap<>();
		for (Method getter : item.getClass().getMethods()) {
			if (getter.getReturnType() == String.class && getter.getName().startsWith("get") && getter.getParameterTypes().length == 0 && !SET_BY_STORE.matcher(getter.getName().substring(3)).matches()) {
				texts.put(getter.getName(), getter.invoke(item));
			}
		}
		return texts;
	}

	private static List<String> keys(List<? extends Entity> items) {
		List<String> keys = new ArrayList<>();
		for (Entity item : items) {
			keys.add(ResourceStore.keyOf(item));
		}
		return keys;
	}

	private static RestServiceClient login(PlatformStandIn platform) throws Exception {
		DeviceAccount account = new DeviceAccount();
		account.setUsername("100001");
		platform.addAccount(account, "secret");
		return new RestServiceClient(platform.getUrl(), "100001", "secret");
	}

	@Test
	public void everyClientCreatesFindsUpdatesAndDeletes() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			RestServiceClient rest = login(platform);
			Date since = new Date(System.currentTimeMillis() - 1000);
			// Lists the client package's folder under the code source of SimpleItemClient. This
			// requires the classes to sit in a directory, since File.list returns null for
			// anything else.
			String[] names = new File(new File(SimpleItemClient.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
					SimpleItemClient.class.getPackage().getName().replace('.', '/')).list();
			// File.list gives no fixed order, so sorting makes the walk order repeatable.
			Arrays.sort(names);
			int walked = 0;
			for (String name : names) {
				String simpleName = name.replace(".class", "");
				if (simpleName.startsWith("Abstract") || !simpleName.endsWith("Client") || NOT_RESOURCES.contains(simpleName)) {
					continue;
				}
				Class<?> type = Class.forName(SimpleItemClient.class.getPackage().getName() + "." + simpleName);
				// Each walked client needs a (RestServiceClient, String) constructor.
				Object client = type.getConstructor(RestServiceClient.class, String.class).newInstance(rest, "100001");
				Method create = method(type, "create", Entity.class);
				// The model type is taken from the parameter of the client's one-argument create.
				Class<?> model = create.getParameterTypes()[0];
				String label = simpleName + ": ";

				Entity created = (Entity) create.invoke(client, item(model, "1"));
				String key = ResourceStore.keyOf(created);
				assertEquals(label, key, ResourceStore.keyOf((Entity) type.getMethod("get", String.class).invoke(client, key)));
				for (Method lookup : type.getMethods()) {
					if (lookup.getName().startsWith("getBy")) {
						try {
							// Each getByX lookup is fed the created item's getX value and must
							// return the same record.
							Object value = model.getMethod("get" + lookup.getName().substring(5)).invoke(created);
							assertEquals(label + lookup.getName(), key, ResourceStore.keyOf((Entity) lookup.invoke(client, value)));
						} catch (NoSuchMethodException e) {
							// The model has no such property (MailTemplate has no templateId).
						}
					}
				}
				// Creating a list of one item must report one created item.
				CreateItemsResponse<?> createdList = (CreateItemsResponse<?>) method(type, "create", List.class).invoke(client,
						Collections.singletonList(item(model, "2")));
				assertEquals(label, 1, createdList.getNumberOfItems());

				Method filtered = method(type, "list", Object.class);
				// The filter built from the created item must match at least that item.
				PageableList<?> found = (PageableList<?>) filtered.invoke(client, filterFor(filtered.getParameterTypes()[0], created));
				assertTrue(label + keys(found.getItems()), keys(found.getItems()).contains(key));

				// A third set of values, given the created record's uuid or id, so the update
				// replaces that record.
				Entity changed = (Entity) item(model, "3");
				if (changed instanceof UniqueItem) {
					((UniqueItem) changed).setUuid(key);
				} else {
					changed.setId(created.getId());
				}
				method(type, "update", model).invoke(client, changed);
				// Every String property set by the update must read back unchanged.
				assertEquals(label, texts(changed), texts(type.getMethod("get", String.class).invoke(client, key)));
				// The cutoff is one second before the test began, so the created and updated
				// record must appear as new or modified.
				ChangeSet changes = (ChangeSet) type.getMethod("changes", Date.class).invoke(client, since);
				List<String> changedKeys = keys(changes.getNewItems());
				changedKeys.addAll(keys(changes.getModifiedItems()));
				assertTrue(label, changedKeys.contains(key));

				type.getMethod("delete", String.class).invoke(client, key);
				try {
					type.getMethod("get", String.class).invoke(client, key);
					fail(label + "still there after delete");
				} catch (InvocationTargetException e) {
					// Reflection wraps the thrown exception in InvocationTargetException, so its
					// cause is checked.
					assertTrue(label + e.getCause(), e.getCause() instanceof ResourceNotFoundException);
				}
				walked++;
			}
			// Adding or removing a resource client in the package changes this count.
			assertEquals(45, walked);
		}
	}

	@Test
	public void ordersInstancesAndUpdatesStatusLists() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			RestServiceClient rest = login(platform);
			ApplicationInstanceClient instances = new ApplicationInstanceClient(rest, "100001");
			String first = instances.create(new ApplicationInstance()).getUuid();
			String second = instances.create(new ApplicationInstance()).getUuid();
			// order returns the instances in the order of the given keys, and first, placed
			// second, gets position 1.
			assertEquals(Arrays.asList(second, first), keys(instances.order(Arrays.asList(second, first))));
			assertEquals(Integer.valueOf(1), instances.get(first).getPosition());

			ApplicationStatusClient statuses = new ApplicationStatusClient(rest, "100001");
			ApplicationStatus known = statuses.create(new ApplicationStatus());
			// A list holding a stored status and a new one is updated. The first result keeps the
			// stored uuid, and the returned list matches what list() then reads.
			List<ApplicationStatus> stored = statuses.update(Arrays.asList(known, new ApplicationStatus()));
			assertEquals(known.getUuid(), stored.get(0).getUuid());
			assertEquals(keys(stored), keys(statuses.list()));
		}
	}
}
