/*
 * Requires Wi-Fi to be switched on while Wi-Fi hotspot tethering is off, and otherwise opens the
 * Wi-Fi settings screen. Title, description and dialog body are fixed German strings in the code;
 * only the dialog's intro and back parts come from resources. isSet combines the global Wi-Fi flag
 * with a reflective hotspot query.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;

import java.lang.reflect.Method;

public class WifiEnabledSetting extends Setting {

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                "Setzen Sie dort bitte den Schalter f\u00fcr WLAN auf \u201eAn\u201d."
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        // Any nonzero WIFI_ON passes this half, and the default 0 covers a missing key. Both
        // conditions must hold, so an active hotspot fails the check even with Wi-Fi on.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.WIFI_ON, 0) != 0
                && !isTetheringEnabled(context);
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiIntent.addCategory(Intent.CATEGORY_DEFAULT);
        wifiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, wifiIntent, 0);
    }

    private boolean isTetheringEnabled(Context context) {
        // Wifi tethering is active if the return value of this method is true.
        try {
            WifiManager wifiManager = (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // isWifiApEnabled is looked up by reflection on the runtime class. If it is absent,
            // inaccessible or throws, the catch returns false, and isSet then depends only on
            // WIFI_ON.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getDescription(Context context) {
        return "Aktivieren Sie die Suche nach Drahtlosnetzwerken (WLAN), um sich dar\u00fcber " +
                "mit dem Internet verbinden zu k\u00f6nnen";
    }

    @Override
    public String getTitle(Context context) {
        return "WLAN aktivieren";
    }
}
