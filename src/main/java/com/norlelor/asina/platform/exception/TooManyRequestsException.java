/*
 * Signals an HTTP 429 response. Each constructor sets the status code to 429, and the forms
 * without a message leave getMessage() returning null.
 */
package com.norlelor.asina.platform.exception;

public class TooManyRequestsException extends GenericHttpRequestException {

	public TooManyRequestsException() {
		super(429);
	}

	public TooManyRequestsException(final Throwable cause) {
		super(429, cause);
	}

	public TooManyRequestsException(final String message) {
		super(429, message);
	}

	public TooManyRequestsException(final String message, final Throwable cause) {
		super(429, message, cause);
	}
}
