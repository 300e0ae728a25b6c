/*
 * Checks that AsinaIntentBuilder, given a VIEW intent with several matching activities, picks the
 * app from the project's apps packages with the highest resolve priority. It passes over an
 * outside activity that has a higher priority.
 */
package com.norlelor.asina.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsinaIntentBuilderTest {

    /**
     * Builds a resolve entry for one activity with the given package, class name and priority.
     */
    private static ResolveInfo activity(String packageName, String name, int priority) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        info.priority = priority;
        return info;
    }

    @Test
    public void prefersTheAsinaActivityWithTheHighestPriority() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Three matches are registered: an outside browser at priority 5 and two apps at
        // priorities 1 and 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent,
                activity("org.other.browser", "org.other.Browser", 5));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent,
                activity("com.norlelor.asina.apps.low", "com.norlelor.asina.apps.low.Low", 1));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent,
                activity("com.norlelor.asina.apps.high", "com.norlelor.asina.apps.high.High", 2));

        Intent result = AsinaIntentBuilder.with(RuntimeEnvironment.getApplication()).setSourceIntent(intent)
                .makeIntentOpenWithAsinaAppIfPossible().get();

        // The priority-2 app wins. The outside browser's priority 5 does not count, because only
        // the project's apps are candidates.
        assertEquals("com.norlelor.asina.apps.high.High", result.getComponent().getClassName());
    }
}
