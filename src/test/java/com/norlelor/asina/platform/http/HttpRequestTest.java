/*
 * Checks how HttpRequest builds its URL from a base, path segments and query parameters, and that
 * a new request carries a version header.
 */
package com.norlelor.asina.platform.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HttpRequestTest {

	@Test
	public void buildsPathAndQueryWithEncodedRepeatedValues() {
		HttpRequest request = new HttpRequest("http://host/api").addPath("application").addPath("list");
		// A parameter with a null name or null value is dropped, while an empty value stays as
		// "empty=". Repeated names keep their order, and values are form-encoded: "a b" becomes
		// a+b and "c&d" becomes c%26d.
		request.addParameter("name", "a b").addParameter("name", "c&d").addParameter(null, "x")
				.addParameter("skipped", null).addParameter("empty", "");

		assertEquals("http://host/api/application/list?name=a+b&name=c%26d&empty=",
				request.getRequestUrl());
		// Clearing the parameters leaves the path segments in place.
		assertEquals("http://host/api/application/list",
				request.clearParameters().getRequestUrl());
	}

	@Test
	public void startsWithTheVersionHeader() {
		HttpRequest request = new HttpRequest("http://host/");
		assertEquals("2.0", request.getHeaders().get("X-asina-version"));
		// A base ending in a slash does not give a double slash when a segment is added.
		assertEquals("http://host/x", request.addPath("x").getUrl());
		assertEquals(0, request.clearHeaders().getHeaders().size());
	}
}
