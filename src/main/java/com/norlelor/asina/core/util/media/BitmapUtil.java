package com.norlelor.asina.core.util.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

/**
 * There is one shared instance per process. BitmapUtil_ fills the string fields and runs
 * saveLoResBitmapToTemp on a background thread.
 */
@EBean(scope = EBean.Scope.Singleton)
@TargetApi(17)
public class BitmapUtil {

    @StringRes
    String tempFolderName;

    @StringRes
    String screenshotLow;

    /**
     * Creates a bitmap and scales to the given maxWidth and maxHeight while taking into account the
     * ratio of the source image. This means that the aspect ratio of the returned bitmap will be
     * equal to the aspect ratio of the bitmap passed.
     *
     * @param sourceImage  bitmap object to scale
     * @param maximumWidth the maximum allowed width of the image
     * @param maxHeight    the maximum allowed height of the image
     * @return a bitmap object with the scaled source image
     */
    public static Bitmap createScaledBitmap(Bitmap sourceImage, int maximumWidth, int maxHeight) {
        if (sourceImage == null) {
            return null;
        }

        // These are converted to float so the ratios below are not integer divisions.
        float fMaxWidth = maximumWidth;
        float fMaxHeight = maxHeight;

        final float sourceWidth = sourceImage.getWidth();
        final float sourceHeight = sourceImage.getHeight();

        float widthRatio = fMaxWidth / sourceWidth;
        float heightRatio = fMaxHeight / sourceHeight;

        // Only the sign matters: -1 when the width ratio is smaller, 0 when equal, 1 when the
        // height ratio is smaller.
        final float ratio = widthRatio < heightRatio ? -1 : widthRatio == heightRatio ? 0 : 1;

        final float factor;

        // use the smaller factor so that both bounds are kept
        if (ratio > 0) {
            factor = heightRatio;
        } else {
            factor = widthRatio;
        }

        int targetWidth;
        int targetHeight;
        // Example: 400x200 into 100x100 gives ratios 0.25 and 0.5, so the factor is 0.25 and the
        // result is 100x50. The casts truncate, and a factor above 1 enlarges the image.
        targetWidth = (int) (sourceWidth * factor);
        targetHeight = (int) (sourceHeight * factor);

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(sourceImage, targetWidth, targetHeight, false);
    }

    public Bitmap createBlurredBitmap(Bitmap source, Context context, int width, int height,
            float rad) {
        // This scales to exactly width x height with filtering, ignoring the aspect ratio, and
        // then blurs the result.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, width, height, true);
        return createBlurredBitmap(scaledBitmap, context, rad);
    }

    /**
     * Creates a blurred version of the given bitmap.
     *
     * @param inputBitmap bitmap to blur
     * @param context     used to create a render script
     * @param blurRadius  amount of blurring to apply
     * @return new bitmap, or null if render script intrinsics are not available
     */
    public Bitmap createBlurredBitmap(Bitmap inputBitmap, Context context, float blurRadius) {
        try {
            // ARGB_8888 matches the four-byte U8_4 element the blur script works on.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context.getApplicationContext());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_FULL, 1);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // ScriptIntrinsicBlur accepts only radii greater than 0 and up to 25.
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
            return outputBitmap;
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * The view must be measured first, because the bitmap takes its measured size.
     */
    public void saveLoResScreenshotToTemp(View view) {
        Bitmap bmp = Bitmap
                .createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // This returns before the file is written, since the save runs on a background thread.
        saveLoResBitmapToTemp(bmp);
    }

    @Background
    protected void saveLoResBitmapToTemp(Bitmap bmp) {
        // The scale is one eighth per side, so 1280x800 becomes 160x100.
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * 0.125),
                (int) (bmp.getHeight() * 0.125), false);

        // This is plain concatenation, so tempFolderName must start with a path separator.
        File dir = new File(Environment.getExternalStorageDirectory() + tempFolderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir, screenshotLow + ".png");
        try {
            // FileOutputStream truncates, so an existing screenshot is overwritten.
            f.createNewFile();
            OutputStream stream = new FileOutputStream(f);
            try {
                // PNG is lossless, so the quality value 85 is ignored.
                scaledBmp.compress(Bitmap.CompressFormat.PNG, 85, stream); // save bitmap
                stream.flush(); // flush the stream (for sure)
            } finally {
                stream.close(); // close stream (for sure)
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the last saved lowres screenshot from temp folder.
     *
     * @return the screenshot
     */
    public Bitmap getLoResScreenshotFromTemp() {
        // No separator is inserted here, so tempFolderName must also end with one for this path to
        // match the saved file. The result is null if the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                + tempFolderName + screenshotLow + ".png");
        return bitmap;
    }
}
