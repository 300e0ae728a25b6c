package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.norlelor.asina.tools.authenticator.R;

import java.util.List;

/**
 * Met when the Asina soft keyboard is the default input method. The static flag is shared by all
 * instances and read by the text getters, so isSet or getPendingIntent must run first. Until then
 * the "activate" texts are shown.
 */
public class AsinaKeyboardSetting extends Setting {

    private static final String KEYBOARD_PACKAGE_NAME = "com.norlelor.asina.apps.softkeyboard";
    private static boolean isAsinaKeyboardActivated = false;

    @Override
    public String getTitle(Context context) {
        if (!isAsinaKeyboardActivated)
            return context.getString(R.string.settingKeyboardActivateTitle, context.getString(R.string.productName));
        else
            return context.getString(R.string.settingKeyboardDefaultTitle, context.getString(R.string.productName));
    }

    @Override
    public String getDescription(Context context) {
        if (!isAsinaKeyboardActivated)
            return context.getString(R.string.settingKeyboardActivateDescription,
                    context.getString(R.string.productName));
        else
            return context.getString(R.string.settingKeyboardDefaultDescription,
                    context.getString(R.string.productName));
    }

    @Override
    public String getDialogMessage(Context context) {
        if (!isAsinaKeyboardActivated)
            return context.getString(R.string.dialogIntroText) +
                    context.getString(R.string.settingKeyboardActivateDialogMessage,
                                    context.getString(R.string.productName))
                            + context.getString(R.string.dialogBackText);
        else
            return context.getString(R.string.settingKeyboardDefaultDialogMessage,
                    context.getString(R.string.productName));
    }

    @Override
    public boolean isSet(Context context) {
        isAsinaKeyboardActivated(context);
        // Check if Asina Keyboard is default
        boolean ok = isAsinaKeyboardDefault(context);
        // Check if Asina keyboard is not installed, otherwise asking for change is pointless
        ok |= !isAsinaKeyboardInstalled(context);
        /*
         * If Asina Keyboard is not installed, then it is uninteresting if Asina Keyboard is
         * activated. But if Asina Keyboard is already activated the name of the button should indicate to set
         * Asina Keyboard as default. Therefore, isAsinaKeyboardActivated(context) should be called before this return
         * expression even if its value is not used here.
         */
        return ok;
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        // An activated keyboard only needs a broadcast to become the default. Otherwise the input
        // method settings are opened so the user can enable it first. This call also refreshes the
        // static flag.
        if (isAsinaKeyboardActivated(context))
            return PendingIntent.getBroadcast(context, 0,
                    new Intent("com.norlelor.asina.apps.installationwizard."
                            + "setImeMethodIntent"), 0);
        else {
            Intent launcherIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, 0, launcherIntent, 0);
        }
    }

    /**
     * @param context
     * @return True if asina keyboard is installed.
     */
    public static boolean isAsinaKeyboardInstalled(Context context) {
        final InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // This lists every installed input method, whether enabled or not. Matching uses contains,
        // so a package such as "com.norlelor.asina.apps.softkeyboard.debug" also counts.
        final List<InputMethodInfo> inputMethods = imm.getInputMethodList();

        for (InputMethodInfo inputMethod : inputMethods) {
            if (inputMethod.getPackageName().contains(KEYBOARD_PACKAGE_NAME))
                return true;
        }
        return false;
    }

    /**
     * @param context
     * @return True if Asina Keyboard is activated.
     */
    public static boolean isAsinaKeyboardActivated(Context context) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();

        // The flag is reset before scanning so that a keyboard disabled since the last call clears
        // a stale true.
        isAsinaKeyboardActivated = false;
        for (InputMethodInfo inputMethod : inputMethods) {
            if (inputMethod.getPackageName().contains(KEYBOARD_PACKAGE_NAME)) {
                isAsinaKeyboardActivated = true;
                break;
            }
        }
        return isAsinaKeyboardActivated;
    }

    /**
     * @param context
     * @return True if Asina Keyboard is chosen as default keyboard/input method.
     */
    public static boolean isAsinaKeyboardDefault(Context context) {
        // The stored value is an input method id made of package and service class, hence the
        // substring test.
        final String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod != null && defaultInputMethod.contains(KEYBOARD_PACKAGE_NAME);
    }
}
