/*
 * Lazily creates the single ClientManager bound to the application context, detaching the
 * view-change notifier during setup.
 */
package com.norlelor.asina.core.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClientManager_ extends ClientManager {

  private Context context_;

  private ClientManager_(Context context) {
    context_ = context;
  }

  public static ClientManager_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier =
          OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ClientManager_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static ClientManager_ instance_;

  /**
   * The context is set before afterInject, which creates the empty client cache that getClient
   * relies on.
   */
  private void init_() {
    context = context_;
    afterInject();
  }
}
