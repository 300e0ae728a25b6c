/*
 * Checks that building an HttpResponse from an error status throws the exception for that status,
 * with details read from the error body where possible. A fake HttpURLConnection answers each
 * status without a network. JSONWriter writes the error bodies in the JSON form the response reads
 * back, so exceptions travel through a real serialize and parse.
 */
package com.norlelor.asina.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.InternalServerErrorException;
import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.json.JSONWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HttpResponseTest {

	/**
	 * A connection that answers with the given status and error body, as HttpURLConnection does.
	 */
	private static HttpURLConnection answering(final int status, final String message, final byte[] errorBody) throws Exception {
		// connect and disconnect do nothing, so no socket is opened. getErrorStream returns a
		// fresh stream on each call, and null when there is no body.
		return new HttpURLConnection(new URL("http://localhost/")) {
			@Override
			public int getResponseCode() {
				return status;
			}

			@Override
			public String getResponseMessage() {
				return message;
			}

			@Override
			public InputStream getErrorStream() {
				return errorBody == null ? null : new ByteArrayInputStream(errorBody);
			}

			@Override
			public void connect() {
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}
		};
	}

	/**
	 * Returns the exception the constructor throws; if the constructor returns normally, fail
	 * stops the test. The return null only satisfies the compiler.
	 */
	private static GenericHttpRequestException thrownFor(int status, String message, byte[] errorBody) throws Exception {
		try {
			new HttpResponse(answering(status, message, errorBody));
		} catch (GenericHttpRequestException e) {
			return e;
		}
		fail("status " + status + " must throw");
		return null;
	}

	private static byte[] json(Object object) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JSONWriter().write(object, out);
		return out.toByteArray();
	}

	@Test
	public void mapsEachErrorStatusToItsException() throws Exception {
		Map<String, List<String>> errors = Collections.singletonMap("title", Collections.singletonList("legalInfo.title.errors.required"));
		// A 400 body carries the message and the map of field errors, and both come back on the
		// thrown InvalidDataException.
		InvalidDataException invalid = (InvalidDataException) thrownFor(400, "Bad Request", json(new InvalidDataException("invalid", errors)));
		assertEquals("invalid", invalid.getMessage());
		assertEquals(errors, invalid.getErrors());

		ResourceNotFoundException notFound = (ResourceNotFoundException) thrownFor(404, "Not Found", json(new ResourceNotFoundException("No legalInfo x")));
		assertEquals("No legalInfo x", notFound.getMessage());

		// A body that can't be read gives the bare exception of the status.
		UnauthorizedException unauthorized = (UnauthorizedException) thrownFor(401, "Unauthorized", "<html>".getBytes("UTF-8"));
		assertEquals(401, unauthorized.getStatusCode());
		assertNull(unauthorized.getMessage());
		// A missing error stream gives the same bare exception.
		assertEquals(401, thrownFor(401, "Unauthorized", null).getStatusCode());

		// For 500 the body's message is ignored, and the message is the HTTP status message.
		InternalServerErrorException serverError = (InternalServerErrorException) thrownFor(500, "Internal Server Error", json(new InvalidDataException("ignored")));
		assertEquals("Internal Server Error", serverError.getMessage());

		// A status with no exception type of its own throws GenericHttpRequestException itself,
		// carrying the status code and status message.
		GenericHttpRequestException other = thrownFor(405, "Method Not Allowed", null);
		assertEquals(GenericHttpRequestException.class, other.getClass());
		assertEquals(405, other.getStatusCode());
		assertEquals("Method Not Allowed", other.getMessage());
	}
}
