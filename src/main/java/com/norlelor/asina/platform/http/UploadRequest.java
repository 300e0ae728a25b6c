/*
 * An HttpRequest that also collects file parts in insertion order; RestServiceClient writes them
 * after the text parameters in multipart uploads.
 */
package com.norlelor.asina.platform.http;

import java.util.ArrayList;
import java.util.List;

public class UploadRequest extends HttpRequest {

    private final List<HttpRequestPart> uploads = new ArrayList<>();

    public UploadRequest(String path) {
        super(path);
    }

    public void addUpload(HttpRequestPart part) {
        uploads.add(part);
    }

    public List<HttpRequestPart> getUploads() {
        return uploads;
    }

}
