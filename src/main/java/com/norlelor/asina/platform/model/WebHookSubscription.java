package com.norlelor.asina.platform.model;

/**
 * A WebHookSubscription is created by a client to obtain updates about changed objects.
 */
public class WebHookSubscription extends AbstractWebHookSubscription {

}
