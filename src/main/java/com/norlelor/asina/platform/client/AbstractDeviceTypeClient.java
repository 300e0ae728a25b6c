/*
 * Gives typed access to the deviceType REST resource, with paths placed directly under the base
 * URL and no account segment. The constructor still uses deviceAccount to find the webservice that
 * supplies that URL, and stores the URL once. Each call starts a new RestRequest with the
 * deviceType segment, adds any item, filter, list or changes part, and sends it with the fitting
 * HTTP verb. Replies are cast to the declared model types.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceTypeFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceType;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDeviceTypeClient {

    protected final RestServiceClient client;
    /**
     * Only the constructor's webservice lookup reads this field. The paths built in this class
     * leave it out.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractDeviceTypeClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // A lookup failure propagates from the constructor, so every instance has its base URL
        // set.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceType get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType").addPath(uuid);
        // If the reply is not a DeviceType, the cast throws ClassCastException.
        return (DeviceType)client.GET(request).getObject();
    }

    public List<DeviceType> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType");
        return (List<DeviceType>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceType> list(DeviceTypeFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType").addPath("filter");
        request.setPayload(filter);
        // Filtering posts the filter to the filter sub-path and returns a PageableList, whereas
        // the plain list call uses GET and returns a List.
        return (PageableList<DeviceType>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceType> create(List<DeviceType> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType").addPath("list");
        request.setPayload(list);
        return (CreateItemsResponse<DeviceType>)client.POST(request).getObject();
    }
                
    public DeviceType create(DeviceType deviceType ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType");
        request.setPayload(deviceType);
        return (DeviceType)client.POST(request).getObject();
    }
    public DeviceType update(DeviceType deviceType ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path uses the uuid stored in the object, so updating needs an object with its
        // identifier set. A null argument throws NullPointerException.
        request.addPath("deviceType").addPath(deviceType.getUuid());
        request.setPayload(deviceType);
        return (DeviceType)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceType").addPath(uuid);
        // Returns nothing; a failure shows only as one of the declared exceptions.
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Seconds are obtained by integer division of the milliseconds, which drops the remainder:
        // 2500 ms gives since=2.
        request.addPath("deviceType").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
