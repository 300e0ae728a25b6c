/*
 * Signals an expired access token. It extends AsinaException directly, so unlike the HTTP
 * exceptions it has no status code and needs its own catch clause.
 */
package com.norlelor.asina.platform.exception;

public class AccessTokenExpiredException extends AsinaException {

	public AccessTokenExpiredException() {
		super();
	}

	public AccessTokenExpiredException(final Throwable cause) {
		super(cause);
	}

	public AccessTokenExpiredException(final String message) {
		super(message);
	}

	public AccessTokenExpiredException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
