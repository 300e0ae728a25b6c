/*
 * Robolectric tests for the core util helpers, with each test driving one helper and checking the
 * result against Android shadows or plain values. Several tests depend on timing or threads:
 * keyboard changes appear only after the main looper advances, and the screenshot file is polled
 * for because it is written in the background. Installs, phone state and the overlay permission
 * are set up in the shadows before the helper is asked. The rest cover date ranges, partitioning,
 * number strings, intent extras and the wizard event bus with plain inputs and expected outputs.
 */
package com.norlelor.asina.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.util.date.SeasonHelper;
import com.norlelor.asina.core.util.media.BitmapUtil;
import com.norlelor.asina.core.util.media.BitmapUtil_;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Shorthand for the Robolectric application used as Context throughout.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void anActivityAnimatesAndTogglesTheKeyboard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Opening slides right to left and closing slides left to right, as enter and exit
        // transition pairs.
        AnimationUtil.playOpenAnimation(activity);
        assertEquals(R.anim.slide_in_rtl, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_rtl, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        AnimationUtil.playCloseAnimation(activity);
        assertEquals(R.anim.slide_in_ltr, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_ltr, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        // Showing the keyboard does not take effect at once: it is visible only after 200 ms of
        // main-looper time, and hiding behaves the same way.
        KeyboardUtil.setKeyboardShown(field, true);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(field.hasFocus());

        KeyboardUtil.setKeyboardShown(field, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapsScaleInsideTheirBoundsAndTheScreenshotIsKeptAtAnEighth() throws Exception {
        // The scale factor is the smaller of the two bound ratios. For 400x200 into 100x100 that
        // is min(0.25, 0.5) = 0.25, giving 100x50. The 100x400 bitmap likewise gives 25x100.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Bitmap scaled = BitmapUtil.createScaledBitmap(wide, 100, 100);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        Bitmap tall = BitmapUtil.createScaledBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(25, tall.getWidth());
        assertEquals(100, tall.getHeight());
        assertNull(BitmapUtil.createScaledBitmap(null, 1, 1));

        View view = new View(app());
        view.setBackgroundColor(Color.RED);
        // Measuring and laying out give the view a 160x80 size to draw from.
        view.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 160, 80);
        BitmapUtil_ bitmapUtil = BitmapUtil_.getInstance_(app());
        // The screenshot is kept at an eighth of the view's size: 160/8 = 20 and 80/8 = 10.
        bitmapUtil.saveLoResScreenshotToTemp(view);

        // The file is written on a background thread.
        Bitmap screenshot = null;
        // Polls up to 100 times at 50 ms intervals, about five seconds in all, until the file can
        // be read back.
        for (int i = 0; i < 100 && screenshot == null; i++) {
            Thread.sleep(50);
            screenshot = bitmapUtil.getLoResScreenshotFromTemp();
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "asina/temp/screenshot_low.png").isFile());
        assertEquals(20, screenshot.getWidth());
        assertEquals(10, screenshot.getHeight());
        assertEquals(Color.RED, screenshot.getPixel(5, 5));
    }

    @Test
    public void installedVersionsAreCompared() throws Exception {
        // Installs a package at version 7 with one signature, for the version and signature checks
        // below.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.norlelor.asina.apps.clock";
        info.versionCode = 7;
        info.signatures = new Signature[] { new Signature("0a0b") };
        shadowOf(app().getPackageManager()).installPackage(info);

        assertTrue(InstallUtil.isAppInstalled(app(), "com.norlelor.asina.apps.clock"));
        assertFalse(InstallUtil.isAppInstalled(app(), "com.norlelor.asina.apps.date"));
        // With false the version must match exactly: 7 passes and 5 fails. With true the installed
        // 7 must be at least the asked version: 5 passes and 8 fails. A missing package fails
        // either way.
        assertTrue(InstallUtil.isAppVersionInstalled(app(), "com.norlelor.asina.apps.clock", 7, false));
        assertFalse(InstallUtil.isAppVersionInstalled(app(), "com.norlelor.asina.apps.clock", 5, false));
        assertTrue(InstallUtil.isAppVersionInstalled(app(), "com.norlelor.asina.apps.clock", 5, true));
        assertFalse(InstallUtil.isAppVersionInstalled(app(), "com.norlelor.asina.apps.clock", 8, true));
        assertFalse(InstallUtil.isAppVersionInstalled(app(), "com.norlelor.asina.apps.date", 1, true));
        // Update apks are expected in the updates folder of external storage, named after the
        // package.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "updates/a.b.apk"),
                InstallUtil.getApkFile(app(), "a.b"));
        // No file exists for a.b, so it is not a valid apk.
        assertFalse(InstallUtil.isValidApkExisting(app(), "a.b"));

        // an update apk in the shared folder must be signed as the installed app is
        File apk = InstallUtil.getApkFile(app(), "com.norlelor.asina.apps.clock");
        assertTrue(apk.createNewFile());
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive("com.norlelor.asina.apps.clock", "0c0d"));
        assertFalse(InstallUtil.isValidApkExisting(app(), "com.norlelor.asina.apps.clock"));
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive("com.norlelor.asina.apps.clock", "0a0b"));
        assertTrue(InstallUtil.isValidApkExisting(app(), "com.norlelor.asina.apps.clock"));
    }

    private static PackageInfo archive(String packageName, String signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[] { new Signature(signature) };
        return archive;
    }

    @Test
    public void seasonsFollowTheFixedStartDatesInAnyYear() {
        // Months are zero-based here, so 1 is February and 11 is December.
        assertEquals(SeasonHelper.Season.WINTER, SeasonHelper.calendarToSeason(new GregorianCalendar(2024, 1, 10, 12, 0)));
        assertEquals(SeasonHelper.Season.SPRING, SeasonHelper.calendarToSeason(new GregorianCalendar(2024, 2, 20, 12, 0)));
        assertEquals(SeasonHelper.Season.SUMMER, SeasonHelper.calendarToSeason(new GregorianCalendar(2030, 6, 1)));
        assertEquals(SeasonHelper.Season.AUTUMN, SeasonHelper.calendarToSeason(new GregorianCalendar(2024, 8, 23, 12, 0)));
        assertEquals(SeasonHelper.Season.WINTER, SeasonHelper.calendarToSeason(new GregorianCalendar(2024, 11, 24)));
        // midnight on a start date already belongs to the season that starts there
        assertEquals(SeasonHelper.Season.SPRING, SeasonHelper.calendarToSeason(new GregorianCalendar(2026, 2, 20)));
        assertEquals(SeasonHelper.Season.SUMMER, SeasonHelper.calendarToSeason(new GregorianCalendar(2026, 5, 21)));
        assertEquals(SeasonHelper.Season.AUTUMN, SeasonHelper.calendarToSeason(new GregorianCalendar(2026, 8, 23)));

        // Winter in a year is two ranges: 22 to 31 December, and 1 January to 20 March of that
        // same year.
        List<ArrayList<GregorianCalendar>> winter = SeasonHelper.seasonToCalendars(SeasonHelper.Season.WINTER, 2025);
        assertEquals(2, winter.size());
        assertEquals(new GregorianCalendar(2025, 11, 22), winter.get(0).get(0));
        assertEquals(new GregorianCalendar(2025, 11, 31), winter.get(0).get(1));
        assertEquals(new GregorianCalendar(2025, 0, 1), winter.get(1).get(0));
        assertEquals(new GregorianCalendar(2025, 2, 20), winter.get(1).get(1));
    }

    @Test
    public void linearPartitionMinimisesTheLargestSum() {
        AlgorithmCollection algorithms = AlgorithmCollection_.getInstance_(app());

        // Splitting 1..4 into two gives sums 6 and 4, so the largest is 6. Splitting as
        // [1,2],[3,4] would give a largest sum of 7.
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4)),
                algorithms.linear_partition(new ArrayList<>(Arrays.asList(1, 2, 3, 4)), 2));
        // The sums are 15, 13 and 17, so the largest is 17. Any other split of 1..9 into three
        // runs has a larger maximum.
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 4, 5), Arrays.asList(6, 7), Arrays.asList(8, 9)),
                algorithms.linear_partition(new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), 3));
        assertEquals(Arrays.asList(Arrays.asList(5, 1, 1)),
                algorithms.linear_partition(new ArrayList<>(Arrays.asList(5, 1, 1)), 1));
        // Zero partitions and an empty list both give an empty result. More partitions than
        // elements gives one element per partition.
        assertTrue(algorithms.linear_partition(new ArrayList<>(Arrays.asList(1, 2)), 0).isEmpty());
        // more partitions than the elements allow, or none to share out
        assertEquals(Arrays.asList(Arrays.asList(1), Arrays.asList(2)),
                algorithms.linear_partition(new ArrayList<>(Arrays.asList(1, 2)), 3));
        assertTrue(algorithms.linear_partition(new ArrayList<Integer>(), 2).isEmpty());
    }

    @Test
    public void numbersConvertBetweenDotAndComma() {
        // The dot becomes a comma with no thousands grouping. Every dot in a string is replaced,
        // so "1.234.5" becomes "1,234,5".
        assertEquals("1234,5", StringUtil.floatToLocalizedString(1234.5));
        assertEquals("1,234,5", StringUtil.floatStringToLocalizedString("1.234.5"));
        assertNull(StringUtil.floatStringToLocalizedString(null));
        // "1,234,5" reads back as 1.2345, not 1234.5. Text that does not parse, and null, both
        // give 0.
        assertEquals(1.2345, StringUtil.localizedStringToDouble("1,234,5"), 0.0);
        assertEquals(1.5, StringUtil.localizedStringToDouble("1.5"), 0.0);
        assertEquals(0.0, StringUtil.localizedStringToDouble("zwei"), 0.0);
        assertEquals(0.0, StringUtil.localizedStringToDouble(null), 0.0);
    }

    @Test
    public void overlaysOfAnUnknownPackageAreRefusedAndTheSettingsScreenIsNamed() {
        // Nothing grants the overlay permission here, so the answer is no.
        assertFalse(OverlayUtil.canDrawOverlays(app(), "com.norlelor.asina.apps.systemmonitor"));

        Intent intent = OverlayUtil.getOverlaySettingsIntent("com.norlelor.asina.apps.systemmonitor");
        // The intent opens the overlay permission screen for the given package, as a new task.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:com.norlelor.asina.apps.systemmonitor", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void aCallNumberAndAPriorityTravelApartInOneIntent() {
        // Both extras travel in one intent without affecting each other, under their separate
        // keys.
        Intent call = new Intent().putExtra(Communication.EXTRAKEYFOR_CALL_NUMBER, "+49301234567")
                .putExtra(Communication.EXTRAKEYFOR_PRIORITY, 2);

        assertEquals("+49301234567", call.getStringExtra(Communication.EXTRAKEYFOR_CALL_NUMBER));
        assertEquals(2, call.getIntExtra(Communication.EXTRAKEYFOR_PRIORITY, 0));
    }

    /**
     * A subscriber that records the next flag of each page-change request it receives.
     */
    public static class WizardPage {
        final List<Boolean> requests = new ArrayList<>();

        @Subscribe
        public void onPageChange(WizardBusStop.WizardRequestedPageChangeEvent event) {
            requests.add(event.ismNext());
        }
    }

    @Test
    public void theWizardBusDeliversPageChangesToRegisteredPagesOnly() {
        WizardBusStop busStop = WizardBusStop_.getInstance_(app());
        // The application and an activity get the same bus instance, so pages registered from
        // anywhere share it.
        assertSame(busStop, WizardBusStop_.getInstance_(Robolectric.setupActivity(Activity.class)));
        WizardPage page = new WizardPage();

        busStop.register(page);
        busStop.post(new WizardBusStop.WizardRequestedPageChangeEvent(true));
        busStop.post(new WizardBusStop.WizardRequestedPageChangeEvent(false));
        // After unregistering, the third post does not reach the page, so only true and false are
        // recorded.
        busStop.unregister(page);
        busStop.post(new WizardBusStop.WizardRequestedPageChangeEvent(true));

        assertEquals(Arrays.asList(true, false), page.requests);
    }

    @Test
    public void theDeviceIsIdentifiedByAndroidIdAndImei() {
        // The Android ID is written into secure settings. The phone-state permission is granted so
        // that the IMEI can be read.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");

        assertEquals("9774d56d682e549c", DeviceUtil.getAndroidId(app()));
        assertEquals("490154203237518", DeviceUtil.getImei(app()));
    }
}
