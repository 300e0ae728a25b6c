/*
 * Singleton subclass that supplies the manager's dependencies and runs the marked methods on their
 * threads. getInstance_ builds one instance on the application context, sets prefs, NetworkUtil
 * and context, then calls afterInject. The overridden callbacks post the parent's body to the UI
 * thread, and addApplicationInstanceIfRequired runs the parent's body on BackgroundExecutor's
 * serial queue named addApplicationInstance.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.accounts.Account;
import android.content.Context;

import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApkDownloadManager_
    extends ApkDownloadManager
{

    private Context context_;
    private static ApkDownloadManager_ instance_;

    private ApkDownloadManager_(Context context) {
        context_ = context;
    }

    /**
     * Later calls return the first instance and ignore their context; keeping only the application
     * context stops the singleton from holding on to an activity.
     */
    public static ApkDownloadManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view notifier while the bean is built and restores it afterwards,
            // so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApkDownloadManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new Prefs_(context_);
        networkUtil = NetworkUtil_.getInstance_(context_);
        context = context_;
        // Runs after every field is set, so the id map exists before any public method can use it.
        afterInject();
    }

    public void onAddThirdPartyComplete(final int hashCode) {
        // A zero delay posts the parent's body to the main thread to run as soon as the thread is
        // free.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApkDownloadManager_.super.onAddThirdPartyComplete(hashCode);
            }

        }, 0L);
    }

    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApkDownloadManager_.super.progress(task, soFarBytes, totalBytes);
            }

        }, 0L);
    }

    protected void completed(final BaseDownloadTask task) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApkDownloadManager_.super.completed(task);
            }

        }, 0L);
    }

    protected void error(final BaseDownloadTask task, final Throwable e) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApkDownloadManager_.super.error(task, e);
            }

        }, 0L);
    }

    public void addApplicationInstanceIfRequired(final Application application, final Account account) {
        // The serial name equals ADD_APPLICATION_INSTANCE_SERIAL, so these tasks run one at a time
        // in the order they were queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "addApplicationInstance") {


            @Override
            public void execute() {
                try {
                    ApkDownloadManager_.super.addApplicationInstanceIfRequired(application, account);
                } catch (Throwable e) {
                    // Throwables the parent does not catch go to the default uncaught handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
