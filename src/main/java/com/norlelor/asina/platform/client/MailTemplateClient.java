package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;
import java.util.Map;

/**
 * Extends the generated base with a send action that the base does not provide.
 */
public class MailTemplateClient extends AbstractMailTemplateClient {

    public MailTemplateClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }

    /**
     * Sends the mail template with the given service label, using the given
     * template variables as payload
     *
     * @param serviceLabel
     * @param templateVariables
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void send(String serviceLabel, Map<String, Object> templateVariables) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path is baseUrl/mailTemplate/{serviceLabel}/send. The device account is not part of
        // it, and the variables travel only in the body.
        request.addPath("mailTemplate").addPath(serviceLabel).addPath("send");
        request.setPayload(templateVariables);
        // The response body is read but not returned, so errors reach the caller only as the
        // exceptions declared on the POST.
        client.POST(request).getObject();
    }
}
