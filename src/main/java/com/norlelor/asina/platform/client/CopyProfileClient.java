/*
 * Sends one profile copy to every webservice that WebserviceClient lists. copyProfile fetches that
 * list synchronously, then submits one POST per webservice to a shared thread pool and returns
 * without waiting for any of them.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Webservice;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyProfileClient {

  /**
   * A cached pool starts threads on demand and reuses idle ones, so all copies for a long list may
   * run at once.
   */
  private final ExecutorService executorService = Executors.newCachedThreadPool();
  private final RestServiceClient client;

  public CopyProfileClient(RestServiceClient client) {
    this.client = client;
  }

  public void copyProfile(String source, String target) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    // The device account is the literal "any". An exception from this lookup reaches the caller,
    // unlike the per-webservice failures below.
    List<Webservice> webserviceList = new WebserviceClient(client, "any").list();

    // Each webservice copies the profile asynchronously; failures are only logged
    for (final Webservice _webservice : webserviceList) {
      executorService.execute(new Runnable() {

        @Override
        public void run() {
          try {
            // Each request targets that webservice's own base URL, with source and target passed
            // as parameters.
            RestRequest request = new RestRequest(_webservice.getBaseUrl());
            request.addPath("copyProfile").addParameter("source", source).addParameter("target", target);
            // The response object is read but discarded, so success leaves no trace for the
            // caller.
            client.POST(request).getObject();
          } catch (IOException | GenericHttpRequestException | AccessTokenExpiredException ex) {
            Logger.getLogger(CopyProfileClient.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
      });
    }
  }

}
