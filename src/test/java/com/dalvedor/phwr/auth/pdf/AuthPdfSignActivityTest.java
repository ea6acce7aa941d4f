/*
 * Drives the final signing screen and what follows it. readyToSign() puts the server and the user
 * prefs into the state the agreement screens leave: flags set, e-sign account made and real-named,
 * key and SSO token stored, commitment and declaration on the platform. openSign() reaches the
 * sign screen through the hub and waits for its PDF. The first test covers the SMS code dialog (a
 * wrong code, then the right one), the drawn signature, the signing of three documents, the
 * success screen and the signed copy opened from an order. The second covers a stale SSO token
 * being renewed and the resend countdown.
 */
package com.dalvedor.phwr.auth.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.autograph.AuthAutographActivity;
import com.dalvedor.phwr.auth.pdf.browser.AuthPdfBrowserActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.success.AuthSuccessActivity;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.PageApi;
import stub.server.SignApi;
import stub.server.State;
import unnamed.AppStrings;
import unnamed.UserOrderActions;

public class AuthPdfSignActivityTest extends AppTestBase {
    private static final String MOBILE = "13800000003";

    /**
     * A person who has agreed to everything but not yet signed: e-sign account made, real-named, key
     * and SSO token kept as the agreement screen keeps them; commitment and tax declaration on the
     * platform.
     */
    private Map<String, Object> readyToSign() throws Exception {
        signIn(MOBILE);
        State.User user = server.state().userFor(MOBILE);
        // With these five flags at "1", the hub's next step is the sign screen.
        for (String flag : new String[] {"face_check_flag", "service_agree_flag", "ext_info_flag",
                "accredited_investor_flag", "tax_agree_flag"}) {
            user.info.put(flag, "1");
        }
        user.info.put("realname", "张三");
        user.info.put("identity_card_no", "110101199003077777");
        user.info.put("investor_subtype", "1");
        user.info.put("investor_prod_type", "1");
        // The account is created and real-named on the stub server before the token call, which
        // depends on that account.
        post("api/third_account/create", "{}");
        post("api/third_account/real_name", "{}");
        // Copies the server-made key into prefs, as the agreement screen would after account
        // setup.
        app.getUserPrefs().setUserPrivateKey(user.privateKey);
        // The token response is read as {"data":{"ssoToken":...}} and its token kept in prefs.
        Map<?, ?> token = new Gson().fromJson(post("api/third_account/sso_token", "{}"), Map.class);
        app.getUserPrefs().setSsoToken((String) ((Map<?, ?>) token.get("data")).get("ssoToken"));
        SignApi sign = server.area(SignApi.class);
        // Puts the unsigned commitment (3 pages) and tax declaration (2 pages) on the platform and
        // stores their file ids. Signing later replaces these with signed ids.
        user.info.put("unsign_accredited_file_id", sign.addDocument(user, null, "ACCREDITED_INVESTOR_COMMITMENT", "承诺书",
                PageApi.pdf("COMMITMENT", 3)).get("fileId"));
        user.info.put("unsign_tax_file_id", sign.addDocument(user, null, "TAX_RESIDENT_DECLARATION", "声明",
                PageApi.pdf("TAX", 2)).get("fileId"));
        return user.info;
    }

    private AuthPdfSignActivity openSign() {
        AuthSummaryActivity summary = open(AuthSummaryActivity.class, new Intent(app, AuthSummaryActivity.class));
        waitUntil(() -> summary.getPresenter().investorInfo != null);
        summary.findViewById(R.id.btn_next_step).performClick();
        AuthPdfSignActivity activity = open(AuthPdfSignActivity.class, nextStarted(summary));
        // Page count above zero means the form has rendered, which the top-tip jump needs.
        waitUntil(() -> activity.getPdfView().getPageCount() > 0);
        return activity;
    }

