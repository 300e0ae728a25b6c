package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessDeniedException;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Account;
import com.norlelor.asina.platform.model.DeviceNotification;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call is a POST against platformUrl itself rather than a device-account base URL, and every
 * response is read and then discarded.
 */
public class NotifyClient {

    private final RestServiceClient client;
    private final String platformUrl;

    public NotifyClient(RestServiceClient client, String platformUrl) {
        this.client = client;
        this.platformUrl = platformUrl;
    }

    /**
     * Broadcasts a message to the Devices of the Platform
     *
     * @param deviceNotification
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void broadcast(DeviceNotification deviceNotification) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        if (client.getAccessToken() == null) {
            throw new AccessDeniedException("User not authorized");
        }

        RestRequest request = new RestRequest(platformUrl);

        request.addPath("notify");

        request.setPayload(deviceNotification);

        request.setHeader("Authorization", "Bearer " + client.getAccessToken().getToken());

        client.POST(request).getObject();
    }

    /**
     * Broadcasts a message to all Devices of the Device Account
     *
     * @param deviceAccount
     * @param deviceNotification
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void notifyAllDevices(String deviceAccount, DeviceNotification deviceNotification) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // Checked first so that a missing token fails with AccessDeniedException before any
        // request is built, instead of a NullPointerException at the header line.
        if (client.getAccessToken() == null) {
            throw new AccessDeniedException("User not authorized");
        }

        RestRequest request = new RestRequest(platformUrl);

        request.addPath("notify").addPath(deviceAccount);

        request.setPayload(deviceNotification);

        request.setHeader("Authorization", "Bearer " + client.getAccessToken().getToken());

        client.POST(request).getObject();
    }

    /**
     * Broadcasts a message to Device with the given IMEI and the given Device
     * Account
     *
     * @param deviceAccount
     * @param imei
     * @param deviceNotification
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void notifySingleDevice(String deviceAccount, String imei, DeviceNotification deviceNotification) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // Same guard as notifyAllDevices. It must stay ahead of the header line, which
        // dereferences the token.
        if (client.getAccessToken() == null) {
            throw new AccessDeniedException("User not authorized");
        }

        RestRequest request = new RestRequest(platformUrl);

        // Example: account "acme" and imei "123" give platformUrl/notify/acme/imei/123.
        request.addPath("notify").addPath(deviceAccount).addPath("imei").addPath(imei);

        request.setPayload(deviceNotification);

        request.setHeader("Authorization", "Bearer " + client.getAccessToken().getToken());

        client.POST(request).getObject();
    }

    /**
     * Sends a mail to the given address with the given template variables
     *
     * @param deviceAccount
     * @param mail
     * @param templateVariables
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void notifyUser(String deviceAccount, String mail, Map<String, Object> templateVariables) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        if (client.getAccessToken() == null) {
            throw new AccessDeniedException("User not authorized");
        }
        RestRequest request = new RestRequest(platformUrl);

        // The address is sent as a path segment, and the body carries only the template variables,
        // which may be null here.
        request.addPath("notify").addPath(deviceAccount).addPath("mail").addPath(mail);

        request.setPayload(templateVariables);

        request.setHeader("Authorization", "Bearer " + client.getAccessToken().getToken());

        client.POST(request).getObject();
    }

    /**
     * Sends a mail utilizing the MailTemplate system to the specified account.
     * The template is specified by the given templateServiceLabel; the
     * recipient is added to the template variables as "recipient"
     *
     * @param deviceAccount
     * @param mailRecipient
     * @param templateServiceLabel
     * @param templateVariables
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public void notifyUser(String deviceAccount, Account mailRecipient, String templateServiceLabel, Map<String, Object> templateVariables) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // Same guard as the other per-account methods. It must stay ahead of the header line,
        // which dereferences the token.
        if (client.getAccessToken() == null) {
            throw new AccessDeniedException("User not authorized");
        }

        // Empty maps are replaced as well as null ones, so an immutable empty map such as
        // Collections.emptyMap() never reaches put. A non-empty map is modified in place, so the
        // caller sees the added entry.
        if (templateVariables == null || templateVariables.isEmpty()) {
            templateVariables = new HashMap<>();
        }

        // Overwrites any "recipient" entry the caller supplied, and the whole Account object is
        // sent as its value.
        templateVariables.put("recipient", mailRecipient);

        RestRequest request = new RestRequest(platformUrl);

        request.addPath("notify").addPath(deviceAccount).addPath("mailTemplate").addPath(templateServiceLabel);

        request.setPayload(templateVariables);

        request.setHeader("Authorization", "Bearer " + client.getAccessToken().getToken());

        client.POST(request).getObject();
    }
}
