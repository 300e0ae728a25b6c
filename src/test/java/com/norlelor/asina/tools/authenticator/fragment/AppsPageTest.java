/*
 * Drives the wizard's apps page (page index 2) through MainActivity_ against a local
 * PlatformStandIn server. setUp starts the server with one account, signs the device in with a
 * cached token, marks steps 1 and 2 done and binds the downloader's service in-process. Each test
 * then seeds applications into the server's store, opens the page with startOnAppsPage and reads
 * rows, row steps and the Next button. Loading, icon fetches and downloads finish off the test
 * thread, so the helpers pump the main looper and await polls. tearDown destroys the activity,
 * then unbinds the downloader, then closes the server.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.CommonFile;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.Entity;
import com.norlelor.asina.platform.model.Theme;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.platform.stub.ResourceStore;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.activity.MainActivity_;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager_;
import com.norlelor.asina.tools.authenticator.utils.Constants;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The apps page (wizard step 3) through MainActivity_, against the platform stand-in, with an
 * account as the sign-up leaves it.
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class AppsPageTest {

    private Application app;
    private PlatformStandIn platform;
    private Prefs_ prefs;
    /**
     * Null until startOnAppsPage runs; a test that destroys the activity itself sets it back to
     * null so tearDown does not destroy it twice.
     */
    private ActivityController<MainActivity_> controller;
    private MainActivity_ activity;
    private StickyListHeadersListView listView;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = new Prefs_(app);
        // each test is a fresh process: no singleton bean of an earlier test's application
        FreshBeans.reset(NetworkUtil_.class, ApkDownloadManager_.class);
        // Port 0 lets the server take a free port; its URL then goes into the host pref and the
        // account so the app talks to it.
        platform = new PlatformStandIn(0).start();
        DeviceAccount deviceAccount = new DeviceAccount();
        deviceAccount.setUsername("4711");
        platform.addAccount(deviceAccount, "secret");
        prefs.hostUrl().put(platform.getUrl());
        // The device account has the same name and password as the server's account, so logins
        // with either succeed.
        Utils.createAsinaAccount(app, platform.getUrl(), "4711", "secret", null);
        // what the system does for getAuthToken: the token of a login at the host, cached
        String token = new RestServiceClient(platform.getUrl(), "4711", "secret").getAccessToken().getToken();
        AccountManager.get(app).setAuthToken(AccountManager.get(app).getAccounts()[0], "com.norlelor.asina.sync.authtoken", token);
        // steps 1 and 2 are done
        shadowOf(app).grantPermissions(Constants.REQUIRED_PERMISSIONS);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // With this saved step, startOnAppsPage expects the activity to open on page index 2.
        prefs.maxWizardStep().put(2);
        // the system binds the downloader's service for the app
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Binding by this component name hands the downloader this service's binder directly, so
        // no separate process is started.
        ComponentName component = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent().setComponent(component)));
        // The service runs in a process of its own (:filedownloader), with a message flow of its
        // own; here it shares the app's, whose receiver the app side sets once per process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Full lifecycle order down to destroy, so the page's fragments drop their download
            // listeners before the downloader is unbound.
            controller.pause().stop().destroy();
        }
        FileDownloader.getImpl().unBindService();
        platform.close();
    }

    /**
     * Creates an application in the server's store with an empty CommonFile as its APK; system and
     * theme may be null. The tests change the returned object further (third-party flag, calling
     * parameter, setApk(null)) before the page loads.
     */
    private com.norlelor.asina.platform.model.Application app(String namespace, String name, Boolean system, Theme theme) {
        com.norlelor.asina.platform.model.Application application = new com.norlelor.asina.platform.model.Application();
        application.setNamespace(namespace);
        application.setName(name);
        application.setIsSystemApplication(system);
        application.setTheme(theme);
        application.setApk(new CommonFile());
        return platform.getStore().create("application", application, null, null);
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, each a 20 ms real sleep for background threads plus 100 ms of looper
        // time for posted main-thread work: at most about 4 s real and 20 s virtual.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a timeout fails here instead of passing unnoticed.
        assertTrue(condition.call());
    }

    private void startOnAppsPage() throws Exception {
        // setup runs create through resume; the 2 s of looper time lets the wizard move to its
        // saved page before the page index is checked.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, page());
        listView = activity.findViewById(R.id.listView);
        // The list is filled from the host asynchronously, so wait until it has an adapter and is
        // shown.
        await(() -> listView.getAdapter() != null && listView.getVisibility() == View.VISIBLE);
    }

    private int page() {
        // Zero-based: 2 is the third page, the apps page.
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private View next() {
        return activity.findViewById(R.id.next);
    }

    /**
     * The system installs the package and tells the receivers. Robolectric keeps only the actions
     * of the manifest's intent filters, so the broadcast, which carries the package as data, is
     * handed to the receiver that the manifest declares for it.
     */
    private void systemInstalls(String namespace) {
        // The package is registered first, so anything the receiver asks the package manager
        // already sees it installed.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = namespace;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + namespace));
        // Each registered receiver whose filter has ACTION_PACKAGE_ADDED gets the same intent,
        // called on this thread, so its posted work shows after a looper idle.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)) {
                receiver.getBroadcastReceiver().onReceive(app, added);
            }
        }
    }

    /**
     * Flattens the adapter into what the user reads: a header title before the first item and
     * wherever the header id changes from the previous item, then each item's name. For header ids
     * 0,0,1 and names A,B,C this gives [header 0, A, B, header 1, C].
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        AppsPageFragment.AppsAdapter adapter = (AppsPageFragment.AppsAdapter) listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                // The header view is built fresh (null convertView), so its text is that of
                // position i.
                rows.add(((TextView) adapter.getHeaderView(i, null, listView)).getText().toString());
            }
            rows.add(adapter.getItem(i).getName());
        }
        return rows;
    }

    @Test
    public void listsTheInstallableAppsSortedInSectionsAndBlocksNextUntilTheSystemAppsAreInstalled() throws Exception {
        // Three system apps, user apps with mixed or null themes and a null system flag, one
        // third-party app, and three apps the page is expected to leave out: Uhr, Telefon with
        // calling parameter "tel", and Ohne APK without an APK.
        app("com.norlelor.asina.apps.emergency", "Anruf im Notfall", true, Theme.HEALTH);
        app("com.norlelor.asina.apps.contacts", "Adressbuch", true, Theme.SECURITY);
        app("com.norlelor.asina.launcher", "Startbildschirm", true, Theme.NONE);
        app("com.norlelor.asina.apps.news", "Zeitung", false, null);
        app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        app("com.norlelor.asina.apps.bingo", "bingo", null, Theme.COMMUNICATION);
        app("com.norlelor.asina.apps.quiz", "Quiz", false, Theme.COMMUNICATION);
        com.norlelor.asina.platform.model.Application skype = app("com.norlelor.asina.apps.skype", "Skype", false, Theme.COMMUNICATION);
        skype.setIsThirdParty(true);
        skype.setCallingParameter("com.skype.raider");
        app("com.norlelor.asina.apps.clock", "Uhr", false, Theme.NONE);
        app("com.norlelor.asina.apps.asinaphone", "Telefon", false, Theme.COMMUNICATION).setCallingParameter("tel");
        app("com.norlelor.asina.apps.noapk", "Ohne APK", false, Theme.NONE).setApk(null);

        startOnAppsPage();

        // Three sections in this order: system apps, then user apps (bingo, with a null system
        // flag, counts as one), then third-party apps.
        assertEquals(Arrays.asList("Notwendige Apps", "Startbildschirm", "Adressbuch", "Anruf im Notfall",
                "Apps von Asina", "bingo", "Quiz", "Fotos", "Zeitung",
                "Weitere Apps für Asina", "Skype"), rows());
        // Exactly the three system apps' namespaces are saved; Next stays blocked until all of
        // them are installed.
        assertEquals(new HashSet<>(Arrays.asList("com.norlelor.asina.apps.emergency", "com.norlelor.asina.apps.contacts",
                "com.norlelor.asina.launcher")), prefs.systemAppPackageNames().get());

        // While a system app is missing, the click does not leave page 2, Next is dimmed to 0.4
        // and the validation text says why.
        next().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page());
        assertEquals(0.4f, next().getAlpha(), 0f);
        assertEquals("Bitte installieren Sie zuerst die notwendigen Apps.", ((TextView) activity.findViewById(R.id.validationText)).getText().toString());

        // Installing every saved system package lifts the block: Next returns to full alpha and
        // goes on to page 3.
        for (String namespace : prefs.systemAppPackageNames().get()) {
            systemInstalls(namespace);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, next().getAlpha(), 0f);
        next().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, page());
    }

    /**
     * The row of the app with this name, scrolled into view.
     */
    private View row(String name) {
        // Selecting a position scrolls the list so that row gets a child view; if the name occurs
        // twice, the last match is the one scrolled to.
        for (int position = 0; position < listView.getAdapter().getCount(); position++) {
            if (name.equals(((com.norlelor.asina.platform.model.Application) listView.getAdapter().getItem(position)).getName())) {
                listView.setSelection(position);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The sticky list wraps a plain ListView, whose laid-out children are searched by their
        // title text; a row that is still off screen throws AssertionError.
        for (int i = 0; i < listView.getWrappedList().getChildCount(); i++) {
            TextView title = listView.getWrappedList().getChildAt(i).findViewById(R.id.title);
            if (title != null && name.contentEquals(title.getText())) {
                return listView.getWrappedList().getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private int step(String name) {
        // The child the row's animator shows; the tests read 0 as the add button, 1 as loading, 2
        // as downloaded and ready to install, and 3 as installed or added.
        return ((ViewAnimator) row(name).findViewById(R.id.animator)).getDisplayedChild();
    }

    /**
     * An all-black RGB PNG of the given size, encoded with the JVM's ImageIO; only its width is
     * checked later.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Sets the icon's content type on the application and stores the bytes as the application's
     * "icon" file under its uuid, where the server serves them.
     */
    private void icon(com.norlelor.asina.platform.model.Application application, String contentType, byte[] data) {
        CommonFile icon = new CommonFile();
        icon.setContentType(contentType);
        application.setIcon(icon);
        platform.getStore().putFile("application", application.getUuid(), "icon", new ResourceStore.StoredFile(contentType, data));
    }

    @Test
    public void showsThePngAndSvgIconsFromTheHostInTheirRows() throws Exception {
        icon(app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT), "image/png", png(7, 5));
        icon(app("com.norlelor.asina.apps.quiz", "Quiz", false, Theme.ENTERTAINMENT), "image/svg+xml",
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"9\" height=\"6\"><rect width=\"9\" height=\"6\" fill=\"#c03\"/></svg>".getBytes("UTF-8"));

        startOnAppsPage();

        // Icons load asynchronously: the PNG should end up as a BitmapDrawable and the SVG as a
        // PictureDrawable.
        await(() -> ((ImageView) row("Fotos").findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) row("Quiz").findViewById(R.id.icon)).getDrawable() instanceof PictureDrawable);
        // The bitmap keeps the PNG's 7 px width, and the SVG's intrinsic width comes from its
        // width attribute of 9.
        assertEquals(7, ((BitmapDrawable) ((ImageView) row("Fotos").findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
        assertEquals(9, ((ImageView) row("Quiz").findViewById(R.id.icon)).getDrawable().getIntrinsicWidth());
    }

    private byte[] testApk() throws Exception {
        // an APK of the package com.norlelor.asina.apps.photos with nothing but its manifest
        try (InputStream in = getClass().getResourceAsStream("photos.apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns 0 or -1.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void downloadsTheApkWithTheAccountsTokenThenOffersTheInstallAndRetriesAFailedDownload() throws Exception {
        com.norlelor.asina.platform.model.Application photos = app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        startOnAppsPage();

        // the host has no APK yet: the download fails
        row("Fotos").findViewById(R.id.add).performClick();
        // The click moves the row to step 1 at once, before any answer from the host.
        assertEquals(1, step("Fotos"));
        assertEquals("Wird geladen …", ((TextView) row("Fotos").findViewById(R.id.downloadingTextView)).getText().toString());
        await(() -> step("Fotos") == 0);
        // The server has no APK bytes yet, so the download fails: the row goes back to step 0 and
        // a toast names the app.
        assertEquals("Fotos konnte nicht geladen werden.", ShadowToast.getTextOfLatestToast());

        // With the APK bytes stored, the second click downloads them and reaches step 2.
        platform.getStore().putFile("application", photos.getUuid(), "apk",
                new ResourceStore.StoredFile("application/vnd.android.package-archive", testApk()));
        row("Fotos").findViewById(R.id.add).performClick();
        await(() -> step("Fotos") == 2);

        // Step 2 starts the package installer's view on the APK through the app's file provider,
        // with read permission on the URI.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.norlelor.asina.fileprovider/downloads/com.norlelor.asina.apps.photos.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(Utils.getApkFile(photos).exists());
        // the instance was created once, by the first attempt
        assertEquals(1, platform.getStore().list("applicationInstance", "4711").size());
    }

    @Test
    public void anInstalledPackageRemovesItsApkShowsInstalledAndTriesTheInstallationCompleteStart() throws Exception {
        // An APK already on disk under the package name is enough for the row to open at step 2,
        // with no download.
        app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        File apk = Utils.getApkFile("com.norlelor.asina.apps.photos");
        writeTestApk(apk);
        startOnAppsPage();
        assertEquals(2, step("Fotos"));

        // The install broadcast deletes the APK, moves the row to step 3 and starts the installed
        // package's InstallationCompleteActivity.
        systemInstalls("com.norlelor.asina.apps.photos");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(apk.exists());
        assertEquals(3, step("Fotos"));
        assertEquals(new ComponentName("com.norlelor.asina.apps.photos", "com.norlelor.asina.core.view.activity.InstallationCompleteActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void addingAThirdPartyAppCreatesItsInstanceWithTheCallingParameterAndShowsItAdded() throws Exception {
        com.norlelor.asina.platform.model.Application skype = app("com.norlelor.asina.apps.skype", "Skype", false, Theme.COMMUNICATION);
        skype.setIsThirdParty(true);
        skype.setCallingParameter("com.skype.raider");
        startOnAppsPage();
        assertEquals(0, step("Skype"));

        row("Skype").findViewById(R.id.add).performClick();
        assertEquals("Wird hinzugefügt …", ((TextView) row("Skype").findViewById(R.id.downloadingTextView)).getText().toString());
        // Step 3 here means added, and the row's text says so instead of installed.
        await(() -> step("Skype") == 3);

        assertEquals("Hinzugefügt", ((TextView) row("Skype").findViewById(R.id.installedTextView)).getText().toString());
        List<Entity> instances = platform.getStore().list("applicationInstance", "4711");
        assertEquals(1, instances.size());
        assertEquals("com.skype.raider", ((ApplicationInstance) instances.get(0)).getApplication().getCallingParameter());
    }

    @Test
    public void anInstanceOfAnAppWithoutNamespaceStillLetsTheListLoad() throws Exception {
        app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        // An instance whose application has no namespace sits in the account's store next to the
        // real app; the list still loads and shows only Fotos.
        ApplicationInstance instance = new ApplicationInstance();
        instance.setApplication(new com.norlelor.asina.platform.model.Application());
        platform.getStore().create("applicationInstance", instance, "4711", null);

        startOnAppsPage();

        assertEquals(Arrays.asList("Apps von Asina", "Fotos"), rows());
    }

    @Test
    public void addingAnAppOnceTheAccountIsGoneStartsNoDownload() throws Exception {
        app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        startOnAppsPage();
        // The account is removed after the page has loaded, so the click runs without one.
        AccountManager.get(app).removeAccountExplicitly(AccountManager.get(app).getAccounts()[0]);

        row("Fotos").findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No download id for the package means no download was started.
        assertNull(ApkDownloadManager_.getInstance_(app).getDownloadId("com.norlelor.asina.apps.photos"));
    }

    @Test
    public void rowsListenForDownloadsOnlyWhileTheirPageIsShown() throws Exception {
        app("com.norlelor.asina.apps.photos", "Fotos", false, Theme.ENTERTAINMENT);
        startOnAppsPage();
        // Reads the manager's private listener set through reflection; the set is the live object,
        // so later changes show without reading again.
        Field field = ApkDownloadManager.class.getDeclaredField("downloadUpdateListeners");
        field.setAccessible(true);
        Set<?> listeners = (Set<?>) field.get(ApkDownloadManager_.getInstance_(app));
        assertFalse(listeners.isEmpty());

        ViewGroup parent = (ViewGroup) listView.getParent();
        // Detaching the list from its window empties the set and re-attaching fills it again, so
        // rows listen only while shown.
        parent.removeView(listView);
        assertTrue(listeners.isEmpty());
        parent.addView(listView);
        assertFalse(listeners.isEmpty());

        // Destroying the activity empties the set too; controller goes back to null so tearDown
        // skips it.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(listeners.isEmpty());
    }

    private void writeTestApk(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(testApk());
        }
    }

    @Test
    public void downloadStatusAndAppTypeRules() throws Exception {
        String photos = "com.norlelor.asina.apps.photos";
        // Maps a downloader status byte per package; 0 here is the case without a download.
        assertEquals(Utils.DownloadStatus.NONE, Utils.getDownloadStatus(app, photos, (byte) 0));
        assertEquals(Utils.DownloadStatus.DOWNLOADING, Utils.getDownloadStatus(app, photos, FileDownloadStatus.progress));
        assertEquals(Utils.DownloadStatus.DOWNLOADED, Utils.getDownloadStatus(app, photos, FileDownloadStatus.completed));
        assertEquals(Utils.DownloadStatus.DOWNLOAD_FAILED, Utils.getDownloadStatus(app, photos, FileDownloadStatus.error));
        // without a download, an APK on disk counts only if it holds the package it is named for
        writeTestApk(Utils.getApkFile("com.norlelor.asina.apps.quiz"));
        assertEquals(Utils.DownloadStatus.NONE, Utils.getDownloadStatus(app, "com.norlelor.asina.apps.quiz", (byte) 0));
        writeTestApk(Utils.getApkFile(photos));
        assertEquals(Utils.DownloadStatus.DOWNLOADED, Utils.getDownloadStatus(app, photos, (byte) 0));
        // the installed package wins over what the downloader says
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = photos;
        // With the package installed, even an error status reads as INSTALLED.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        assertEquals(Utils.DownloadStatus.INSTALLED, Utils.getDownloadStatus(app, photos, FileDownloadStatus.error));

        com.norlelor.asina.platform.model.Application application = new com.norlelor.asina.platform.model.Application();
        // Precedence of the flags: a plain application is a user app, the third-party flag makes
        // it THIRD_PARTY, and the system flag outranks both.
        assertEquals(Utils.AppType.ASINA_USER, Utils.getAppType(application));
        application.setIsThirdParty(true);
        assertEquals(Utils.AppType.THIRD_PARTY, Utils.getAppType(application));
        application.setIsSystemApplication(true);
        assertEquals(Utils.AppType.ASINA_SYSTEM, Utils.getAppType(application));
    }
}
