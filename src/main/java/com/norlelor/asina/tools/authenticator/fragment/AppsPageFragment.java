/*
 * This wizard page lists the apps that can be installed for the Asina account. afterViews builds
 * the sort comparator and the list header, then starts a load. The load runs on a background
 * thread: it fetches the apps and the app instances, filters and sorts the apps, stores the system
 * app namespaces in prefs, and passes the list to the UI thread, where it is wrapped in an
 * adapter. Bus events and account changes start a reload or a redraw; onResume and onPause
 * register and unregister those listeners in pairs. Next stays blocked until the system apps are
 * installed.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OnAccountsUpdateListener;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.Theme;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager;
import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.Connectivity;
import com.norlelor.asina.tools.authenticator.utils.Constants;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.norlelor.asina.tools.authenticator.view.ListItemAppView;
import com.norlelor.asina.tools.authenticator.view.ListItemAppView_;
import com.liulishuo.filedownloader.FileDownloader;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EFragment(R.layout.fragment_page_apps)
public class AppsPageFragment extends WizardFragment implements OnAccountsUpdateListener {

    private static final String TAG = AppsPageFragment.class.getSimpleName();
    @Pref
    Prefs_ prefs;
    @ViewById
    StickyListHeadersListView listView;
    @ViewById
    LinearLayout progressBarWrapper;
    @Bean
    BusStop busStop;
    @Bean
    NetworkUtil networkUtil;
    @Bean
    ApkDownloadManager apkDownloadManager;
    @DimensionPixelSizeRes
    int textSizeDefault;
    @DimensionPixelSizeRes
    int margin;
    @DimensionPixelSizeRes
    int marginSmall;
    @ColorRes
    int appBackground;
    @ColorRes
    int warmWhiteMinus3;
    /**
     * afterViews sets this before its first loadOrRefresh call, so the sort in
     * loadInstallableApplications always has a comparator.
     */
    Comparator<Application> applicationComparator;
    /**
     * This stays null until the first successful load. The connectivity handler uses null to mean
     * "never loaded".
     */
    private AppsAdapter appsAdapter;

    @AfterViews
    void afterViews() {
        // The sort keys are: app type ordinal, then the launcher first, then the emergency app
        // last, then the theme's position in CATEGORY_ORDER, then the name ignoring case.
        applicationComparator = new Comparator<Application>() {
            // Order in which the app categories are listed.
            private List<Theme> CATEGORY_ORDER = Arrays.asList(Theme.COMMUNICATION, Theme.ENTERTAINMENT, Theme.HEALTH, Theme.SECURITY, Theme.NONE, null);

            @Override
            public int compare(Application lhs, Application rhs) {
                // First sort by app type.
                Integer lhsApplicationType = Utils.getAppType(lhs).ordinal();
                Integer rhsApplicationType = Utils.getAppType(rhs).ordinal();
                // The header id is also the type ordinal, so sorting on it first keeps each
                // header's rows together.
                int compare = lhsApplicationType.compareTo(rhsApplicationType);

                if (compare != 0) {
                    // If type sorting is different, that's all we need.
                    return compare;
                }

                // Put the launcher at the top.
                if ("com.norlelor.asina.launcher".equals(rhs.getNamespace())) {
                    return 1;
                } else if ("com.norlelor.asina.launcher".equals(lhs.getNamespace())) {
                    return -1;
                }

                // Put the emergency app at the end.
                if ("com.norlelor.asina.apps.emergency".equals(rhs.getNamespace())) {
                    return -1;
                } else if ("com.norlelor.asina.apps.emergency".equals(lhs.getNamespace())) {
                    return 1;
                }

                // Example: HEALTH has index 2 and COMMUNICATION has index 0, so COMMUNICATION
                // sorts first. A null theme has index 5. A theme missing from the list gets -1 and
                // sorts before all of them.
                compare = Integer.valueOf(CATEGORY_ORDER.indexOf(lhs.getTheme())).compareTo(CATEGORY_ORDER.indexOf(rhs.getTheme()));

                if (compare == 0) {
                    // Categories are the same, then sort by name...
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                } else {
                    // return the category sort.
                    return compare;
                }
            }
        };
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.app_listview_header, null, false);
        // The heading text depends on whether the stored host URL is one of the V1 API hosts.
        boolean isV1DownwardCompatibilityActive = NetworkUtil.ASINA_API_V1_HOST_URLS.contains(prefs.hostUrl().get());
        ((TextView) header.findViewById(R.id.appsPageHeading)).setText(
                Html.fromHtml(isV1DownwardCompatibilityActive ? getString(R.string.appsPageHeadingV1DownwardCompatibility, getString(R.string.selfserviceName)) : getString(R.string.appsPageHeading)));
        listView.addHeaderView(header);

        // Configure fading edges.
        listView.getWrappedList().setVerticalFadingEdgeEnabled(true);
        // The fade length is the margin dimension in pixels.
        listView.getWrappedList().setFadingEdgeLength(margin);

        // For better alignment, use a flat list.
        listView.setAreHeadersSticky(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // This is called last, so the comparator and the header exist before any data arrives.
        loadOrRefresh();
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        loadOrRefresh();
    }

    /**
     * Nothing loads when the activity is gone or no account exists. appsAdapter then keeps its
     * current value.
     */
    void loadOrRefresh() {
        final Account asinaAccount = AccountUtil.getAsinaAccount(getActivity());

        if (getActivity() != null && asinaAccount != null) {
            loadInstallableApplications(asinaAccount);
        }
    }

    /**
     * The subclass runs this on a background executor and skips it once the fragment is detached.
     */
    @Background
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void loadInstallableApplications(Account asinaAccount) {
        // The progress bar shown here is hidden again by showInstallableApplications on success,
        // or by the catch block on failure.
        setProgressBarShown(true);

        try {
            // Apply installable apps.
            final List<Application> installableApplications = networkUtil.getInstallableApplications(asinaAccount);
            final List<ApplicationInstance> applicationInstances = networkUtil.getApplicationInstances(asinaAccount);

            // These are the calling parameters of device-app-launcher instances. The download
            // manager keeps them, and the adapter reads them back through wasThirdPartyAdded.
            final HashSet<String> addedPackageNames = new HashSet<>();
            if (applicationInstances != null) {
                for (ApplicationInstance applicationInstance : applicationInstances) {
                    final Application asinaPhone = applicationInstance.getApplication();
                    if (asinaPhone != null && "com.norlelor.asina.apps.deviceapplauncher".equals(asinaPhone.getNamespace())
                            && !TextUtils.isEmpty(asinaPhone.getCallingParameter())) {
                        addedPackageNames.add(asinaPhone.getCallingParameter());
                    }
                }
            }
            apkDownloadManager.setAddedThirdPartyPackageNames(addedPackageNames);

            final Set<String> systemAppNamespaces = new HashSet<>();
            // Set.add returns false for a UUID already seen, so only the first app with a given
            // UUID is kept. A second app with a null UUID is also dropped.
            final Set<Object> usedAppUuids = new HashSet<>();

            if (installableApplications != null) {
                // Get all system app namespaces.
                final Iterator<Application> applicationIterator = installableApplications.iterator();
                while (applicationIterator.hasNext()) {
                    final Application application = applicationIterator.next();
                    // Drop duplicates, apps without an APK file and apps that should be excluded.
                    if (application == null || application.getNamespace() == null || application.getApk() == null || !usedAppUuids.add(application.getUuid()) || Constants.EXCLUDED_PACKAGES_IN_APPS_LIST.contains(application.getNamespace())
                            // Don't show the phone app if it has a calling parameter.
                            || (application.getNamespace().equals("com.norlelor.asina.apps.asinaphone") && !TextUtils.isEmpty(application.getCallingParameter()))) {
                        applicationIterator.remove();
                    } else if (application.isSystemApplication() == Boolean.TRUE) {
                        systemAppNamespaces.add(application.getNamespace());
                    }
                }

                // Sorting happens after filtering, so removed entries are never compared.
                Collections.sort(installableApplications, applicationComparator);
            }

            // This is written even when the fetch returned null. In that case the empty set
            // replaces any namespaces stored before.
            prefs.systemAppPackageNames().put(systemAppNamespaces);

            // A null list is allowed here; showInstallableApplications swaps in an empty one.
            showInstallableApplications(installableApplications, asinaAccount);
        } catch (IOException | AuthenticatorException | OperationCanceledException e) {
            e.printStackTrace();
            setProgressBarShown(false);
        }
    }

    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showInstallableApplications(List<Application> installableApplications, Account asinaAccount) {
        // Resource 0 is passed because getView builds its own row views.
        appsAdapter = new AppsAdapter(getActivity(), 0, (installableApplications != null ? installableApplications : new ArrayList<>()), asinaAccount);
        listView.setAdapter(appsAdapter);

        setProgressBarShown(false);
    }

    @Subscribe
    public void onEvent(BusStop.PackageUpdatedEvent event) {
        // A redraw makes getView read each row's download status again.
        if (appsAdapter != null) {
            appsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This reloads when the device is connected and nothing was loaded yet, or when the loaded
     * list is empty, whatever the connectivity.
     */
    @Subscribe
    public void onEvent(BusStop.ConnectivityChangedEvent event) {
        if ((getActivity() != null && Connectivity.isConnected(getActivity()) && appsAdapter == null)
                || (appsAdapter != null && appsAdapter.isEmpty())) {
            loadOrRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This pairs with the unregister call in onPause, so events reach the page only while it
        // is resumed.
        busStop.getBus().register(this);
        if (appsAdapter != null) {
            appsAdapter.notifyDataSetChanged();
        }
        if (getActivity() != null) {
            // Without GET_ACCOUNTS, the method returns after the bus is registered but before the
            // account listener is added.
            if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null handler delivers the callbacks on the main thread. false means the listener
            // is not called right away with the current accounts.
            AccountManager.get(getActivity()).addOnAccountsUpdatedListener(this, null, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        busStop.getBus().unregister(this);
        // Any exception is printed and ignored, so onPause always finishes.
        try {
            AccountManager.get(getActivity()).removeOnAccountsUpdatedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNextEnabled() {
        // Don't allow the user to proceed until system apps are installed.
        return Utils.areSystemAppsInstalled(getActivity());
    }

    @Override
    public void onNextClick(final Handler handler) {
        // When blocked, the list scrolls to the top, where the system apps sort, and the
        // validation error is posted on the bus.
        if (!isNextEnabled()) {
            // Scroll to the top.
            listView.smoothScrollToPositionFromTop(0, 0);
            busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(Collections.singletonList(getString(R.string.errorPleaseInstallSystemAppsFirst))));
        } else {
            // Move on and add the hidden manufacturer launcher.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // This app exists only to carry a namespace, a calling parameter and the
                    // third-party flag. The download manager decides whether an instance needs to
                    // be added.
                    final Application manufacturerLauncher = new Application();
                    manufacturerLauncher.setNamespace("com.norlelor.asina.apps.deviceapplauncher");
                    manufacturerLauncher.setCallingParameter("com.norlelor.asina.apps.manufacturer.launcher");
                    manufacturerLauncher.setIsThirdParty(true);
                    apkDownloadManager.addApplicationInstanceIfRequired(manufacturerLauncher, AccountUtil.getAsinaAccount(getActivity()));
                }
            }, "addDownloadRequest", "addDownloadRequest");

            // The message is sent at once; the wizard does not wait for the background task.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public String getHelpTitle() {
        return getString(R.string.helpTitleApps);
    }

    @Override
    public String getHelpText() {
        return getString(R.string.helpTextApps, getString(R.string.productName));
    }

    @UiThread
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void setProgressBarShown(boolean shown) {
        if (listView != null) {
            // INVISIBLE keeps the list's layout space, while the progress wrapper uses GONE and
            // frees its space.
            listView.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
        }
        if (progressBarWrapper != null) {
            progressBarWrapper.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean shouldDisplayProgressBar() {
        // This page shows its own progress wrapper instead.
        return false;
    }

    /**
     * Rows and sticky headers both come from the sorted application list. Each header is chosen by
     * the item's app type.
     */
    class AppsAdapter extends ArrayAdapter<Application> implements StickyListHeadersAdapter {

        Account asinaAccount;

        public AppsAdapter(Context context, int resource, List<Application> objects, Account asinaAccount) {
            super(context, resource, objects);
            this.asinaAccount = asinaAccount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = ListItemAppView_.build(getContext());
            }

            final Application application = getItem(position);
            final String namespace = application.getNamespace();
            // A row with no download id is bound with -1 and status 0.
            Integer downloadId = apkDownloadManager.getDownloadId(namespace);
            byte status = 0;
            if (downloadId != null) {
                final String path = Utils.getApkFile(namespace).getPath();
                // The status is looked up using both the download id and the APK's target path.
                status = FileDownloader.getImpl().getStatus(downloadId, path);
            } else {
                downloadId = -1;
            }

            ((ListItemAppView) convertView).bind(application, asinaAccount, downloadId, Utils.getDownloadStatus(getContext(), namespace, status), apkDownloadManager.wasThirdPartyAdded(application.getCallingParameter()));

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextView(getContext());
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDefault);
                convertView.setPadding(margin, marginSmall, margin, marginSmall);
                ((TextView) convertView).setTextColor(warmWhiteMinus3);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Font, colours and padding are applied only when the header view is first
                // created. Recycled views keep them, and only the text changes.
                CalligraphyUtils.applyFontToTextView(getContext(), ((TextView) convertView), getString(R.string.fontPathRegular));
            }

            // A type outside these three cases leaves the text of a recycled view unchanged.
            switch (Utils.getAppType(getItem(position))) {
                case ASINA_USER:
                    ((TextView) convertView).setText(getString(R.string.stickyListHeaderUserApps, getString(R.string.productName)));
                    break;
                case ASINA_SYSTEM:
                    ((TextView) convertView).setText(R.string.stickyListHeaderSystemApps);
                    break;
                case THIRD_PARTY:
                    ((TextView) convertView).setText(getString(R.string.stickyListHeaderThirdParty, getString(R.string.productName)));
                    break;
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a header exactly when they share an app type.
            return Utils.getAppType(getItem(position)).ordinal();
        }
    }
}
