/*
 * Offers account-scoped access to the deviceStatus REST resource. The constructor resolves a base
 * URL once. Every method then builds a new RestRequest whose path begins with the deviceAccount
 * segment, followed by deviceStatus and then an optional uuid, filter, list or changes segment.
 * GET serves reads, POST serves filtering and creation, PUT serves update and DELETE serves
 * removal. Fields are final and requests are never reused, so calls do not affect one another.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceStatusFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceStatus;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDeviceStatusClient {

    protected final RestServiceClient client;
    /**
     * Used both to look up the webservice and as the leading path segment of every request.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractDeviceStatusClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The base URL is fetched only here. If that fails, the constructor throws and no instance
        // results.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceStatus get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus").addPath(uuid);
        // For account A and uuid U, the path becomes A, deviceStatus, U. A reply that is not a
        // DeviceStatus makes the cast throw ClassCastException.
        return (DeviceStatus)client.GET(request).getObject();
    }

    public List<DeviceStatus> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus");
        // The cast checks only List itself; a wrong element type surfaces where an element is
        // later used.
        return (List<DeviceStatus>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceStatus> list(DeviceStatusFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus").addPath("filter");
        request.setPayload(filter);
        // The filter is posted as a body to the filter sub-path, and the reply is paged, unlike
        // the unfiltered GET.
        return (PageableList<DeviceStatus>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceStatus> create(List<DeviceStatus> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus").addPath("list");
        request.setPayload(list);
        // The list sub-path separates batch creation from the single-item POST below, which goes
        // to the collection path. The reply reports the created items as a CreateItemsResponse.
        return (CreateItemsResponse<DeviceStatus>)client.POST(request).getObject();
    }
                
    public DeviceStatus create(DeviceStatus deviceStatus ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus");
        request.setPayload(deviceStatus);
        return (DeviceStatus)client.POST(request).getObject();
    }
    public DeviceStatus update(DeviceStatus deviceStatus ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The identifier is read from the object, so it must already be set, and a null argument
        // throws NullPointerException.
        request.addPath(deviceAccount).addPath("deviceStatus").addPath(deviceStatus.getUuid());
        request.setPayload(deviceStatus);
        return (DeviceStatus)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceStatus").addPath(uuid);
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Dividing the millisecond time by 1000 truncates to seconds, so 3999 ms is sent as
        // since=3. A null date throws NullPointerException.
        request.addPath(deviceAccount).addPath("deviceStatus").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
