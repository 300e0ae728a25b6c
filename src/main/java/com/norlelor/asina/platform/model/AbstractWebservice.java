package com.norlelor.asina.platform.model;

/**
 * A webservice of the platform: RestServiceClient looks it up by namespace, and each client
 * builds its requests on the base URL.
 */
public abstract class AbstractWebservice extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String namespace;
	private String baseUrl;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
