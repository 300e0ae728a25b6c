/*
 * Signals an HTTP 404 response. All four constructors fix the status code at 404; only the forms
 * that take a message give getMessage() a value.
 */
package com.norlelor.asina.platform.exception;

public class ResourceNotFoundException extends GenericHttpRequestException {

	public ResourceNotFoundException() {
		super(404);
	}

	public ResourceNotFoundException(final Throwable cause) {
		super(404, cause);
	}

	public ResourceNotFoundException(final String message) {
		super(404, message);
	}

	public ResourceNotFoundException(final String message, final Throwable cause) {
		super(404, message, cause);
	}
}
