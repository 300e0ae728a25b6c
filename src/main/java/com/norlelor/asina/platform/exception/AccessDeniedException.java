/*
 * Signals an HTTP 403 response. Every constructor fixes the status code at 403, and the forms
 * without a message leave getMessage() returning null.
 */
package com.norlelor.asina.platform.exception;

public class AccessDeniedException extends GenericHttpRequestException {

	public AccessDeniedException() {
		super(403);
	}

	public AccessDeniedException(final Throwable cause) {
		super(403, cause);
	}

	public AccessDeniedException(final String message) {
		super(403, message);
	}

	public AccessDeniedException(final String message, final Throwable cause) {
		super(403, message, cause);
	}
}
