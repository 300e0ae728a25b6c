/*
 * Sends HTTP requests to a platform through HttpURLConnection, attaching a bearer access token and
 * any extra headers the caller registered. The constructors that take credentials or a token first
 * POST to access/login or access/validate and store the returned AccessToken, which later requests
 * then send. The public verb methods route to one of three private senders: a get-like one with no
 * body, a post-like one that writes form parameters or a JSON payload, and a multipart upload
 * sender. Each sender checks token expiry before connecting and wraps IOExceptions with the method
 * and URL. Webservice lookups are cached per name.
 */
package com.norlelor.asina.platform.http;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.json.JSONWriter;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Webservice;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RestServiceClient implements Closeable {

    /**
     * Cache from webservice name to a map of those services keyed by namespace; getWebservice
     * fills it lazily and nothing here removes entries.
     */
    private final Map<String, Map<String, Webservice>> webservices = new HashMap<>();
    /**
     * Headers copied onto every request before it is sent; LinkedHashMap keeps insertion order, so
     * they are applied in the order they were added.
     */
    private final Map<String, String> extraHttpHeaders = new LinkedHashMap<>();
    private final String platformUrl;
    /**
     * Null when built with the URL-only constructor; then no Authorization header is sent and the
     * expiry check is skipped.
     */
    private AccessToken accessToken;

    /**
     * Leaves the token unset, so requests from this client carry no Authorization header.
     */
    public RestServiceClient(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public RestServiceClient(String platformUrl, AccessToken token) throws GenericHttpRequestException, IOException {
        this.platformUrl = platformUrl;
        // The given token is stored before validating, so the validate request itself carries it
        // as a bearer header and goes through the expiry check; if that check throws, the catch
        // only logs it and the original token stays in place.
        this.accessToken = token;
        try {
            this.accessToken = (AccessToken) POST(new HttpRequest(platformUrl).addPath("access").addPath("validate").addParameter("accessToken", token.getToken()).setContentType("application/x-www-form-urlencoded").setAccept("application/json")).getObject();
        } catch (AccessTokenExpiredException ex) {
            Logger.getLogger(RestServiceClient.class.getName()).log(Level.SEVERE, "Could not retrieve AccessToken.", ex);
        }
    }

    public RestServiceClient(String platformUrl, String token) throws GenericHttpRequestException, IOException {
        this.platformUrl = platformUrl;
        try {
            // The token field is still null here, so the validate call sends no Authorization
            // header and skips the expiry check; on AccessTokenExpiredException the field stays
            // null.
            this.accessToken = (AccessToken) POST(new HttpRequest(platformUrl).addPath("access").addPath("validate").addParameter("accessToken", token).setContentType("application/x-www-form-urlencoded").setAccept("application/json")).getObject();
        } catch (AccessTokenExpiredException ex) {
            Logger.getLogger(RestServiceClient.class.getName()).log(Level.SEVERE, "Could not retrieve AccessToken.", ex);
        }
    }

    public RestServiceClient(String urlBase, String username, String password) throws GenericHttpRequestException, IOException {
        this.platformUrl = urlBase;
        try {
            // Logs in with form-encoded username and password and casts the response object to
            // AccessToken. An AccessTokenExpiredException is only logged, leaving the token null,
            // while GenericHttpRequestException and IOException propagate out of the constructor.
            accessToken = (AccessToken) POST(new HttpRequest(urlBase).addPath("access").addPath("login").addParameter("username", username).addParameter("password", password).setContentType("application/x-www-form-urlencoded").setAccept("application/json")).getObject();
        } catch (AccessTokenExpiredException ex) {
            Logger.getLogger(RestServiceClient.class.getName()).log(Level.SEVERE, "Could not retrieve AccessToken.", ex);
        }
    }

    /**
     * Returns the value previously stored under the key, or null if there was none, as Map.put
     * does; the header applies to all later requests.
     */
    public String addExtraHttpHeader(String key, String value) {
        return extraHttpHeaders.put(key, value);
    }

    /**
     * Returns the removed value, or null if the key was absent; later requests no longer get this
     * header.
     */
    public String removeExtraHttpHeader(String key) {
        return extraHttpHeaders.remove(key);
    }

    /**
     * @return the accessToken
     */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * GET and DELETE share the body-less sender.
     */
    public HttpResponse GET(HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doGetlikeRequest("GET", request);
    }

    public final HttpResponse POST(HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doPostlikeRequest("POST", request);
    }

    public final HttpResponse POST(RestRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doPostlikeRequest("POST", request);
    }

    /**
     * UploadRequest extends HttpRequest, so Java picks this overload only for an argument whose
     * static type is UploadRequest; one typed as HttpRequest goes to the form sender instead.
     */
    public final HttpResponse POST(UploadRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doUpload("POST", request);
    }

    public final HttpResponse PUT(HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doPostlikeRequest("PUT", request);
    }

    public final HttpResponse PUT(RestRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doPostlikeRequest("PUT", request);
    }

    public final HttpResponse PUT(UploadRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doUpload("PUT", request);
    }

    public final HttpResponse DELETE(HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        return doGetlikeRequest("DELETE", request);
    }

    /**
     * Holds no resources to release; each request disconnects its own connection.
     */
    @Override
    public void close() {
    }

    /**
     * Returns the service whose namespace equals owner among those fetched for name. The first
     * call for a name GETs webservice/personal/<name> and caches the results; if the response
     * object is null nothing is cached, null is returned and the next call fetches again. Services
     * sharing a namespace overwrite each other, the last in the list winning.
     */
    public Webservice getWebservice(String name, String owner) throws GenericHttpRequestException, IOException, AccessTokenExpiredException {
        if (!webservices.containsKey(name)) {
            List<Webservice> wlist = (List<Webservice>) GET(new HttpRequest(platformUrl).addPath("webservice").addPath("personal").addPath(name)).getObject();

            if (wlist != null) {
                Map<String, Webservice> servicenamemap = new HashMap<>();
                for (Webservice ws : wlist) {
                    servicenamemap.put(ws.getNamespace(), ws);
                }
                webservices.put(name, servicenamemap);
            }
        }
        if (!webservices.containsKey(name)) {
            return null;
        }
        return webservices.get(name).get(owner);
    }

    private HttpResponse doGetlikeRequest(String method, HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        try {
            // Throws before any connection is opened when the expiry lies in the past; the
            // exception is not an IOException, so it escapes the catch below unwrapped.
            if (accessToken != null && accessToken.getExpiry().before(new Date())) {
                throw new AccessTokenExpiredException();
            }
            // Copies the extra headers into the request object itself, so they remain on it after
            // this call.
            for (Map.Entry<String, String> headerEntry : extraHttpHeaders.entrySet()) {
                request.setHeader(headerEntry.getKey(), headerEntry.getValue());
            }
            // Uses getRequestUrl, whereas the form sender uses getUrl and writes the parameters
            // into the body.
            String urlString = request.getRequestUrl();
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setRequestMethod(method);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken.getToken());
            }
            if (request.getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getAccept() != null) {
                connection.setRequestProperty("Accept", request.getAccept());
            }
            // Request headers are set last, so one named Content-Type, Accept or Authorization
            // replaces the value set above, since setRequestProperty overwrites.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The response is built from the still-open connection; disconnect runs only
            // afterwards.
            HttpResponse response = new HttpResponse(connection);
            connection.disconnect();
            return response;
        } catch (IOException ex) {
            // Rethrows with the method and URL in the message, keeping the original exception as
            // cause.
            throw new IOException("Could not send request to " + method + " " + request.getRequestUrl(), ex);
        }
    }

    private HttpResponse doPostlikeRequest(String method, HttpRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        try {
            if (accessToken != null && accessToken.getExpiry().before(new Date())) {
                throw new AccessTokenExpiredException();
            }
            for (Map.Entry<String, String> headerEntry : extraHttpHeaders.entrySet()) {
                request.setHeader(headerEntry.getKey(), headerEntry.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(method);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken.getToken());
            }
            if (request.getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getAccept() != null) {
                connection.setRequestProperty("Accept", request.getAccept());
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body is written only when parameters exist, encoded by buildQueryParameter and
            // sent as UTF-8 text; with no parameters setDoOutput stays false and no body is sent.
            if (!request.getParameters().isEmpty()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream();
                        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8")) {
                    writer.append(HttpRequest.buildQueryParameter(request.getParameters()));
                }
            }
            HttpResponse response = new HttpResponse(connection);
            connection.disconnect();
            return response;
        } catch (IOException ex) {
            throw new IOException("Could not send request to " + method + " " + request.getRequestUrl(), ex);
        }
    }

    private HttpResponse doPostlikeRequest(String method, RestRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        try {
            if (accessToken != null && accessToken.getExpiry().before(new Date())) {
                throw new AccessTokenExpiredException();
            }
            for (Map.Entry<String, String> headerEntry : extraHttpHeaders.entrySet()) {
                request.setHeader(headerEntry.getKey(), headerEntry.getValue());
            }
            String urlString = request.getRequestUrl();
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setRequestMethod(method);
            // Only this sender sets a connect timeout, 5000 milliseconds.
            connection.setConnectTimeout(5000);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken.getToken());
            }
            if (request.getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getAccept() != null) {
                connection.setRequestProperty("Accept", request.getAccept());
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // JSONWriter serializes the payload straight into the connection stream; a null
            // payload sends no body.
            if (request.getPayload() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    new JSONWriter(true).write(request.getPayload(), out);
                }
            }
            HttpResponse response = new HttpResponse(connection);
            connection.disconnect();
            return response;
        } catch (IOException ex) {
            throw new IOException("Could not send request to " + method + " " + request.getRequestUrl(), ex);
        }
    }

    private HttpResponse doUpload(String method, UploadRequest request) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        try {
            if (accessToken != null && accessToken.getExpiry().before(new Date())) {
                throw new AccessTokenExpiredException();
            }
            for (Map.Entry<String, String> headerEntry : extraHttpHeaders.entrySet()) {
                request.setHeader(headerEntry.getKey(), headerEntry.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(method);
            // Fixed boundary used both in the Content-Type header and to separate the parts.
            String boundary = "---------------------------" + "asina";
            byte[] boundaryLine = ("--" + boundary + "\r\n").getBytes("utf-8");
            // Set as a request header rather than through the content type, so the header loop
            // below applies it after, and over, any content type on the request.
            request.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
            request.setHeader("User-Agent", "RestServiceClient");
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken.getToken());
            }
            if (request.getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getAccept() != null) {
                connection.setRequestProperty("Accept", request.getAccept());
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setDoOutput(true);
            try (OutputStream outputStream = connection.getOutputStream()) {
                // Each value of a parameter becomes its own text part under the same name; for
                // example tag mapped to a and b writes two parts, both named tag.
                for (String key : request.getParameters().keySet()) {
                    for (String val : request.getParameters().get(key)) {
                        outputStream.write(boundaryLine);
                        outputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
                        outputStream.write("Content-Type: text/plain; charset=utf-8\r\n\r\n".getBytes());
                        outputStream.write(val.getBytes("utf-8"));
                        outputStream.write("\r\n".getBytes());
                    }
                }
                // File parts are copied in 4096-byte chunks until read signals end of stream, then
                // followed by CRLF; each part's stream is closed once copied.
                for (HttpRequestPart upload : request.getUploads()) {
                    outputStream.write(boundaryLine);
                    outputStream.write(("Content-Disposition: form-data; name=\"" + upload.getName() + "\"\r\n").getBytes());
                    outputStream.write(("Content-Type: " + upload.getContentType() + "\r\n\r\n").getBytes());
                    try (InputStream input = upload.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = input.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.write("\r\n".getBytes());
                    }
                }
                // The boundary with two trailing dashes marks the end of the multipart body.
                outputStream.write((("--" + boundary + "--").getBytes("utf-8")));
                outputStream.flush();
            }
            HttpResponse response = new HttpResponse(connection);
            connection.disconnect();
            return response;
        } catch (IOException ex) {
            throw new IOException("Could not send request to " + method + " " + request.getRequestUrl(), ex);
        }
    }

}