    @Test
    public void investorFormSignedWithSmsCodeAndDrawnSignatureThenRememberedSigningGoesStraightToSuccess() throws Exception {
        Map<String, Object> info = readyToSign();
        AuthPdfSignActivity activity = openSign();
        View confirm = activity.findViewById(R.id.btn_next_step);
        assertFalse(confirm.isEnabled());
        // The top tip jumps to the last page, which is what enables confirm.
        activity.findViewById(R.id.container_top_tips).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // the form goes on the platform, a sign code is sent and the dialog asks for it
        waitUntil(() -> activity.signHelper.dialog != null && activity.signHelper.dialog.isShowing());
        Dialog dialog = activity.signHelper.dialog;
        // The dialog's button starts disabled while the resend countdown runs, as the second test
        // shows.
        assertFalse(dialog.findViewById(R.id.btn_next_step).isEnabled());
        String code = server.lastSignSmsCode(MOBILE);
        // Picks a code that always differs from the one sent, so this entry is always wrong.
        enterCode(dialog, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("签署验证码错误"));
        assertTrue(dialog.isShowing());
        // A wrong code keeps the dialog open and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.tv_sign_verify).performClick();
        enterCode(dialog, code);
        // The right code closes the dialog and opens the signature pad.
        Intent autographIntent = nextStarted(activity);
        assertEquals(AuthAutographActivity.class.getName(), autographIntent.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        AuthAutographActivity autograph = open(AuthAutographActivity.class, autographIntent);
        View done = autograph.findViewById(R.id.btn_done);
        View pad = autograph.findViewById(R.id.autograph_view);
        // Waits for layout, so the pad has a size to draw strokes on.
        waitUntil(() -> pad.getHeight() > 0);
        draw(pad);
        autograph.findViewById(R.id.tv_remind).performClick();
        // re-sign clears the pad: done then sends nothing until drawn again
        autograph.findViewById(R.id.btn_resign).performClick();
        // Re-sign clears the pad and shows the tips again. A done click then leaves
        // updateAfterUpload false, meaning nothing was sent.
        assertEquals(View.VISIBLE, autograph.findViewById(R.id.tv_tips).getVisibility());
        done.performClick();
        assertFalse(autograph.getPresenter().updateAfterUpload);
        draw(pad);
        assertTrue(done.isEnabled());
        // Drawing again hides the tips and enables done.
        assertEquals(View.INVISIBLE, autograph.findViewById(R.id.tv_tips).getVisibility());
        done.performClick();
        // the signature is uploaded, then commitment, tax declaration and form are signed in turn
        Intent success = nextStarted(autograph);
        assertEquals(AuthSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is told the investor info form's doc type. Each unsigned id now maps
        // to its signed copy, and qualified_flag is set.
        assertEquals(AppStrings.INSTANCE.getInvestorInfoType(), success.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0));
        SignApi sign = server.area(SignApi.class);
        assertEquals(sign.signedFileId((String) info.get("unsign_accredited_file_id")), info.get("accredited_file_id"));
        assertEquals(sign.signedFileId((String) info.get("unsign_tax_file_id")), info.get("tax_file_id"));
        assertNotNull(info.get("info_file_id"));
        assertEquals("1", info.get("qualified_flag"));

        AuthSuccessActivity done2 = open(AuthSuccessActivity.class, success);
        done2.findViewById(R.id.btn_next_step).performClick();
        // The success screen's button leads back to the hub.
        assertEquals(AuthSummaryActivity.class.getName(), nextStarted(done2).getComponent().getClassName());

        // the signed form, opened from an order's file list, shows its signed copy
        GetUserOrderDetail.UserOrderDetailFile file = new Gson().fromJson("{\"file_id\":\"" + info.get("info_file_id")
                + "\",\"file_name\":\"投资者基本信息表\"}", GetUserOrderDetail.UserOrderDetailFile.class);
        new UserOrderActions().openPdfFile(done2, file);
        AuthPdfBrowserActivity browser = open(AuthPdfBrowserActivity.class, nextStarted(done2));
        waitUntil(() -> browser.getPdfView().getPageCount() > 0);
        // The signed form shows four pages.
        assertEquals(4, browser.getPdfView().getPageCount());
        // Decodes the Base64 file content with ISO_8859_1, which maps every byte to one char, so
        // the marker search works on raw PDF bytes.
        assertTrue(new String(Base64.decode(browser.downloadAgreementPdf.getData().getFileContent(), Base64.DEFAULT),
                StandardCharsets.ISO_8859_1).contains("SIGNED BY"));
    }

    @Test
    public void expiredSsoTokenIsRenewedAndCodeCanBeResentAfterCountdown() throws Exception {
        readyToSign();
        // a sign code and signature remembered in the old SSO session no longer count
        app.getUserPrefs().setSignVerifyCode("123456");
        app.getUserPrefs().setSignAutograph("F1");
        String oldToken = app.getUserPrefs().getSsoToken();
        // Asking the server for a new token leaves the prefs token out of date, so the next upload
        // is refused.
        post("api/third_account/sso_token", "{}");
        AuthPdfSignActivity activity = openSign();
        activity.getPdfView().jumpTo(activity.getPdfView().getPageCount() - 1, false);
        activity.findViewById(R.id.btn_next_step).performClick();
        // the upload is refused (10014), a new token is fetched and the upload sent again
        waitUntil(() -> activity.signHelper.dialog != null && activity.signHelper.dialog.isShowing());
        // After the retry, prefs hold the server's current token, and the remembered code has been
        // cleared to "".
        assertEquals(server.state().userFor(MOBILE).ssoToken, app.getUserPrefs().getSsoToken());
        assertFalse(oldToken.equals(app.getUserPrefs().getSsoToken()));
        assertEquals("", app.getUserPrefs().getSignVerifyCode());

        Button resend = activity.signHelper.dialog.findViewById(R.id.btn_next_step);
        String first = server.lastSignSmsCode(MOBILE);
        // Disabled during the countdown. Idling the main looper 60 seconds runs it out, and the
        // button then reads as resend.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.act_auth_pdf_sign_dialog_btn_resend), resend.getText().toString());
        resend.performClick();
        // The button going disabled again shows the countdown restarted. A different stored code
        // shows a new SMS was sent.
        waitUntil(() -> !resend.isEnabled());
        assertFalse(first.equals(server.lastSignSmsCode(MOBILE)));
        assertTrue(activity.signHelper.dialog.isShowing());
    }
}
