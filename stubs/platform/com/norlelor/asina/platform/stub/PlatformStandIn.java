package com.norlelor.asina.platform.stub;

import com.norlelor.asina.platform.exception.AccessDeniedException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.json.JSONWriter;
import com.norlelor.asina.platform.model.AccessRight;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Account;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ConfiguratorAccount;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.Entity;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Webservice;
import com.norlelor.asina.platform.tools.PasswordHash;
import com.norlelor.asina.platform.tools.RandomCodeGenerator;
import com.norlelor.asina.platform.tools.SecretCreator;
import com.norlelor.asina.platform.validator.EntityValidator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the asina platform server, which can't be had here (stubs/platform, a test source
 * root). It serves on a loopback port what the SDK's clients call: access login and validate with
 * tokens that expire, the personal webservice list (one Webservice whose base URL points back at
 * this server), setup signup and login, and for each registered resource get, list, filter (as a
 * PageableList), create, create list, update, delete, changes since a time and file download,
 * under baseUrl/{resource} or baseUrl/{account}/{resource}, and an application's APK below the
 * platform URL (application/{uuid}/apk?accessToken=...). It speaks the SDK's wire format
 * (JSONWriter's JSON with its "class" entries, read back by JSONDeserializer), keeps what it is
 * sent in memory (ResourceStore) and computes every answer from it. A failure is answered with the
 * status HttpResponse maps and the exception as JSON body. ClientPaths adds the paths of the other
 * clients. Further paths are added with on(...), further resources with addResource(...).
 */
public class PlatformStandIn implements Closeable {

	/**
	 * One answer of the stand-in: an object to send as JSON, a ResourceStore.StoredFile to send as
	 * it is, null for 204 No Content, or PASS to hand the call on.
	 */
	public interface Route {
		Object answer(Call call) throws Exception;
	}

	/**
	 * A Route's answer that hands the call on to the next path that matches.
	 */
	public static final Object PASS = new Object();

	public static final String PLATFORM_NAMESPACE = "com.norlelor.asina.platform";
	public static final long DEFAULT_TOKEN_LIFETIME = 60 * 60 * 1000;

	/**
	 * The secret that setup's device hash is made from, together with the device's serial number
	 * (NetworkUtil.setupSignup and setupLogin).
	 */
	private static final String DEVICE_SECRET = SecretCreator.create(9, 1, 12);

	private static class RouteEntry {
		final String method;
		final String[] pattern;
		final boolean open;
		final Route route;

		RouteEntry(String method, String pattern, boolean open, Route route) {
			this.method = method;
			this.pattern = pattern.split("/");
			this.open = open;
			this.route = route;
		}

		boolean matches(Call call) {
			List<String> segments = call.segments();
			if (!method.equals(call.method()) || segments.size() != pattern.length) {
				return false;
			}
			Map<String, String> bound = new HashMap<>();
			for (int i = 0; i < pattern.length; i++) {
				if (pattern[i].startsWith("{")) {
					bound.put(pattern[i].substring(1, pattern[i].length() - 1), segments.get(i));
				} else if (!pattern[i].equals(segments.get(i))) {
					return false;
				}
			}
			for (Map.Entry<String, String> entry : bound.entrySet()) {
				call.bind(entry.getKey(), entry.getValue());
			}
			return true;
		}
	}

	private final HttpServer server;
	private final ResourceStore store = new ResourceStore();
	private final Map<String, String> passwordHashes = new ConcurrentHashMap<>();
	private final List<RouteEntry> routes = new ArrayList<>();
	private final Set<String> resources = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> publicResources = Collections.synchronizedSet(new HashSet<String>());
	private final long tokenLifetime;
	private final ClientPaths clientPaths;

	public PlatformStandIn(int port) throws IOException {
		this(port, DEFAULT_TOKEN_LIFETIME);
	}

	/**
	 * Binds the loopback address at the port (0 picks a free one); start() starts serving.
	 */
	public PlatformStandIn(int port, long tokenLifetimeMillis) throws IOException {
		tokenLifetime = tokenLifetimeMillis;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);

		for (String resource : new String[] { "accessToken", "account", "application", "applicationInstance", "deletedObject",
				"device", "deviceType", "legalInfo", "setting", "webservice" }) {
			addResource(resource, false);
		}
		// Read before anyone has logged in (NetworkUtil.getLegalInfos).
		addResource("legalInfo", true);

		on("POST", "access/login", true, call -> issueToken(checkCredentials(call.param("username"), call.param("password"))));
		on("POST", "access/validate", true, call -> {
			AccessToken token = liveToken(call.param("accessToken"));
			if (token == null) {
				throw new UnauthorizedException("The access token is unknown or has expired");
			}
			return token;
		});
		on("GET", "webservice/personal/{account}", true, call -> store.list("webservice", null));
		on("POST", "setup/signup", true, this::signup);
		on("POST", "setup/login", true, this::setupLogin);
		on("GET", "api/application/{account}/list", false, call -> {
			// The applications an account may install: all that are not hidden.
			List<Entity> installable = new ArrayList<>();
			for (Entity item : store.list("application", null)) {
				if (!Boolean.TRUE.equals(((Application) item).isHidden())) {
					installable.add(item);
				}
			}
			return installable;
		});
		// An application's APK below the platform URL, the token as parameter (ApkDownloadManager).
		on("GET", "application/{uuid}/apk", true, call -> {
			if (liveToken(call.param("accessToken")) == null) {
				throw new UnauthorizedException("The access token is unknown or has expired");
			}
			return found(store.getFile("application", call.path("uuid"), "apk"), "application", call.path("uuid") + "/apk");
		});

		Webservice webservice = new Webservice();
		webservice.setNamespace(PLATFORM_NAMESPACE);
		webservice.setBaseUrl(getBaseUrl());
		store.create("webservice", webservice, null, null);
		clientPaths = new ClientPaths(this);
	}

	public PlatformStandIn start() {
		server.start();
		return this;
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/**
	 * The URL the SDK's RestServiceClient and SetupClient take as platform URL.
	 */
	public String getUrl() {
		String host = server.getAddress().getAddress().getHostAddress();
		return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
	}

	/**
	 * The base URL of the platform webservice, under which the resources are served.
	 */
	public String getBaseUrl() {
		return getUrl() + "/api";
	}

	public ResourceStore getStore() {
		return store;
	}

	/**
	 * The paths of the SDK's clients beyond the generic ones, with what they delivered.
	 */
	public ClientPaths getClientPaths() {
		return clientPaths;
	}

	/**
	 * Serves the resource's generic paths; a public resource can be read without a token.
	 */
	public void addResource(String name, boolean readableWithoutToken) {
		resources.add(name);
		if (readableWithoutToken) {
			publicResources.add(name);
		}
	}

	/**
	 * Adds a path, tried before the generic resource paths. Segments of the pattern in braces, e.g.
	 * "{account}", match any segment and are read with Call.path(name). An open route needs no
	 * token.
	 */
	public synchronized void on(String method, String pattern, boolean open, Route route) {
		routes.add(new RouteEntry(method, pattern, open, route));
	}

	/**
	 * Stores the account with the hash of its password, so it can log in.
	 */
	public <T extends Account> T addAccount(T account, String password) {
		passwordHashes.put(account.getUsername(), PasswordHash.createHash(password));
		return store.create("account", account, null, null);
	}

	public Account findAccount(String username) {
		for (Entity item : store.list("account", null)) {
			if (username != null && username.equals(((Account) item).getUsername())) {
				return (Account) item;
			}
		}
		return null;
	}

	private Account checkCredentials(String username, String password) throws UnauthorizedException {
		Account account = findAccount(username);
		if (account == null || password == null || !PasswordHash.validatePassword(password, passwordHashes.get(username))) {
			throw new UnauthorizedException("Wrong username or password");
		}
		return account;
	}

	private AccessToken issueToken(Account account) {
		AccessToken token = new AccessToken();
		token.setToken(RandomCodeGenerator.generate(32));
		token.setExpiry(new Date(System.currentTimeMillis() + tokenLifetime));
		token.setAccount(account);
		token.setAccessRights(new ArrayList<AccessRight>());
		return store.create("accessToken", token, null, account.getUsername());
	}

	private AccessToken liveToken(String value) {
		for (Entity item : store.list("accessToken", null)) {
			AccessToken token = (AccessToken) item;
			if (token.getToken().equals(value) && token.getExpiry().after(new Date())) {
				return token;
			}
		}
		return null;
	}

	private static void requireToken(Call call) throws UnauthorizedException {
		if (call.token() == null) {
			throw new UnauthorizedException("An access token is required");
		}
	}

	private static InvalidDataException invalid(String message, String field, String error) {
		Map<String, List<String>> errors = new HashMap<>();
		errors.put(field, Collections.singletonList(error));
		return new InvalidDataException(message, errors);
	}

	/**
	 * The setup calls carry the device as body and a hash of the device secret and the device's
	 * serial number, made by PasswordHash.
	 */
	private Device checkDevice(Call call) throws InvalidDataException, AccessDeniedException {
		Object payload = call.payload();
		if (!(payload instanceof Device)) {
			throw invalid("A device is expected as body", "device", "setup.device.errors.required");
		}
		Device device = (Device) payload;
		if (!PasswordHash.validatePassword(DEVICE_SECRET + device.getSerialNo(), call.param("hash"))) {
			throw new AccessDeniedException("The device could not be verified");
		}
		return device;
	}

	/**
	 * Creates a device account under the next free device number, with the maintainer as its
	 * representative (a new ConfiguratorAccount, or the existing one if its password matches), and
	 * stores the device for it.
	 */
	private Object signup(Call call) throws Exception {
		Device device = checkDevice(call);
		String password = call.param("password");
		if (password == null || password.isEmpty()) {
			throw invalid("A password is required", "password", "setup.password.errors.required");
		}
		ConfiguratorAccount maintainer = null;
		String email = call.param("emailMaintainer");
		String maintainerPassword = call.param("passwordMaintainer");
		if (email != null && !email.isEmpty()) {
			if (maintainerPassword == null || maintainerPassword.isEmpty()) {
				throw invalid("The maintainer's password is required", "passwordMaintainer", "setup.passwordMaintainer.errors.required");
			}
			Account existing = findAccount(email);
			if (existing == null) {
				maintainer = new ConfiguratorAccount();
				maintainer.setUsername(email);
				maintainer.setFirstname(call.param("firstnameMaintainer"));
				maintainer.setLastname(call.param("lastnameMaintainer"));
				addAccount(maintainer, maintainerPassword);
			} else if (existing instanceof ConfiguratorAccount && PasswordHash.validatePassword(maintainerPassword, passwordHashes.get(email))) {
				maintainer = (ConfiguratorAccount) existing;
			} else {
				throw new AccessDeniedException("Wrong password for " + email);
			}
		}
		DeviceAccount account = new DeviceAccount();
		long number = 100001 + store.list("account", null).size();
		while (findAccount(String.valueOf(number)) != null) {
			number++;
		}
		account.setUsername(String.valueOf(number));
		account.setFirstname(call.param("firstname"));
		account.setLastname(call.param("lastname"));
		account.setIsActive(true);
		account.setRepresentative(maintainer);
		addAccount(account, password);
		store.create("device", device, account.getUsername(), account.getUsername());
		return issueToken(account);
	}

	/**
	 * Logs the account in and stores the device for it, replacing its entry with the same serial
	 * number.
	 */
	private Object setupLogin(Call call) throws Exception {
		Device device = checkDevice(call);
		Account account = checkCredentials(call.param("username"), call.param("password"));
		String username = account.getUsername();
		Entity known = null;
		for (Entity item : store.list("device", username)) {
			if (device.getSerialNo() != null && device.getSerialNo().equals(((Device) item).getSerialNo())) {
				known = item;
			}
		}
		if (known != null) {
			store.update("device", ResourceStore.keyOf(known), device, username, username);
		} else {
			store.create("device", device, username, username);
		}
		return issueToken(account);
	}

	/**
	 * The generic paths below the base URL: {resource} (GET list, POST create), {resource}/list
	 * (POST create list), {resource}/filter (POST), {resource}/changes?since=seconds (GET),
	 * {resource}/{key} (GET, PUT, DELETE) and {resource}/{key}/{file} (GET download), each also
	 * below an account: {account}/{resource}/...
	 */
	private Object resource(Call call) throws Exception {
		List<String> path = call.segments().subList(1, call.segments().size());
		String account = null;
		if (path.size() > 1 && !resources.contains(path.get(0)) && resources.contains(path.get(1))) {
			account = path.get(0);
			path = path.subList(1, path.size());
		}
		if (path.isEmpty() || !resources.contains(path.get(0))) {
			throw new ResourceNotFoundException("No resource at " + call.segments());
		}
		String resource = path.get(0);
		List<String> rest = path.subList(1, path.size());
		String method = call.method();
		if (!method.equals("GET") || !publicResources.contains(resource)) {
			requireToken(call);
		}
		String user = call.username();
		String first = rest.isEmpty() ? null : rest.get(0);

		if (rest.isEmpty() && method.equals("GET")) {
			return store.list(resource, account);
		} else if (rest.isEmpty() && method.equals("POST")) {
			Entity item = entity(call.payload());
			validate(item);
			return store.create(resource, item, account, user);
		} else if (rest.size() == 1 && first.equals("list") && method.equals("POST")) {
			return createList(resource, call.payload(), account, user);
		} else if (rest.size() == 1 && first.equals("filter") && method.equals("POST")) {
			Object filter = call.payload();
			if (filter == null) {
				throw new InvalidDataException("A filter is expected as body");
			}
			List<Entity> matches = store.filter(resource, account, filter);
			PageableList<Entity> page = new PageableList<>();
			page.setItems(matches);
			page.setCurrentNumberOfResults(matches.size());
			page.setTotalNumberOfResults(matches.size());
			return page;
		} else if (rest.size() == 1 && first.equals("changes") && method.equals("GET")) {
			String since = call.param("since");
			if (since == null || !since.matches("-?\\d+")) {
				throw invalid("since is expected in seconds", "since", "changes.since.errors.required");
			}
			return store.changes(resource, account, new Date(Long.parseLong(since) * 1000));
		} else if (rest.size() == 1 && method.equals("GET")) {
			return found(store.get(resource, first, account), resource, first);
		} else if (rest.size() == 1 && method.equals("PUT")) {
			Entity item = entity(call.payload());
			validate(item);
			return found(store.update(resource, first, item, account, user), resource, first);
		} else if (rest.size() == 1 && method.equals("DELETE")) {
			found(store.delete(resource, first, account, user), resource, first);
			return null;
		} else if (rest.size() == 2 && method.equals("GET")) {
			found(store.get(resource, first, account), resource, first);
			return found(store.getFile(resource, first, rest.get(1)), resource, first + "/" + rest.get(1));
		}
		throw new GenericHttpRequestException(405, "Method Not Allowed");
	}

	private static <T> T found(T item, String resource, String key) throws ResourceNotFoundException {
		if (item == null) {
			throw new ResourceNotFoundException("No " + resource + " " + key);
		}
		return item;
	}

	private static Entity entity(Object payload) throws InvalidDataException {
		if (!(payload instanceof Entity)) {
			throw new InvalidDataException("An item is expected as body");
		}
		return (Entity) payload;
	}

	/**
	 * Creates the valid items; the errors of the others are keyed by their index, e.g. "1.title".
	 */
	private Object createList(String resource, Object payload, String account, String user) throws Exception {
		if (!(payload instanceof List)) {
			throw new InvalidDataException("A list of items is expected as body");
		}
		List<Entity> created = new ArrayList<>();
		Map<String, List<String>> errors = new LinkedHashMap<>();
		List<?> items = (List<?>) payload;
		for (int i = 0; i < items.size(); i++) {
			Entity item = entity(items.get(i));
			Map<String, List<String>> itemErrors = errorsOf(item);
			for (Map.Entry<String, List<String>> error : itemErrors.entrySet()) {
				errors.put(i + "." + error.getKey(), error.getValue());
			}
			if (itemErrors.isEmpty()) {
				created.add(store.create(resource, item, account, user));
			}
		}
		return new CreateItemsResponse<>(created, errors);
	}

	private static void validate(Entity item) throws Exception {
		Map<String, List<String>> errors = errorsOf(item);
		if (!errors.isEmpty()) {
			throw new InvalidDataException(item.getClass().getSimpleName() + " is invalid", errors);
		}
	}

	/**
	 * Checks the item with the SDK's validator of its class, where there is one.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, List<String>> errorsOf(Entity item) throws ReflectiveOperationException {
		Class<?> validator;
		try {
			validator = Class.forName("com.norlelor.asina.platform.validator." + item.getClass().getSimpleName() + "Validator");
		} catch (ClassNotFoundException e) {
			return Collections.emptyMap();
		}
		return ((EntityValidator<Entity>) validator.getConstructor().newInstance()).validate(item);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(exchange);
			String authorization = call.header("Authorization");
			if (authorization != null) {
				call.token(liveToken(authorization.replaceFirst("^Bearer ", "")));
				if (call.token() == null) {
					throw new UnauthorizedException("The access token is unknown or has expired");
				}
			}
			respond(exchange, 200, dispatch(call));
		} catch (GenericHttpRequestException e) {
			respond(exchange, e.getStatusCode(), e);
		} catch (Exception e) {
			byte[] message = String.valueOf(e).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(500, message.length);
			exchange.getResponseBody().write(message);
		} finally {
			exchange.close();
		}
	}

	private Object dispatch(Call call) throws Exception {
		List<RouteEntry> entries;
		synchronized (this) {
			entries = new ArrayList<>(routes);
		}
		for (RouteEntry entry : entries) {
			if (entry.matches(call)) {
				if (!entry.open) {
					requireToken(call);
				}
				Object answer = entry.route.answer(call);
				if (answer != PASS) {
					return answer;
				}
			}
		}
		if (!call.segments().isEmpty() && call.segments().get(0).equals("api")) {
			return resource(call);
		}
		throw new ResourceNotFoundException("No path " + call.segments());
	}

	private static void respond(HttpExchange exchange, int status, Object answer) throws IOException {
		if (answer == null) {
			exchange.sendResponseHeaders(204, -1);
			return;
		}
		byte[] body;
		if (answer instanceof ResourceStore.StoredFile) {
			body = ((ResourceStore.StoredFile) answer).data;
			String contentType = ((ResourceStore.StoredFile) answer).contentType;
			exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : "application/octet-stream");
		} else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new JSONWriter(true).write(answer, out);
			body = out.toByteArray();
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}

	/**
	 * Starts the stand-in on the port given as argument (default: a free one) and prints its URL.
	 */
	public static void main(String[] args) throws IOException {
		PlatformStandIn platform = new PlatformStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println("Platform stand-in at " + platform.getUrl());
	}
}
