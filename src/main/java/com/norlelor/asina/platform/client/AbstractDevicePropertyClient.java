/*
 * Exposes the deviceProperty REST resource as Java calls scoped to one account. Unlike the
 * resources that sit directly under the base URL, every path here begins with the deviceAccount
 * segment, followed by deviceProperty and then any item, sub-path or filter segment. The
 * constructor resolves the base URL once. Each method builds a new RestRequest, adds segments in
 * that fixed order, and sends it with the matching verb. The results are untyped replies cast to
 * the model types.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DevicePropertyFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceProperty;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractDevicePropertyClient {

    protected final RestServiceClient client;
    /**
     * Serves two purposes: it selects the webservice in the constructor, and it becomes the first
     * path segment of every request in this class.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractDevicePropertyClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Any exception from the lookup leaves the constructor, so no instance is created without
        // both fields set.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }


    public DeviceProperty get(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Segment order matters. For account A and uuid U, the path becomes A, deviceProperty, U,
        // and swapping the first two segments would address a different route.
        request.addPath(deviceAccount).addPath("deviceProperty").addPath(uuid);
        return (DeviceProperty)client.GET(request).getObject();
    }

    public List<DeviceProperty> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceProperty");
        return (List<DeviceProperty>)client.GET(request).getObject();
    }
    
    public PageableList<DeviceProperty> list(DevicePropertyFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceProperty").addPath("filter");
        request.setPayload(filter);
        // The filter is posted as a body to the filter sub-path under the account. The reply is
        // cast to PageableList, while the no-argument list gives a plain List.
        return (PageableList<DeviceProperty>)client.POST(request).getObject();
    }
    public CreateItemsResponse<DeviceProperty> create(List<DeviceProperty> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceProperty").addPath("list");
        request.setPayload(list);
        // Batch creation goes to the list sub-path and returns a CreateItemsResponse. A single
        // create posts straight to the collection path.
        return (CreateItemsResponse<DeviceProperty>)client.POST(request).getObject();
    }
                
    public DeviceProperty create(DeviceProperty deviceProperty ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceProperty");
        request.setPayload(deviceProperty);
        return (DeviceProperty)client.POST(request).getObject();
    }
    public DeviceProperty update(DeviceProperty deviceProperty ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The uuid comes from the object, so it must be set before calling, and a null argument
        // throws NullPointerException before sending.
        request.addPath(deviceAccount).addPath("deviceProperty").addPath(deviceProperty.getUuid());
        request.setPayload(deviceProperty);
        return (DeviceProperty)client.PUT(request).getObject();
    }
    public void delete(String uuid ) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath(deviceAccount).addPath("deviceProperty").addPath(uuid);
        client.DELETE(request);
    }

    public ChangeSet changes(Date date) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Converts to whole seconds by integer division of getTime, so 1999 ms becomes since=1.
        // The changes sub-path sits under the account segment like every other path here.
        request.addPath(deviceAccount).addPath("deviceProperty").addPath("changes").addParameter("since", String.valueOf(date.getTime()/1000));
        return (ChangeSet)client.GET(request).getObject();
    }
}
