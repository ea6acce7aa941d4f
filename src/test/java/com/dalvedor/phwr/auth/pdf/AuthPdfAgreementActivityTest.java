/*
 * Drives the PDF agreement screen over the three documents the hub can send it to: the network
 * service agreement, the investor commitment and the tax declaration. person() seeds a signed-in
 * user's server info, and the extra flags it gets decide which document the hub's next step opens.
 * fromSummary() returns that intent, and openLoaded() waits until the PDF has pages, because
 * confirm is enabled only once the last page is reached. The tests then check the flags and files
 * the screen writes back and where it goes next.
 */
package com.dalvedor.phwr.auth.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.info.AuthInvestorInfoActivity;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.auth.tax.AuthTaxActivity;

import unnamed.AppStrings;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthPdfAgreementActivityTest extends AppTestBase {

    /** A signed-in person whose identity and face check are done; the rest as given. */
    private Map<String, Object> person(String mobile, String... flags) throws Exception {
        // Each flag named is set to "1". With none given, the hub's next step is the service
        // agreement, and service_agree_flag plus ext_info_flag lead to the commitment.
        signIn(mobile);
        Map<String, Object> info = server.state().userFor(mobile).info;
        info.put("realname", "张三");
        info.put("identity_card_no", "110101199003077777");
        info.put("investor_subtype", "1");
        info.put("investor_prod_type", "1");
        info.put("face_check_flag", "1");
        for (String flag : flags) {
            info.put(flag, "1");
        }
        return info;
    }

    /** The screen the certification hub's "next" opens. */
    private Intent fromSummary() {
        AuthSummaryActivity summary = open(AuthSummaryActivity.class, new Intent(app, AuthSummaryActivity.class));
        // Waits for the presenter to hold the investor info, so the next click routes on loaded
        // data rather than doing nothing.
        waitUntil(() -> summary.getPresenter().investorInfo != null);
        summary.findViewById(R.id.btn_next_step).performClick();
        return nextStarted(summary);
    }

    private AuthPdfAgreementActivity openLoaded(Intent intent) {
        AuthPdfAgreementActivity activity = open(AuthPdfAgreementActivity.class, intent);
        // Page count above zero means the document has rendered, so jumpTo and the last-page
        // enabling can work.
        waitUntil(() -> activity.getPdfView().getPageCount() > 0);
        return activity;
    }

    @Test
    public void networkServiceAgreedAfterLastPageAndTick() throws Exception {
        Map<String, Object> info = person("13800000001");
        AuthPdfAgreementActivity activity = openLoaded(fromSummary());
        View confirm = activity.findViewById(R.id.btn_next_step);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Confirm is shown but disabled until the last page has been reached.
        assertFalse(confirm.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_agreement).getVisibility());
        // the top tip jumps to the last page, which enables confirm
        activity.findViewById(R.id.container_top_tips).performClick();
        assertTrue(confirm.isEnabled());
        // not ticked: refused
        confirm.performClick();
        assertEquals(activity.getString(R.string.act_auth_pdf_agreement_error_tips), ShadowToast.getTextOfLatestToast());
        // The refusal writes nothing, so the server's flag is still "0".
        assertEquals("0", info.get("service_agree_flag"));
        activity.findViewById(R.id.tv_agreement).performClick();
        confirm.performClick();
        Intent next = nextStarted(activity);
        assertEquals(AuthInvestorInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", info.get("service_agree_flag"));
    }

    @Test
    public void commitmentSetsUpESignAccountThenTaxDeclarationOpensSigning() throws Exception {
        Map<String, Object> info = person("13800000002", "service_agree_flag", "ext_info_flag");
        AuthPdfAgreementActivity commitment = openLoaded(fromSummary());
        assertEquals(AppStrings.INSTANCE.getInvestorCommitmentType(), commitment.docType);
        // getPageCount() - 1 is the zero-based index of the last page, which enables confirm just
        // as scrolling would.
        commitment.getPdfView().jumpTo(commitment.getPdfView().getPageCount() - 1, false);
        commitment.findViewById(R.id.tv_agreement).performClick();
        commitment.findViewById(R.id.btn_next_step).performClick();
        // account made, real-named, key and SSO token kept, PDF put on the platform, commitment signed
        Intent tax = nextStarted(commitment);
        assertEquals(AuthTaxActivity.class.getName(), tax.getComponent().getClassName());
        // One confirm runs the whole chain. Both flags are "1", and the key and token the server
        // made are stored in user prefs for the sign screen.
        assertEquals("1", info.get("accredited_investor_flag"));
        assertEquals("1", info.get("yn_sync_flag"));
        assertEquals(server.state().userFor("13800000002").privateKey, app.getUserPrefs().getUserPrivateKey());
        assertEquals(server.state().userFor("13800000002").ssoToken, app.getUserPrefs().getSsoToken());
        // The unsigned commitment now has a platform file id, shown by its FILE prefix.
        assertTrue(((String) info.get("unsign_accredited_file_id")).startsWith("FILE"));

        AuthTaxActivity taxType = open(AuthTaxActivity.class, tax);
        taxType.findViewById(R.id.container_tax_type_2).performClick();
        taxType.findViewById(R.id.btn_next_step).performClick();
        AuthPdfAgreementActivity declaration = openLoaded(nextStarted(taxType));
        // no box to tick for a declaration
        assertEquals(View.GONE, declaration.findViewById(R.id.container_agreement).getVisibility());
        View confirm = declaration.findViewById(R.id.btn_next_step);
        assertFalse(confirm.isEnabled());
        // Page index 1 is the end of this declaration, so the jump enables confirm, with no tick
        // needed.
        declaration.getPdfView().jumpTo(1, false);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Intent sign = nextStarted(declaration);
        assertEquals(AuthPdfSignActivity.class.getName(), sign.getComponent().getClassName());
        // A declaration goes to signing, not to another agreement. tax_agree_flag is set and the
        // unsigned tax file is stored.
        assertEquals(AppStrings.INSTANCE.getSignDocType(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0));
        assertEquals("1", info.get("tax_agree_flag"));
        assertTrue(((String) info.get("unsign_tax_file_id")).startsWith("FILE"));
    }

    @Test
    public void commitmentRefusedWhileESignServiceClosedAndBackReturnsToHub() throws Exception {
        Map<String, Object> info = person("13800000004", "service_agree_flag", "ext_info_flag");
        // With is_online "0" the e-sign account setup is refused, so the commitment cannot be
        // accepted.
        info.put("is_online", "0");
        AuthPdfAgreementActivity activity = openLoaded(fromSummary());
        activity.getPdfView().jumpTo(activity.getPdfView().getPageCount() - 1, false);
        activity.findViewById(R.id.tv_agreement).performClick();
        activity.findViewById(R.id.btn_next_step).performClick();
        // The refusal arrives asynchronously, so the test waits for a toast before checking its
        // text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("电子签名服务未开通"));
        // The flag stays "0" and nothing is started, so the user remains on the commitment.
        assertEquals("0", info.get("accredited_investor_flag"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Back from this screen starts the hub rather than only finishing.
        activity.onLeftClick();
        assertEquals(AuthSummaryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
