package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;

/**
 * One device setting: texts for its button and help dialog, a check for the desired state, and a
 * PendingIntent to change it.
 */
public abstract class Setting {
    /** Title text of the button for this setting. */
    public abstract String getTitle(Context context);
    /** Description text of the button for this setting. */
    public abstract String getDescription(Context context);
    /** Text of the dialog that explains how to change this setting. */
    public abstract String getDialogMessage(Context context);
    /** Whether this setting is already in the desired state. */
    public abstract boolean isSet(Context context);
    /** Intent that opens the place where this setting can be changed. */
    public abstract PendingIntent getPendingIntent(Context context);
}
