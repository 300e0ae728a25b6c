/*
 * Signals an HTTP 400 response that can also carry validation messages grouped under string keys.
 */
package com.norlelor.asina.platform.exception;

import java.util.List;
import java.util.Map;

public class InvalidDataException extends GenericHttpRequestException {

	/**
	 * Maps each key to its list of messages; it stays null unless the map constructor or setErrors
	 * supplies it, so readers must check for null.
	 */
	private Map<String, List<String>> errors;

	public InvalidDataException() {
		super(400);
	}

	public InvalidDataException(final Throwable cause) {
		super(400, cause);
	}

	public InvalidDataException(final String message) {
		super(400, message);
	}

	public InvalidDataException(final String message, final Throwable cause) {
		super(400, message, cause);
	}

	public InvalidDataException(final String message, final Map<String, List<String>> errors) {
		super(400, message);
		this.errors = errors;
	}

	public Map<String, List<String>> getErrors() {
		return this.errors;
	}

	public void setErrors(final Map<String, List<String>> errors) {
		this.errors = errors;
	}
}
