/*
 * Gives every app test a fresh Server and, before each test, points the app's stored server URL
 * and face-check ticket URL at it; the server is stopped after the test. Tests drive screens
 * through open and nextStarted, and both rely on waitUntil idling the main looper so results
 * posted from other threads get handled. signIn and post talk to the server directly over HTTP to
 * set up sessions without going through screens. signWithCode walks the whole signing flow and
 * reads the SMS code back from the server.
 */
package com.dalvedor.phwr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvedor.phwr.auth.autograph.AuthAutographActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CMobileVerifyView;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.CertApi;
import stub.server.Server;

/**
 * Starts the backend stand-in on loopback and points the app (main API, face-check ticket) at it; helpers to wait for replies
 * (idling the main looper) and to follow the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Server server;
    protected App app;

    @Before
    public void startServer() throws IOException {
        server = new Server().start(0);
        app = (App) RuntimeEnvironment.getApplication();
        // Written before any test opens a screen, so requests the app makes during the test go to
        // this test's server.
        app.getProductPrefs().setServerUrl(server.getUrl());
        app.getProductPrefs().putString(TencentCloudRequest.TICKET_URL_KEY, server.getUrl() + CertApi.TICKET_PATH);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected void waitUntil(BooleanSupplier condition) {
        // Ten-second limit; a timeout surfaces as an AssertionError from fail, which
        // StartApp.start catches to learn that no further screen opened.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // Each pass moves the looper clock 20 ms and runs due tasks; the short real sleep
            // gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns that Intent. */
    protected Intent nextStarted(Activity from) {
        // A one-element array lets the lambda keep the Intent it polled, since a lambda cannot
        // assign a local variable; getNextStartedActivity removes what it returns, so each call
        // yields a different start.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and resumes the screen for the Intent the app built. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // already laid out and shown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void enterCode(Dialog dialog, String code) {
        ((CMobileVerifyView) dialog.findViewById(R.id.mobile_verify_view)).inputView.setText(code);
    }

    protected static void draw(View pad) {
        // One stroke from (20,20) to (260,40) over 30 ms of event time; the points must fall
        // inside the pad, which is why signWithCode waits for a nonzero height first.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 260, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 260, 40, 0));
    }

    /**
     * Signs the document on the sign screen as its user: read to the last page, confirm, the SMS
     * code in the dialog and a drawn signature, both kept for this session's further signings. Returns
     * the Intent of the screen that follows.
     */
    protected Intent signWithCode(AuthPdfSignActivity activity, String mobile) {
        // The PDF loads asynchronously; jumping to the last page counts as reading to the end
        // before the confirm button is pressed.
        waitUntil(() -> activity.getPdfView().getPageCount() > 0);
        activity.getPdfView().jumpTo(activity.getPdfView().getPageCount() - 1, false);
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil(() -> activity.signHelper.dialog != null && activity.signHelper.dialog.isShowing());
        activity.signHelper.dialog.findViewById(R.id.tv_sign_verify).performClick();
        enterCode(activity.signHelper.dialog, server.lastSignSmsCode(mobile));
        // The SMS code leads to the autograph screen, which is built from the Intent the sign
        // screen started.
        AuthAutographActivity autograph = open(AuthAutographActivity.class, nextStarted(activity));
        View pad = autograph.findViewById(R.id.autograph_view);
        waitUntil(() -> pad.getHeight() > 0);
        draw(pad);
        autograph.findViewById(R.id.tv_remind).performClick();
        autograph.findViewById(R.id.btn_done).performClick();
        return nextStarted(autograph);
    }

    /** Signs in as the user would (code by SMS) and stores the session as the verify screen does. */
    protected LoginByVerify signIn(String mobile) throws Exception {
        // Requests the code first so the server has one to report through lastSmsCode; the JSON is
        // built by concatenation, so mobile must not contain quotes.
        post("api/login/send_verify", "{\"mobile\":\"" + mobile + "\"}");
        String reply = post("api/login/by_verify",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.lastSmsCode(mobile) + "\"}");
        LoginByVerify login = new Gson().fromJson(reply, LoginByVerify.class);
        // Stores the session id under the mobile as well as the whole login reply; later post
        // calls send this session in X-APP-SID.
        app.getProductPrefs().saveNameLogin(mobile, login.getData().getSessionId());
        app.getProductPrefs().saveVerifyLogin(login);
        return login;
    }

    protected String post(String path, String json) throws Exception {
        // Builds a new HttpClient on every call and returns the body whatever the status code.
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.getUrl() + path))
                .header("Content-Type", "application/json")
                .header("X-APP-SID", app.getProductPrefs().getSessionId())
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
