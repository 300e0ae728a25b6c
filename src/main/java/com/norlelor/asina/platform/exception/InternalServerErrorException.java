/*
 * Signals an HTTP 500 response. Each constructor passes 500 to GenericHttpRequestException, so
 * getStatusCode() returns 500 for callers that branch on the code.
 */
package com.norlelor.asina.platform.exception;

public class InternalServerErrorException extends GenericHttpRequestException {

	public InternalServerErrorException() {
		super(500);
	}

	public InternalServerErrorException(final Throwable cause) {
		super(500, cause);
	}

	public InternalServerErrorException(final String message) {
		super(500, message);
	}

	public InternalServerErrorException(final String message, final Throwable cause) {
		super(500, message, cause);
	}
}
