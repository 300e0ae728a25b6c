/*
 * Base for components that react to keyboard shown and hidden broadcasts: onReceive dispatches
 * each of the two actions to the matching abstract callback. register and unregister use the
 * Context captured at construction, so they must be called in pairs on that Context. Calling
 * unregister without a prior register makes Android throw IllegalArgumentException.
 */
package com.norlelor.asina.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Broadcast receiver for Asina keyboard state
 */
public abstract class AsinaKeyboardReceiver extends BroadcastReceiver
{
    private Context context;

    public AsinaKeyboardReceiver(Context context)
    {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other action is ignored.
        switch(intent.getAction()) {
            case "com.norlelor.asina.keyboardShown":
                onKeyboardShown();
                break;
            case "com.norlelor.asina.keyboardHidden":
                onKeyboardHidden();
                break;
        }
    }

    /**
     * Register the receiver
     */
    public void register()
    {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("com.norlelor.asina.keyboardShown");
        filter.addAction("com.norlelor.asina.keyboardHidden");
        context.registerReceiver(this, filter);
    }

    /**
     * Unregister the receiver
     */
    public void unregister()
    {
        context.unregisterReceiver(this);
    }

    /**
     * Called when the Asina keyboard is shown
     */
    public abstract void onKeyboardShown();

    /**
     * Called when the Asina keyboard is hidden
     */
    public abstract void onKeyboardHidden();
}
