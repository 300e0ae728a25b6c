package com.norlelor.asina.tools.authenticator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (mvn -q -B test -Dtest=StartApp): starts the platform stand-in,
 * points the app's host URL setting at it, launches the app's launcher activity under Robolectric
 * as the manifest declares it, on a landscape tablet, and writes the screen it shows to
 * target/screens/start.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
            Application app = RuntimeEnvironment.getApplication();
            new Prefs_(app).hostUrl().put(platform.getUrl());

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcherActivity =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcherActivity, launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screens/start.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launcherActivity.getSimpleName() + " started against the platform stand-in at "
                    + platform.getUrl() + "; screen written to " + png.getAbsolutePath());
        }
    }
}
