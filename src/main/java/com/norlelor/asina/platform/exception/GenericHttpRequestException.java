package com.norlelor.asina.platform.exception;

/**
 * Base for the status-specific exceptions. The message lives in its own field, so it can be
 * replaced after construction.
 */
public class GenericHttpRequestException extends AsinaException {

	private final int statusCode;
	private String message;

	public GenericHttpRequestException(final int statusCode) {
		this.statusCode = statusCode;
	}

	public GenericHttpRequestException(final int statusCode, final Throwable cause) {
		// The message stays null here, even though Throwable would otherwise derive one from the
		// cause.
		super(cause);
		this.statusCode = statusCode;
	}

	public GenericHttpRequestException(final int statusCode, final String message) {
		super(message);
		this.statusCode = statusCode;
		this.message = message;
	}

	public GenericHttpRequestException(final int statusCode, final String message, final Throwable cause) {
		super(message, cause);
		this.statusCode = statusCode;
		this.message = message;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	@Override
	public String getMessage() {
		// Returns null unless a message was passed in or set; getLocalizedMessage() follows this
		// too.
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void setLocalizedMessage(final String message) {
		this.setMessage(message);
	}

	/**
	 * The platform sends its errors as these exceptions written by JSONWriter, which writes every
	 * public getter and could not read a trace back. printStackTrace() does not call this.
	 */
	@Override
	public StackTraceElement[] getStackTrace() {
		return null;
	}
}
