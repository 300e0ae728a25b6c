/*
 * Signals an HTTP 402 response. Every constructor pins the status code at 402, and the forms
 * without a message leave getMessage() returning null.
 */
package com.norlelor.asina.platform.exception;

public class PaymentRequiredException extends GenericHttpRequestException {

	public PaymentRequiredException() {
		super(402);
	}

	public PaymentRequiredException(final Throwable cause) {
		super(402, cause);
	}

	public PaymentRequiredException(final String message) {
		super(402, message);
	}

	public PaymentRequiredException(final String message, final Throwable cause) {
		super(402, message, cause);
	}
}
