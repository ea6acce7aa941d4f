/*
 * Robolectric tests of SMS sign-in through the login screen, its agreement gate and the code
 * screen, against the test base's stub server. askCode confirms the first-start agreement dialog,
 * types a mobile and opens the code screen from the intent the login screen starts;
 * loginScreenWithCode skips the login screen by asking the server for a code directly and building
 * the code screen with the same extras. The server records each sent code, which lastSmsCode reads
 * back, and keyServiceRefuses replaces the private key endpoint to count and refuse its requests.
 * Results are read from the app's prefs, the started intents and the server's user info.
 */
package com.dalvedor.phwr.product.launch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.verify.ProductLaunchVerifyActivity;
import com.dalvedor.phwr.widget.CInputEditText;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by SMS code: login screen, agreement gate, code screen. */
public class LoginFlowTest extends AppTestBase {
    static final String MOBILE = "13812345678";

    private ProductLaunchLoginActivity openLogin() {
        return open(ProductLaunchLoginActivity.class, new Intent(app, ProductLaunchLoginActivity.class));
    }

    /**
     * The input widget wraps an EditText; setting text on the inner view fires the widget's
     * formatting and validation, as the spaced mobile in a later test shows.
     */
    public static void type(android.app.Activity activity, int inputId, String text) {
        ((EditText) ((CInputEditText) activity.findViewById(inputId)).getEditView()).setText(text);
    }

    /** Login screen with the agreement confirmed in the first-start dialog, mobile typed, code asked. */
    private ProductLaunchVerifyActivity askCode(String mobile) {
        ProductLaunchLoginActivity login = openLogin();
        // Confirming the dialog ticks the agreement box, unlike closing it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        type(login, R.id.et_mobile, mobile);
        login.findViewById(R.id.btn_next_step).performClick();
        Intent next = nextStarted(login);
        // The code screen receives the mobile typed here.
        assertEquals(mobile, next.getStringExtra("com.dalvedor.phwr.extra.MOBILE"));
        return open(ProductLaunchVerifyActivity.class, next);
    }

