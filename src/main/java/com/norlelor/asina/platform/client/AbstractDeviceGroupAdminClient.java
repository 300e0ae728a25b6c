/*
 * Turns the deviceGroupAdmin REST resource into Java method calls. The constructor looks up a base
 * URL once. Each method then builds a new RestRequest from it, appends path segments, and may
 * attach a payload or query parameter before sending it through the shared RestServiceClient. The
 * only state is three final fields, so once the object is built, calls can come in any order and
 * any number of times. Each reply arrives as an untyped object that the method casts to the model
 * type it expects.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceGroupAdminFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceGroupAdmin;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDeviceGroupAdminClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    /**
     * Set once in the constructor and never refreshed, so every request from this instance starts
     * from the same address.
     */
    protected final String baseUrl;

    public AbstractDeviceGroupAdminClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // If this lookup throws any of the declared exceptions, construction fails, so no instance
        // ever exists without a base URL.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceGroupAdmin get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupAdmin").addPath(uuid);
        return (DeviceGroupAdmin)client.GET(request).getObject();
    }

    public List<DeviceGroupAdmin> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupAdmin");
        // The cast checks only that the result is a List. Generic element types are erased, so a
        // wrong element type shows up later as a ClassCastException wherever an element is used.
        return (List<DeviceGroupAdmin>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceGroupAdmin> list(DeviceGroupAdminFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The filter travels as a POST body to a filter sub-path rather than as query parameters.
        // The reply is a PageableList rather than the plain List returned by the no-argument
        // overload.
        request.addPath("deviceGroupAdmin").addPath("filter");
        request.setPayload(filter);
        return (PageableList<DeviceGroupAdmin>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceGroupAdmin> create(List<DeviceGroupAdmin> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupAdmin").addPath("list");
        request.setPayload(list);
        return (CreateItemsResponse<DeviceGroupAdmin>)client.POST(request).getObject();
    }
                
    public DeviceGroupAdmin create(DeviceGroupAdmin deviceGroupAdmin ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupAdmin");
        request.setPayload(deviceGroupAdmin);
        return (DeviceGroupAdmin)client.POST(request).getObject();
    }
    public DeviceGroupAdmin update(DeviceGroupAdmin deviceGroupAdmin ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path takes the uuid from the object itself, so a null argument throws
        // NullPointerException before anything is sent.
        request.addPath("deviceGroupAdmin").addPath(deviceGroupAdmin.getUuid());
        request.setPayload(deviceGroupAdmin);
        return (DeviceGroupAdmin)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupAdmin").addPath(uuid);
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Date.getTime returns milliseconds, and integer division turns them into whole seconds,
        // dropping the remainder. For example, 1500 ms is sent as since=1. A null date throws
        // NullPointerException.
        request.addPath("deviceGroupAdmin").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
