package com.norlelor.asina.platform.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * A named file part of an UploadRequest. The content type is guessed from the file name, with
 * application/octet-stream where the name tells nothing (e.g. ".apk").
 */
public class HttpRequestPart {

	private final String name;
	private final String contentType;
	private final File file;

	public HttpRequestPart(String name, File file) {
		this.name = name;
		this.file = file;
		String guessed = URLConnection.guessContentTypeFromName(file.getName());
		this.contentType = guessed != null ? guessed : "application/octet-stream";
	}

	public String getName() {
		return name;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * Opens a new stream on the file each time; the caller closes it.
	 */
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
