/*
 * Signals an HTTP 401 response. Every constructor fixes the status code at 401; the no-argument
 * and cause-only forms leave getMessage() null.
 */
package com.norlelor.asina.platform.exception;

public class UnauthorizedException extends GenericHttpRequestException {

	public UnauthorizedException() {
		super(401);
	}

	public UnauthorizedException(final Throwable cause) {
		super(401, cause);
	}

	public UnauthorizedException(final String message) {
		super(401, message);
	}

	public UnauthorizedException(final String message, final Throwable cause) {
		super(401, message, cause);
	}
}
