/*
 * Singleton subclass that fills NetworkUtil's injected fields and moves its thread-annotated
 * methods onto the right threads. getInstance_ creates one instance from the application context
 * and calls init_ to set prefs, clientManager and context before returning it.
 * loadApplicationImageIntoView is queued on BackgroundExecutor and displayImage is posted to the
 * UI thread, and each then runs the parent's code.
 */
package com.norlelor.asina.tools.authenticator.network;

import android.accounts.Account;
import android.content.Context;
import android.widget.ImageView;

import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkUtil_ extends NetworkUtil {

    private static NetworkUtil_ instance_;

    private Context context_;

    private NetworkUtil_(Context context) {
        context_ = context;
    }

    /**
     * The static instance holds the application context rather than the caller's, so no activity
     * stays referenced through it. The view notifier is swapped out during construction and then
     * restored.
     */
    public static NetworkUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NetworkUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new Prefs_(context_);
        clientManager = ClientManager_.getInstance_(context_);
        context = context_;
    }

    @Override
    void displayImage(final HttpResponse httpResponse, final ImageView imageView) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                NetworkUtil_.super.displayImage(httpResponse, imageView);
            }
        }, 0L);
    }

    @Override
    public void loadApplicationImageIntoView(final Account account, final Application application, final ImageView imageView) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    NetworkUtil_.super.loadApplicationImageIntoView(account, application, imageView);
                } catch (Throwable e) {
                    // Any throwable from the background run is handed to the default
                    // uncaught-exception handler, as it would be on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
