/*
 * Maps the deviceGroupMember REST resource onto get, list, create, update, delete and
 * change-tracking calls. A base URL is resolved once in the constructor and kept in a final field.
 * Each method then builds a new RestRequest from it, adds the resource segment and any extra
 * segment, payload or parameter, and sends it with the HTTP verb that fits the operation. Since
 * nothing changes after construction, requests can be made in any order. Each result is the
 * client's decoded response object cast to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceGroupMemberFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceGroupMember;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDeviceGroupMemberClient {

    protected final RestServiceClient client;
    /**
     * Here deviceAccount is used only for the webservice lookup. None of the request paths in this
     * class include it.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractDeviceGroupMemberClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // If the lookup fails, construction fails with the same exception, so baseUrl is always
        // set on a usable instance.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceGroupMember get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupMember").addPath(uuid);
        return (DeviceGroupMember)client.GET(request).getObject();
    }

    public List<DeviceGroupMember> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupMember");
        // Only the List type is checked at runtime; a mismatched element type surfaces later,
        // wherever an element is read.
        return (List<DeviceGroupMember>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceGroupMember> list(DeviceGroupMemberFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupMember").addPath("filter");
        request.setPayload(filter);
        // Filtering is a POST to the filter sub-path with the filter object as the body. The reply
        // is a PageableList, not the plain List of the unfiltered call.
        return (PageableList<DeviceGroupMember>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceGroupMember> create(List<DeviceGroupMember> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupMember").addPath("list");
        request.setPayload(list);
        return (CreateItemsResponse<DeviceGroupMember>)client.POST(request).getObject();
    }
                
    public DeviceGroupMember create(DeviceGroupMember deviceGroupMember ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // A single create posts to the collection path itself, while the batch overload uses the
        // list sub-path.
        request.addPath("deviceGroupMember");
        request.setPayload(deviceGroupMember);
        return (DeviceGroupMember)client.POST(request).getObject();
    }
    public DeviceGroupMember update(DeviceGroupMember deviceGroupMember ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The target comes from getUuid on the argument, so the object must already carry its
        // identifier. A null argument throws NullPointerException before sending.
        request.addPath("deviceGroupMember").addPath(deviceGroupMember.getUuid());
        request.setPayload(deviceGroupMember);
        return (DeviceGroupMember)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroupMember").addPath(uuid);
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The milliseconds are divided by 1000 using integer division, which truncates: 999 ms
        // gives since=0. A null date throws NullPointerException.
        request.addPath("deviceGroupMember").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
