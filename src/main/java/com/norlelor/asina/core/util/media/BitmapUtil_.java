/*
 * Supplies one shared BitmapUtil. The first getInstance_ call builds it around the application
 * context and fills its two string fields from resources, and later calls return that same object.
 * It also moves saveLoResBitmapToTemp onto a background executor, so saveLoResScreenshotToTemp
 * returns before the file is written.
 */
package com.norlelor.asina.core.util.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.norlelor.asina.core.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

@TargetApi(17)
public final class BitmapUtil_
  extends BitmapUtil
{

    private Context context_;
    private static BitmapUtil_ instance_;

    private BitmapUtil_(Context context) {
        context_ = context;
    }

    public static BitmapUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // No view-change notifier is active while the instance is built, and the previous one
            // is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BitmapUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        tempFolderName = resources_.getString(R.string.temp_folder_name);
        screenshotLow = resources_.getString(R.string.screenshot_low);
    }

    @Override
    protected void saveLoResBitmapToTemp(final Bitmap bmp) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BitmapUtil_.super.saveLoResBitmapToTemp(bmp);
                } catch (Throwable e) {
                    // Failures on the worker thread go to the default uncaught exception handler
                    // instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
