package com.norlelor.asina.core.util;

import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.platform.model.Application;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class ApplicationUtil {
    @RootContext
    Context context;

    /**
     * Checks whether the application is one of the Asina widgets (clock or date).
     * @param application The application which should be checked
     * @return True, if the application is the clock or the date widget.
     */
    public boolean isWidget(Application application) {
        // Matches whole package names exactly. Other packages under the same prefix are not
        // treated as widgets.
        return (application.getNamespace().equals("com.norlelor.asina.apps.clock") || application.getNamespace().equals("com.norlelor.asina.apps.date"));
    }

    /**
     * Returns a simple intent with UUID and callingparameter. Just call PackageManager.getLaunchIntent(namespace) by default
     * @param namespace is the android package name
     * @param callingParameter is a string with the call parameters
     * @param uuid is the UUID
     * @return the intent to launch the Asina App
     */
    public Intent getIntent(String namespace, String callingParameter, String uuid) {

        final Intent intent;

        // Surrounding whitespace in the namespace is dropped. Returns null when the package is
        // missing or has no launcher activity, so callers must check.
        intent = context.getPackageManager().getLaunchIntentForPackage(namespace.trim());
        if (intent != null) {
            // The launched app reads these two extras. Both may be null, as in
            // getIntent(namespace).
            intent.putExtra("com.norlelor.asina.uuid", uuid);
            intent.putExtra("com.norlelor.asina.callingparam", callingParameter);
            // NEW_TASK with CLEAR_TASK replaces any task the app already has, and the launch is
            // kept out of recents.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Returns a simple intent with UUID and callingparameter. Just call PackageManager.getLaunchIntent(namespace) by default
     * @param application is the application, which should be called
     * @param uuid is a UUID
     * @return the intent to launch the specified Asina App. Is null, if application is null.
     */
    public Intent getIntent(Application application, String uuid) {
        if(application != null) {
            return getIntent(application.getNamespace(), application.getCallingParameter(), uuid);
        } else {
            return null;
        }
    }

    public Intent getIntent(String namespace) {
        return getIntent(namespace, null, null);
    }
}
