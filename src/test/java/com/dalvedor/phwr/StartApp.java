/*
 * Starts the app from its manifest launcher against a local Server and walks through the screens
 * it opens, printing and saving each one. The custom Runner sets Robolectric's graphics mode in a
 * static block, so the mode is in place before configuration is read. save draws only when
 * NATIVE_GRAPHICS holds. The walk ends when nextStarted times out or after the third screen.
 */
package com.dalvedor.phwr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the backend stand-in and the launcher Activity from the
 * manifest, follows each screen that opens, prints its name and saves a PNG of it under
 * target/screens (where Robolectric's native graphics load: linux x86_64). Kept out of the default
 * test run. -Dstart.mobile=NUMBER signs in first (a stored session), so the home screen opens.
 */
@RunWith(StartApp.Runner.class)
public class StartApp extends AppTestBase {
    /** Robolectric's native graphics (real pixels) exist for linux x86_64 only. */
    static final boolean NATIVE_GRAPHICS = "amd64".equals(System.getProperty("os.arch"))
            || "x86_64".equals(System.getProperty("os.arch"));

    /** Chooses the graphics mode before Robolectric reads its configuration. */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (NATIVE_GRAPHICS) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        // The empty default means no sign-in, so the launcher starts from a state with no session.
        String mobile = System.getProperty("start.mobile", "");
        if (!mobile.isEmpty()) {
            signIn(mobile);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The screen number prefixes the saved file name (number-SimpleName.png); after screen 3
        // the loop returns before opening the next one, so at most three screens are shown.
        for (int screen = 1; ; screen++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("Showing: " + activity.getClass().getName());
            save(activity, screen);
            Intent next;
            try {
                next = nextStarted(activity);
            } catch (AssertionError noFurtherScreen) {
                return;
            }
            if (screen == 3) {
                return;
            }
            activity = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void save(Activity activity, int screen) {
        if (!NATIVE_GRAPHICS) {
            System.out.println("No screenshot on this machine (" + System.getProperty("os.arch") + ")");
            return;
        }
        try {
            View root = activity.getWindow().getDecorView();
            // The decor view is measured and laid out at a fixed 720 by 1280 pixels, so every
            // bitmap has that size whatever display is configured.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved: " + file);
        } catch (Throwable e) {
            System.out.println("No screenshot here (" + e + ")");
        }
    }
}
