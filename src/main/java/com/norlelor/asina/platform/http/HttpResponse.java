package com.norlelor.asina.platform.http;

import com.norlelor.asina.platform.exception.AccessDeniedException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.InternalServerErrorException;
import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.exception.PaymentRequiredException;
import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.exception.TooManyRequestsException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.json.JSONDeserializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A wrapper class for the response of a http request.
 */
public class HttpResponse {

	/**
	 * All of these are assigned once in the constructor, after the error check has passed.
	 */
	private final int responseCode;
	private final String responseMessage;
	private final int contentLength;
	private final String contentType;
	private final Map<String, List<String>> headers;
	/**
	 * Holds either the deserialized JSON result or a FileInputStream over a copy of the body. It
	 * stays null if reading the body failed. The stream is left open for the caller.
	 */
	private Object object;

	/**
	 * Wraps a finished HttpURLConnection. A status of 400 or above becomes a typed exception
	 * before any field is set. Otherwise the status, message, length, type and headers are
	 * captured and the body is read once into object. JSON bodies are deserialized; any other body
	 * is copied to a temporary file and exposed as a stream. Failures while reading the body are
	 * logged rather than thrown. getObject hands the result back through an unchecked cast to the
	 * caller's type.
	 */
	public HttpResponse(HttpURLConnection connection) throws IOException, GenericHttpRequestException {

		// Every branch of throwException throws, so for error statuses the constructor ends here.
		if (connection.getResponseCode() >= 400) { // Error
			throwException(connection.getResponseCode(), connection.getResponseMessage(), connection.getErrorStream());
		}

		responseCode = connection.getResponseCode();
		responseMessage = connection.getResponseMessage();
		contentLength = connection.getContentLength();
		contentType = connection.getContentType();
		headers = connection.getHeaderFields();

		try {
			// Only types starting with "application/json", such as "application/json;
			// charset=UTF-8", go to the deserializer; a missing content type takes the file path.
			if (contentType != null && connection.getInputStream() != null
					&& contentType.startsWith("application/json")) {
				object = JSONDeserializer.fromJSON(connection.getInputStream());
			} else { // Situation with content type isn't json
				// The body is copied so it stays readable after the connection stream is closed by
				// the try-with-resources below.
				File file = File.createTempFile("asina_", "");
				try (InputStream inputStream = connection.getInputStream();
						FileOutputStream outputStream = new FileOutputStream(file)) {
					byte[] buffer = new byte[4096];
					int i = -1;
					// read returns -1 at end of stream; each pass writes exactly the i bytes just
					// read, at most 4096.
					while ((i = inputStream.read(buffer)) > -1) {
						outputStream.write(buffer, 0, i);
					}
				} catch (IOException e) {
					// The partial copy is removed before rethrowing. The outer catch then logs the
					// error, leaving object null.
					file.delete();
					throw e;
				}
				object = new FileInputStream(file);
				file.delete(); // Delete file right away from storage, but it's still existing while inputstream
								// is open.
			}

		} catch (Exception e) {
			// Any failure, including one in JSON parsing, is logged at SEVERE and swallowed, so
			// the response is still built with object null.
			Logger.getLogger(HttpResponse.class.getName()).log(Level.SEVERE, "Error reading request.", e);
		}

	}

	/**
	 * For most statuses the error body is deserialized and cast to the matching exception type. If
	 * the stream is null (NullPointerException) or unreadable (IOException), a bare instance of
	 * that type is thrown instead.
	 */
	private void throwException(int responseCode, String responseMessage, InputStream errorStream)
			throws GenericHttpRequestException {
		switch (responseCode) {
		case HttpURLConnection.HTTP_BAD_REQUEST:
			try {
				throw (InvalidDataException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new InvalidDataException();
			}
		case HttpURLConnection.HTTP_UNAUTHORIZED:
			try {
				throw (UnauthorizedException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new UnauthorizedException();
			}
		case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
			try {
				throw (PaymentRequiredException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new PaymentRequiredException();
			}
		case HttpURLConnection.HTTP_FORBIDDEN:
			try {
				throw (AccessDeniedException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new AccessDeniedException();
			}
		case HttpURLConnection.HTTP_NOT_FOUND:
			try {
				throw (ResourceNotFoundException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new ResourceNotFoundException();
			}
		// A 500 does not read the body; only the status message is carried.
		case HttpURLConnection.HTTP_INTERNAL_ERROR:
			throw new InternalServerErrorException(responseMessage);
		// HttpURLConnection has no named constant for 429, so the number is written directly.
		case 429:
			try {
				throw (TooManyRequestsException) JSONDeserializer.fromJSON(errorStream);
			} catch (IOException | NullPointerException e) { // Should not be thrown normally
				throw new TooManyRequestsException();
			}
		// Any other status of 400 or above, such as 409 or 503, becomes a
		// GenericHttpRequestException carrying the code and message.
		default:
			throw new GenericHttpRequestException(responseCode, responseMessage);
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * HttpURLConnection reports -1 when the length is not known.
	 */
	public int getContentLength() {
		return contentLength;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * This is the connection's own header map, in which the status line appears under a null key.
	 */
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	/**
	 * The cast is unchecked, so a wrong type fails at the caller's assignment: String s =
	 * getObject() throws ClassCastException when object is a FileInputStream.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getObject() {
		return (T) object;
	}

}
