/*
 * Gives typed access to the deviceGroup resource. A base URL is resolved at construction, and
 * every call starts a new RestRequest from it. That request gets the resource segment and an
 * optional item, sub-path, payload or parameter, and then goes to one of the client's HTTP verbs.
 * No request state is kept between calls, because each method builds its own request object. The
 * fields are final and only read. Casting each reply to the declared type relies on the
 * RestServiceClient having decoded it into a matching object.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceGroupFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceGroup;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDeviceGroupClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    /**
     * Holds the address that every request starts from. It is computed only once, so an instance
     * keeps using it for its whole life.
     */
    protected final String baseUrl;

    public AbstractDeviceGroupClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The deviceAccount and the fixed service identifier select which webservice supplies the
        // base URL. Any exception from this lookup propagates out of the constructor.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceGroup get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup").addPath(uuid);
        // If the reply object is not a DeviceGroup, this cast throws ClassCastException.
        return (DeviceGroup)client.GET(request).getObject();
    }

    public List<DeviceGroup> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup");
        return (List<DeviceGroup>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceGroup> list(DeviceGroupFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup").addPath("filter");
        request.setPayload(filter);
        return (PageableList<DeviceGroup>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceGroup> create(List<DeviceGroup> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // A batch create posts the whole list to a separate list sub-path. The reply is a
        // CreateItemsResponse rather than the items themselves, unlike the single-item overload.
        request.addPath("deviceGroup").addPath("list");
        request.setPayload(list);
        return (CreateItemsResponse<DeviceGroup>)client.POST(request).getObject();
    }
                
    public DeviceGroup create(DeviceGroup deviceGroup ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup");
        request.setPayload(deviceGroup);
        return (DeviceGroup)client.POST(request).getObject();
    }
    public DeviceGroup update(DeviceGroup deviceGroup ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup").addPath(deviceGroup.getUuid());
        request.setPayload(deviceGroup);
        return (DeviceGroup)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("deviceGroup").addPath(uuid);
        // Nothing is returned, so success means only that the client call finished without
        // throwing.
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The since parameter is in seconds: the milliseconds from getTime are divided by 1000 and
        // the fraction is dropped, so 2999 ms becomes since=2.
        request.addPath("deviceGroup").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
