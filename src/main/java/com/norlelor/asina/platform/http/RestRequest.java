package com.norlelor.asina.platform.http;

/**
 * A JSON request to the asina platform: RestServiceClient writes the payload with JSONWriter as the
 * body of POST and PUT requests, and the answer is read back as JSON.
 */
public class RestRequest extends HttpRequest {

	private Object payload;

	public RestRequest(String url) {
		super(url);
		setContentType("application/json");
		setAccept("application/json");
	}

	public Object getPayload() {
		return payload;
	}

	/**
	 * A null payload sends no body.
	 *
	 * @return The RestRequest for stacking of methods.
	 */
	public RestRequest setPayload(Object payload) {
		this.payload = payload;
		return this;
	}
}
