/*
 * Drives the launch screen under Robolectric through its three outcomes. A fresh install goes to
 * login, a saved session goes to home, and a newer version on the test server shows an update
 * notice before either. Every test builds the screen from the package's launcher intent through
 * launch(). Version notices are set on the server before launch, because the check runs as the
 * screen starts.
 */
package com.dalvedor.phwr.product.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductLaunchActivityTest extends AppTestBase {

    /**
     * Uses the intent the package manager resolves for the app's own launcher entry, so the screen
     * receives what a tap on the icon would send.
     */
    private ProductLaunchActivity launch() {
        return open(ProductLaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void withoutSessionOpensLogin() {
        ProductLaunchActivity activity = launch();
        Intent next = nextStarted(activity);
        assertEquals(ProductLaunchLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the device id every request carries is made at launch
        assertFalse(app.getProductPrefs().getOpenUdid().isEmpty());
    }

    @Test
    public void withSessionOpensHome() throws Exception {
        signIn("13812345678");
        Intent next = nextStarted(launch());
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsNoticeThatCanBeSkippedOnce() {
        server.setLatestVersion("1.2.0", false, "修复若干问题");
        ProductLaunchActivity activity = launch();
        // The version check answers asynchronously, so the test waits for the dialog instead of
        // asserting right after launch.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While a notice is showing, navigation is held back: nothing has been started until the
        // user answers it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.btn_update_skip).performClick();
        assertEquals(ProductLaunchLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // the skipped version is not offered again
        ShadowDialog.reset();
        nextStarted(launch());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() {
        server.setLatestVersion("2.0.0", true, "必须更新");
        ProductLaunchActivity activity = launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_skip).getVisibility());
        // Back on a forced notice neither dismisses it nor finishes the screen, so the user has no
        // way past it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