    @Test
    public void signInWithCodeSavesSessionAndOpensHome() {
        // someone else used the app before: their cached details go
        app.getProductPrefs().saveNameLogin("13700000000", "");
        app.getUserPrefs().setRealName("张三");
        ProductLaunchVerifyActivity verify = askCode(MOBILE);
        type(verify, R.id.et_verify, server.lastSmsCode(MOBILE));
        verify.findViewById(R.id.btn_next_step).performClick();
        assertEquals(ProductActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertTrue(app.getProductPrefs().isLoggedIn());
        assertTrue(app.getProductPrefs().isPersonalUser());
        // A non-empty session id was saved.
        assertFalse(app.getProductPrefs().getSessionId().isEmpty());
        assertEquals(MOBILE, app.getProductPrefs().getLastNameLogin());
        // The earlier user's real name was cleared on login.
        assertEquals("", app.getUserPrefs().getRealName());
        // the next start fills in the last mobile and shows no agreement dialog again
        ShadowDialog.reset();
        ProductLaunchLoginActivity again = openLogin();
        assertNull(ShadowDialog.getLatestDialog());
        // getText on the widget returns the bare digits, without the spaces the EditText shows.
        assertEquals(MOBILE, ((CInputEditText) again.findViewById(R.id.et_mobile)).getText());
    }

    @Test
    public void codeIsAskedOnlyForValidMobileWithAgreementTicked() {
        ProductLaunchLoginActivity login = openLogin();
        // closing the dialog leaves the box unticked
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Closing hides the dialog and the box stays unticked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(login, R.id.et_mobile, "1381234");
        // Seven digits keep the button disabled.
        assertFalse(login.findViewById(R.id.btn_next_step).isEnabled());
        type(login, R.id.et_mobile, MOBILE);
        // Eleven digits are shown grouped 3-4-4.
        assertEquals("138 1234 5678", ((EditText) ((CInputEditText) login.findViewById(R.id.et_mobile)).getEditView()).getText().toString());
        assertTrue(login.findViewById(R.id.btn_next_step).isEnabled());
        login.findViewById(R.id.btn_next_step).performClick();
        // Runs posted main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.act_product_launch_login_agreement_error_message), ShadowToast.getTextOfLatestToast());
        // No code was sent, so the agreement gate sits before the request.
        assertNull(server.lastSmsCode(MOBILE));
        assertNull(shadowOf(login).getNextStartedActivity());
        // ticking the box lets the request through
        ((com.dalvedor.phwr.widget.CCheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.btn_next_step).performClick();
        // The code screen is told to count down from 60 seconds.
        assertEquals(60, nextStarted(login).getIntExtra("com.dalvedor.phwr.extra.VALUE", 0));
        // The stub sends six-digit codes.
        assertTrue(server.lastSmsCode(MOBILE).matches("\\d{6}"));
    }

    @Test
    public void resendIsOfferedAfterCountdownAndSendsNewCode() {
        ProductLaunchVerifyActivity verify = askCode(MOBILE);
        TextView resend = verify.findViewById(R.id.tv_resend);
        assertFalse(resend.isEnabled());
        // The countdown text is formatted with the seconds left, starting at 60.
        assertEquals(verify.getString(R.string.mobile_verify_countdown, 60), resend.getText().toString());
        // 61 seconds of main looper time run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals(verify.getString(R.string.mobile_verify_resend), resend.getText().toString());
        server.lastSmsCode(MOBILE);
        // Resend sends a new code and restarts the countdown.
        resend.performClick();
        waitUntil(() -> !resend.isEnabled());
        assertEquals(verify.getString(R.string.mobile_verify_countdown, 60), resend.getText().toString());
        // the code sent last logs in
        type(verify, R.id.et_verify, server.lastSmsCode(MOBILE));
        verify.findViewById(R.id.btn_next_step).performClick();
        assertEquals(ProductActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
    }

    @Test
    public void wrongOrUsedCodeShowsTipsAndSavesNoSession() {
        ProductLaunchVerifyActivity verify = askCode(MOBILE);
        String code = server.lastSmsCode(MOBILE);
        type(verify, R.id.et_verify, "12345");
        // Five digits keep the button disabled.
        assertFalse(verify.findViewById(R.id.btn_next_step).isEnabled());
        // Picks six digits that differ from the sent code: "111111" when the code is "000000",
        // "000000" otherwise.
        type(verify, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_next_step).performClick();
        // Waits for the app's own dialog type, which carries the server's error message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof unnamed.AppDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(app.getProductPrefs().getSessionId().isEmpty());
        assertFalse(app.getProductPrefs().isLoggedIn());
        assertNull(shadowOf(verify).getNextStartedActivity());
        tips.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(tips.isShowing());
        // After the tips are dismissed the user can try again.
        assertTrue(verify.findViewById(R.id.btn_next_step).isEnabled());
    }

    /** Code screen as the login screen starts it, with the code the server sent; taps login. */
    private ProductLaunchVerifyActivity loginWithCode(String mobile) throws Exception {
        return loginScreenWithCode(mobile).get();
    }

    private ActivityController<ProductLaunchVerifyActivity> loginScreenWithCode(String mobile) throws Exception {
        // Asks the server for a code directly, so the code screen can be built without the login
        // screen.
        post("api/login/send_verify", "{\"mobile\":\"" + mobile + "\"}");
        ActivityController<ProductLaunchVerifyActivity> screen = Robolectric.buildActivity(ProductLaunchVerifyActivity.class,
                new Intent(app, ProductLaunchVerifyActivity.class)
                        .putExtra("com.dalvedor.phwr.extra.MOBILE", mobile).putExtra("com.dalvedor.phwr.extra.VALUE", 60)).setup();
        type(screen.get(), R.id.et_verify, server.lastSmsCode(mobile));
        screen.get().findViewById(R.id.btn_next_step).performClick();
        // The controller is returned so a test can later pause, stop and destroy the screen.
        return screen;
    }

    /**
     * The user's e-sign account exists but the service is off, so login fetches the key; the key
     * service refuses the first {@code refusals} requests, then answers. Returns the request count.
     */
    private AtomicInteger keyServiceRefuses(int refusals) {
        stub.server.State.User user = server.state().userFor(MOBILE);
        // is_online "0" with yn_add_flag "1" is the state the method comment describes: account
        // present, service off.
        user.info.put("is_online", "0");
        user.info.put("yn_add_flag", "1");
        AtomicInteger asked = new AtomicInteger();
        server.api("api/third_account/private_key", call -> {
            // Counts each request before deciding; with refusals 2 the first and second calls
            // throw and the third returns the key, leaving the count at 3.
            if (asked.incrementAndGet() <= refusals) {
                // Error 3001 is the refusal the app receives; its message is the text the retry
                // test expects in the toast.
                throw new stub.server.ApiException(3001, "电子签名账户未创建");
            }
            return java.util.Collections.singletonMap("userPrivateKey", "0123456789abcdef");
        });
        return asked;
    }

    @Test
    public void verifiedInvestorGetsEsignAccountAndKeyOnLogin() throws Exception {
        stub.server.State.User user = server.state().userFor(MOBILE);
        // realname_flag "1" marks the investor as verified.
        user.info.put("realname_flag", "1");
        // enabled, not created, verified: create the account, real-name it, keep its key
        ProductLaunchVerifyActivity verify = loginWithCode(MOBILE);
        assertEquals(ProductActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        // yn_sync_flag "1" shows the account was created and real-named during login.
        assertEquals("1", user.info.get("yn_sync_flag"));
        assertEquals(user.privateKey, app.getUserPrefs().getUserPrivateKey());
        // created and real-named: the next login (another phone) fetches the key
        app.getUserPrefs().setUserPrivateKey("");
        verify = loginWithCode(MOBILE);
        assertEquals(ProductActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertEquals(user.privateKey, app.getUserPrefs().getUserPrivateKey());
    }

    @Test
    public void privateKeyIsAskedAgainUntilServerHasIt() throws Exception {
        AtomicInteger asked = keyServiceRefuses(2);
        ProductLaunchVerifyActivity verify = loginWithCode(MOBILE);
        assertEquals(ProductActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        // Two refusals plus the answering request make three.
        assertEquals(3, asked.get());
        assertEquals("0123456789abcdef", app.getUserPrefs().getUserPrivateKey());
    }

    @Test
    public void privateKeyIsAskedAFewTimesThenTheRefusalIsShown() throws Exception {
        // MAX_VALUE refusals means the key service never answers.
        AtomicInteger asked = keyServiceRefuses(Integer.MAX_VALUE);
        ProductLaunchVerifyActivity verify = loginWithCode(MOBILE);
        waitUntil(() -> "电子签名账户未创建".equals(ShadowToast.getTextOfLatestToast()));
        // One first request plus MAX_PRIVATE_KEY_RETRIES retries, then the refusal toast.
        assertEquals(1 + unnamed.LoginVerifyPresenter.MAX_PRIVATE_KEY_RETRIES, asked.get());
        // Ten more seconds bring no further request, so the retries have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1 + unnamed.LoginVerifyPresenter.MAX_PRIVATE_KEY_RETRIES, asked.get());
        assertNull(shadowOf(verify).getNextStartedActivity());
        // leaving the screen between two tries ends them
        ActivityController<ProductLaunchVerifyActivity> screen = loginScreenWithCode(MOBILE);
        int before = asked.get();
        // Waits for the first key request of this new screen before leaving it.
        waitUntil(() -> asked.get() > before);
        screen.pause().stop().destroy();
        long later = android.os.SystemClock.uptimeMillis() + 5000;
        waitUntil(() -> android.os.SystemClock.uptimeMillis() > later);
        // Destroying the screen stopped the retries: only the request seen before leaving was
        // made, although five seconds of uptime passed.
        assertEquals(before + 1, asked.get());
    }

    @Test
    public void agreementLinkOpensItsPage() {
        ProductLaunchLoginActivity login = openLogin();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Two links in the agreement text; the second opens the privacy agreement.
        assertEquals(2, spans.length);
        // Calls the span's click directly, as a tap on that part of the text would.
        spans[1].onClick(agreement);
        Intent web = nextStarted(login);
        unnamed.WebParam param = web.getParcelableExtra("com.dalvedor.phwr.extra.PARAM");
        assertEquals(login.getString(R.string.act_product_launch_login_privacy_agreement), param.getTitle());
        // The page URL is the server base plus the privacy page path.
        assertEquals(server.getUrl() + "h5/privacy_agreement.html", param.getUrl());
    }
}
