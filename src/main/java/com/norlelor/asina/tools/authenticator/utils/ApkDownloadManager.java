/*
 * Singleton that registers apps as application instances on the server, downloads APKs for apps
 * that are not third-party, and reports progress, completion and failure to every registered
 * ListItemAppView. addDownloadRequest is the entry point: it reads the host URL and access token
 * from the account, queues addApplicationInstanceIfRequired on a serial background queue, and for
 * non-third-party apps starts a FileDownloader task whose path is the app's APK file and whose tag
 * is its namespace. FileDownloader callbacks run on the UI thread and fan out to the listeners;
 * error also drops the namespace's id. Third-party apps are never downloaded, and their completion
 * is signalled with the calling parameter's hash code as the id.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;
import com.norlelor.asina.tools.authenticator.view.ListItemAppView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class ApkDownloadManager extends FileDownloadListener implements ListItemAppView.AddDownloadRequestListener {
    public static final String ADD_DOWNLOAD_REQUEST_SERIAL = "addDownloadRequest";
    /**
     * Serial queue name used by addApplicationInstanceIfRequired; tasks with the same name run one
     * after another, so two requests never check and save instances at the same time.
     */
    public static final String ADD_APPLICATION_INSTANCE_SERIAL = "addApplicationInstance";
    private final static String TAG = ApkDownloadManager.class.getSimpleName();

    @Pref
    Prefs_ prefs;
    @RootContext
    Context context;
    @Bean
    NetworkUtil networkUtil;

    /**
     * A HashSet, so registering the same view twice, as addDownloadRequest does for third-party
     * apps, still notifies it once per event.
     */
    private Set<ListItemAppView> downloadUpdateListeners = new HashSet<>();
    /**
     * Filled with calling parameters by addApplicationInstanceIfRequired, or replaced wholesale by
     * setAddedThirdPartyPackageNames.
     */
    private Set<String> addedThirdPartyPackageNames = new HashSet<>();
    /**
     * Maps a namespace to the id of its latest download task; it is created in afterInject, so it
     * stays null until injection has finished.
     */
    private HashMap<String, Integer> namespaceToDownloadId;

    @AfterInject
    void afterInject() {
        namespaceToDownloadId = new HashMap<>();
    }

    public Integer getDownloadId(String namespace) {
        return namespaceToDownloadId.get(namespace);
    }

    public boolean wasThirdPartyAdded(String namespace) {
        return addedThirdPartyPackageNames.contains(namespace);
    }

    /**
     * Forgets the stored id and asks FileDownloader to clear the task with that id and the
     * namespace's APK path, so the next request is not seen as already running.
     */
    public void removeDownload(String namespace, Integer downloadId) {
        namespaceToDownloadId.remove(namespace);

        FileDownloader.getImpl().clear(downloadId, Uri.fromFile(Utils.getApkFile(namespace)).getPath());
    }

    /**
     * The hashCode is the id the view received in addDownloadRequest, so views match it the same
     * way they match a finished download id.
     */
    @UiThread
    public void onAddThirdPartyComplete(int hashCode) {
        for (ListItemAppView listItemAppView : downloadUpdateListeners) {
            listItemAppView.onDownloadComplete(hashCode);
        }
    }

    @Background(serial = ADD_APPLICATION_INSTANCE_SERIAL)
    public void addApplicationInstanceIfRequired(Application application, Account account) {
        try {
            Set<String> systemAppPackageNames = prefs.systemAppPackageNames().get();

            boolean isThirdParty = Utils.getAppType(application) == Utils.AppType.THIRD_PARTY;

            // Third-party apps always go on; other apps go on only when the system-app set is
            // known and does not contain their namespace.
            if (!isThirdParty && (application == null || systemAppPackageNames == null || systemAppPackageNames.contains(application.getNamespace()))) {
                Log.d(TAG, "system apps not defined or application is system app");
                return;
            }

            // Stays -1 for non-third-party apps, whose completion is not signalled from here.
            int hashCode = -1;
            if (isThirdParty) {
                hashCode = application.getCallingParameter().hashCode();
            }

            List<ApplicationInstance> applicationInstances = networkUtil.getApplicationInstances(account);
            if (applicationInstances != null) {

                for (ApplicationInstance applicationInstance : applicationInstances) {
                    // A match needs equal namespaces and either no calling parameter on the
                    // request or equal calling parameters; two entries that share a namespace but
                    // have different calling parameters therefore count as distinct.
                    if (
                            applicationInstance != null
                                    && applicationInstance.getApplication() != null
                                    && application.getNamespace().equals(applicationInstance.getApplication().getNamespace())
                                    && (
                                    application.getCallingParameter() == null
                                            || application.getCallingParameter().equals(applicationInstance.getApplication().getCallingParameter())
                            )) {
                        Log.d(TAG, "application is added already");
                        return;
                    }
                }

                // The new instance goes after the existing ones: with 3 instances on the server it
                // is saved at position 3.
                int nextPosition = applicationInstances.size();
                ApplicationInstance applicationInstance = networkUtil.saveApplicationInstance(account, application, nextPosition);

                if (applicationInstance != null) {
                    Log.d(TAG, "application was added at position " + applicationInstance.getPosition());

                    if (isThirdParty) {
                        // The calling parameter is recorded before views are notified, so a view
                        // that queries wasThirdPartyAdded from the callback already sees the
                        // entry.
                        addedThirdPartyPackageNames.add(application.getCallingParameter());
                        onAddThirdPartyComplete(hashCode);
                    }
                }

            }
        } catch (AuthenticatorException | OperationCanceledException | IOException | GenericHttpRequestException | AccessTokenExpiredException e) {
            // Account, network and HTTP failures are only printed; no listener is called in that
            // case.
            e.printStackTrace();
        }

    }

    /**
     * Registers the view first, so it gets events even when no new task starts; nothing else
     * happens unless an account, a host URL and a token are all present.
     */
    public void addDownloadRequest(Application application, ListItemAppView activity) {
        addUpdateListener(activity);
        Account asinaAccount = AccountUtil.getAsinaAccount(context);

        AccountManager accountManager = AccountManager.get(context);
        String hostUrl = asinaAccount != null ? accountManager.getUserData(asinaAccount, "com.norlelor.asina.hostUrlKey") : null;
        // peekAuthToken returns only the cached token and makes no network request; without a
        // cached token no download is started.
        String accessToken = asinaAccount != null ? accountManager.peekAuthToken(asinaAccount, "com.norlelor.asina.sync.authtoken") : null;

        if (asinaAccount != null && !TextUtils.isEmpty(hostUrl) && !TextUtils.isEmpty(accessToken)) {
            Utils.AppType appType = Utils.getAppType(application);

            if (appType == Utils.AppType.THIRD_PARTY) {
                // Third-party apps get no download: the view's id is the calling parameter's hash
                // code, the same value onAddThirdPartyComplete later reports.
                activity.setDownloadId(application.getCallingParameter().hashCode());

                addUpdateListener(activity);

                addApplicationInstanceIfRequired(application, asinaAccount);
            } else {

                // The instance is added on a background queue, and the download below starts
                // without waiting for its result.
                addApplicationInstanceIfRequired(application, asinaAccount);

                // Builds <host>/application/<uuid>/apk?accessToken=<token>; appendPath encodes the
                // uuid, while the fixed segments are appended as given.
                Uri resourceUri = Uri
                        .parse(hostUrl)
                        .buildUpon()
                        .appendEncodedPath("application")
                        .appendPath(application.getUuid())
                        .appendEncodedPath("apk")
                        .appendQueryParameter("accessToken", accessToken)
                        .build();

                Integer id = namespaceToDownloadId.get(application.getNamespace());
                Uri targetUri = Uri.fromFile(Utils.getApkFile(application));

                boolean isDownloadingPreviously = false;

                // A known id is checked against FileDownloader's status; only a failed or NONE
                // status allows a new task, so a second tap while a download is running starts
                // nothing.
                if (id != null) {
                    byte downlaodStatus = FileDownloader.getImpl().getStatus(id, targetUri.getPath());

                    Utils.DownloadStatus downloadStatus = Utils.getDownloadStatus(context, application.getNamespace(), downlaodStatus);
                    isDownloadingPreviously = !(
                            downloadStatus == Utils.DownloadStatus.DOWNLOAD_FAILED
                                    || downloadStatus == Utils.DownloadStatus.NONE
                    );
                }

                if (resourceUri != null && !isDownloadingPreviously) {

                    //apk may be broken/incomplete -> delete it
                    Utils.getApkFile(application).delete();

                    // start() returns the id that every later callback carries; it is stored for
                    // the namespace and handed to the view so its progress events can be matched.
                    int downloadId = FileDownloader
                            .getImpl()
                            .create(resourceUri.toString())
                            .setPath(targetUri.getPath())
                            .setListener(this)
                            .setTag(application.getNamespace()) //give the download a tag so we know on failure later which download it was
                            .start()
                    ;

                    Log.d(TAG, "adding to downloadManager: " + application.getNamespace());

                    // Replaces any earlier id for this namespace, so getDownloadId always returns
                    // the latest task.
                    namespaceToDownloadId.put(application.getNamespace(), downloadId);

                    Log.d(TAG, "putting thin download id " + downloadId);

                    activity.setDownloadId(downloadId);
                }
            }
        }
    }

    @Override
    public void addUpdateListener(ListItemAppView activity) {
        downloadUpdateListeners.add(activity);
    }

    public void removeUpdateListener(ListItemAppView activity) {
        downloadUpdateListeners.remove(activity);
    }

    public void setAddedThirdPartyPackageNames(Set<String> packageNames) {
        // Keeps the caller's set by reference, so later additions in
        // addApplicationInstanceIfRequired change that same set.
        addedThirdPartyPackageNames = packageNames;
    }


    @Override
    @UiThread
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for (ListItemAppView activity : downloadUpdateListeners) {
            // A total of 0 means the size is not yet known, so the update is skipped instead of
            // dividing by zero; the multiply is done in long, so 1,500,000,000 of 2,000,000,000
            // bytes gives 75 rather than an int overflow.
            if (totalBytes != 0) {
                int percent = (int) ((soFarBytes * 100L) / totalBytes);
                activity.onProgress(task.getId(), percent);
            }
        }
    }

    /**
     * Pending, paused and warn are ignored, so views only ever see progress, completion and
     * failure.
     */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    @UiThread
    protected void completed(BaseDownloadTask task) {
        for (ListItemAppView activity : downloadUpdateListeners) {
            activity.onDownloadComplete(task.getId());
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    @UiThread
    protected void error(BaseDownloadTask task, Throwable e) {
        // Views are told first, and then the record is removed using the namespace stored as the
        // tag when the task was created.
        for (ListItemAppView activity : downloadUpdateListeners) {
            activity.onDownloadFailed(task.getId(), e.getMessage());
        }

        // A task without a String tag is still reported, but its record is left in place.
        if (task.getTag() instanceof String) {
            removeDownload((String) task.getTag(), task.getId());
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
