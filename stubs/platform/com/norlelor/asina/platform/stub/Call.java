package com.norlelor.asina.platform.stub;

import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.json.JSONDeserializer;
import com.norlelor.asina.platform.model.AccessToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform stand-in (stubs/platform, see PlatformStandIn): one request with its
 * method, path segments, parameters (from the query and a form body), headers, body and the
 * caller's access token.
 */
public class Call {

	private final HttpExchange exchange;
	private final List<String> segments = new ArrayList<>();
	private final Map<String, String> pathParameters = new HashMap<>();
	private final Map<String, List<String>> parameters = new LinkedHashMap<>();
	private final byte[] body;
	private AccessToken token;

	Call(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		for (String segment : exchange.getRequestURI().getPath().split("/")) {
			if (!segment.isEmpty()) {
				segments.add(segment);
			}
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] bytes = new byte[4096];
			int read;
			while ((read = in.read(bytes)) > -1) {
				buffer.write(bytes, 0, read);
			}
		}
		body = buffer.toByteArray();
		addParameters(exchange.getRequestURI().getRawQuery());
		String contentType = header("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			addParameters(new String(body, "UTF-8"));
		}
	}

	private void addParameters(String query) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int equals = pair.indexOf('=');
			String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
			String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
			if (!parameters.containsKey(name)) {
				parameters.put(name, new ArrayList<String>());
			}
			parameters.get(name).add(value);
		}
	}

	public String method() {
		return exchange.getRequestMethod();
	}

	public List<String> segments() {
		return Collections.unmodifiableList(segments);
	}

	/**
	 * The segment bound to {name} in the route's pattern.
	 */
	public String path(String name) {
		return pathParameters.get(name);
	}

	void bind(String name, String value) {
		pathParameters.put(name, value);
	}

	/**
	 * The first value of the parameter, or null.
	 */
	public String param(String name) {
		List<String> values = parameters.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	public byte[] body() {
		return body;
	}

	/**
	 * The body read back by the SDK's JSONDeserializer; null for an empty body.
	 */
	public Object payload() throws InvalidDataException {
		if (body.length == 0) {
			return null;
		}
		try {
			return JSONDeserializer.fromJSON(new ByteArrayInputStream(body));
		} catch (IOException e) {
			throw new InvalidDataException("The body could not be read: " + e.getCause());
		}
	}

	public AccessToken token() {
		return token;
	}

	void token(AccessToken token) {
		this.token = token;
	}

	/**
	 * The username of the token's account, or null without a token.
	 */
	public String username() {
		return token == null || token.getAccount() == null ? null : token.getAccount().getUsername();
	}
}
