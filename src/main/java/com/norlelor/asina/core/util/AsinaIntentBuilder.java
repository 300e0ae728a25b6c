package com.norlelor.asina.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * One shared instance serves all callers, so the source intent set by one call stays until the
 * next setSourceIntent.
 */
public class AsinaIntentBuilder {

    static AsinaIntentBuilder singleton = null;
    private Intent mSourceIntent;
    private Context mContext;

    private AsinaIntentBuilder(Context context) {
        mContext = context;
    }

    /**
     * Returns the shared builder instance, created on first use.
     */
    public static AsinaIntentBuilder with(Context context) {
        // Only the first context matters, and its application context is kept for the life of the
        // process.
        if (singleton == null) {
            synchronized (AsinaIntentBuilder.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    /**
     * Sets the intent that will be modified.
     */
    public AsinaIntentBuilder setSourceIntent(Intent sourceIntent) {
        mSourceIntent = sourceIntent;
        return this;
    }

    /**
     * Change the Intent component based on AndroidManifest.xml's intent-filter settings. If multiple Activities has the exact same
     * intent-filter, then will prefer the one that with the Asina namespace.
     */
    public AsinaIntentBuilder makeIntentOpenWithAsinaAppIfPossible() {
        // setSourceIntent must have been called first. The intent is changed in place and is the
        // one returned by get.
        List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(mSourceIntent, 0);
        if (!matches.isEmpty()) {
            String packageName = "";
            String className = "";
            // Asina matches with a priority below -1000 are never chosen.
            int priority = -1000;

            for (ResolveInfo info : matches) {
                // Prefer the Asina app with the highest priority; on equal priority the later one wins
                if (info.activityInfo.packageName.toLowerCase().contains("com.norlelor.asina") && info.priority >= priority) {
                    priority = info.priority;
                    packageName = info.activityInfo.packageName;
                    className = info.activityInfo.name;
                }
            }

            // Without an Asina match the intent is left unchanged, so the system resolves it as
            // usual.
            if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                mSourceIntent.setClassName(packageName, className);
            }
        }

        return this;
    }

    public Intent get() {
        return mSourceIntent;
    }

    private static class Builder {
        private final Context context;

        public Builder(Context context) {
            // Fails here, before any package manager use.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext();
        }

        public AsinaIntentBuilder build() {
            final Context context = this.context;
            return new AsinaIntentBuilder(context);
        }
    }
}
