/*
 * Collects the URL, headers and query parameters of one request through setters that return the
 * same instance, so calls can be chained. The constructor seeds a version header, addPath grows
 * the URL, and addParameter gathers values per name. getRequestUrl then joins the URL with the
 * encoded query string. Content type and accept are only stored here for whoever sends the
 * request.
 */
package com.norlelor.asina.platform.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A wrapper class for a http request to the asina platform.
 */
public class HttpRequest {

	/**
	 * LinkedHashMap keeps insertion order, so headers and query pairs come out in the order they
	 * were first added.
	 */
	private final Map<String, String> headers = new LinkedHashMap<>();
	private final Map<String, List<String>> parameters = new LinkedHashMap<>();

	private String contentType = null;
	private String accept = null;
	private String url;

	public HttpRequest(String url) {
		this.url = url;
		// Each new request starts with this header; clearHeaders removes it as well.
		this.headers.put("X-asina-version", "2.0");
	}

	public HttpRequest addPath(String path) {
		if (!url.endsWith("/")) {
			url += "/" + path;
		} else {
			url += path;
		}
		return this;
	}

	public HttpRequest setHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public HttpRequest removeHeader(String name) {
		headers.remove(name);
		return this;
	}

	public HttpRequest clearHeaders() {
		headers.clear();
		return this;
	}

	public Map<String, String> getHeaders() {
		return Collections.unmodifiableMap(headers);
	}

	public HttpRequest addParameter(String name, String value) {
		// Null or empty names and null values are ignored without error; an empty-string value is
		// still kept.
		if (name == null || name.isEmpty() || value == null) {
			return this;
		}
		// A repeated name adds to its list instead of replacing it, so addParameter("id","1") then
		// ("id","2") yields "id=1&id=2".
		if (!parameters.containsKey(name)) {
			parameters.put(name, new ArrayList<>());
		}
		parameters.get(name).add(value);
		return this;
	}

	public HttpRequest removeParameter(String name) {
		parameters.remove(name);
		return this;
	}

	public HttpRequest clearParameters() {
		parameters.clear();
		return this;
	}

	/**
	 * The returned map is a read-only view that reflects later changes; the inner lists are not
	 * wrapped.
	 */
	public Map<String, List<String>> getParameters() {
		return Collections.unmodifiableMap(parameters);
	}

	public String getRequestUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		// The "?" is added only when at least one parameter name exists.
		if (!parameters.isEmpty()) {
			builder.append("?");
			builder.append(buildQueryParameter(parameters));
		}

		return builder.toString();
	}

	public static String buildQueryParameter(Map<String, List<String>> parameters) {
		StringBuilder builder = new StringBuilder();
		try {
			for (String name : parameters.keySet()) {
				for (String value : parameters.get(name)) {
					// A separator goes before every pair except the first. Only values are
					// encoded, names are written as given, so {q:["a b"]} gives "q=a+b".
					if (builder.length() > 0) {
						builder.append("&");
					}
					builder.append(name);
					builder.append("=");
					builder.append(URLEncoder.encode(value, "UTF-8"));
				}
			}
			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Your system doesn't support UTF-8 encoding.");
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * Set the content type to send to the asina platform.
	 * 
	 * @return The HttpRequest for stacking of methods.
	 */
	public HttpRequest setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}

	public String getAccept() {
		return accept;
	}

	/**
	 * Set the accept of the http request.
	 *
	 * @return The HttpRequest for stacking of methods.
	 */
	public HttpRequest setAccept(String accept) {
		this.accept = accept;
		return this;
	}
}
