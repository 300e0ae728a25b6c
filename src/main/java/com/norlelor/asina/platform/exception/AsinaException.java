/*
 * Abstract checked root of the HTTP status exceptions and AccessTokenExpiredException, so one
 * catch handles all of them; constructors only forward to Exception.
 */
package com.norlelor.asina.platform.exception;

public abstract class AsinaException extends Exception {

	public AsinaException() {
		super();
	}

	public AsinaException(final Throwable cause) {
		super(cause);
	}

	public AsinaException(final String message) {
		super(message);
	}

	public AsinaException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
