/*
 * Checks two rules end to end. First, a stored session id the server does not know sends the home
 * screen to the login screen and clears the login. Second, a launch with the server stopped still
 * reaches the login screen.
 */
package com.dalvedor.phwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.ProductLaunchActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;

import org.junit.Test;

/**
 * The rules every request rests on: an expired session ends in the login screen with the session
 * cleared; an update check that gets no reply does not stop the start.
 */
public class NetworkRulesTest extends AppTestBase {

    @Test
    public void expiredSessionClearsItAndOpensLogin() throws Exception {
        signIn("13812345678");
        assertTrue(app.getProductPrefs().isLoggedIn());
        // Replaces only the session id after a real sign-in, so the rest of the login stays but
        // every request carries an id the server never issued.
        app.getProductPrefs().saveNameLogin("13812345678", "expired-session");

        ProductActivity home = open(ProductActivity.class, new Intent(app, ProductActivity.class));
        Intent next = nextStarted(home);

        assertEquals(ProductLaunchLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(app.getProductPrefs().isLoggedIn());
        waitUntil(home::isFinishing);
    }

    @Test
    public void updateCheckWithoutReplyDoesNotBlockTheStart() {
        // With the server stopped before launch, every request fails, the update check included.
        server.stop();
        ProductLaunchActivity launch = open(ProductLaunchActivity.class, new Intent(app, ProductLaunchActivity.class));
        Intent next = nextStarted(launch);

        assertEquals(ProductLaunchLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
