/*
 * Runs the institution certification steps against the stub server while the signed-in agent acts
 * as the organization. actAsInstitution stores the login user and e-sign key before each test, the
 * same way a real login leaves them. hub opens the summary screen with no investor info, so the
 * screen loads that info itself. pick works with either kind of picker dialog. info reads one
 * field of the server's investor info, which lets each test check what a step stored.
 */
package com.dalvedor.phwr.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.institution.cert.account.InstitutionCertAccountActivity;
import com.dalvedor.phwr.institution.cert.digital.InstitutionCertDigitalActivity;
import com.dalvedor.phwr.institution.cert.fund.InstitutionCertFundActivity;
import com.dalvedor.phwr.institution.cert.seal.InstitutionCertSealActivity;
import com.dalvedor.phwr.institution.cert.success.InstitutionCertSuccessActivity;
import com.dalvedor.phwr.institution.cert.summary.InstitutionCertSummaryActivity;
import com.dalvedor.phwr.institution.info.InstitutionInfoActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.google.gson.Gson;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class InstitutionCertTest extends AppTestBase {
    /**
     * Organization id sent as the login user type in actAsInstitution.
     */
    static final String ORG = "ORG100001";

    /** The agent signs in and acts as the institution, keeping the e-sign key as LoginVerifyPresenter does. */
    @Before
    public void actAsInstitution() throws Exception {
        signIn("13900000000");
        // Switches the session to the organization; the reply is saved as the login user the app
        // reads later.
        String reply = post("api/login/user_type", "{\"type\":\"organization\",\"id\":\"" + ORG + "\"}");
        app.getProductPrefs().saveLoginUser(new Gson().fromJson(reply, SetLoginUserType.class));
        // Same whole-reply regex as for the fund login: only the hex capture is kept, or the reply
        // unchanged if the field is absent.
        app.getUserPrefs().setUserPrivateKey(post("api/third_account/private_key", "{}")
                .replaceAll(".*\"userPrivateKey\":\"([0-9a-f]+)\".*", "$1"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    private InstitutionCertSummaryActivity hub() {
        // INVESTOR_INFO is passed as null, so investorInfo stays unset until the screen's own load
        // sets it; hub waits for that.
        InstitutionCertSummaryActivity hub = open(InstitutionCertSummaryActivity.class,
                new Intent(app, InstitutionCertSummaryActivity.class).putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", (java.io.Serializable) null));
        waitUntil(() -> hub.investorInfo != null);
        return hub;
    }

    private static String detail(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_detail)).getText().toString();
    }

    private <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Clicks a grid cell, then chooses the album in either an AlertDialog picker (item 1) or a
     * custom dialog (tv_album), and answers the album request with a temp image. The extra
     * getNextStartedActivity drains the album intent from the plain started queue so the following
     * next call sees the real next screen.
     */
    private void pick(Activity screen, int gridId, int cell) throws Exception {
        ViewGroup grid = screen.findViewById(gridId);
        // The grid needs a looper pass to create its cells before getChildAt can reach them.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(cell).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker instanceof AlertDialog) {
            shadowOf((AlertDialog) picker).clickOnItem(1);
        } else {
            picker.findViewById(R.id.tv_album).performClick();
        }
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg");
        // Height 2 + cell gives each picture its own size: cell 0 gives 2x2, cell 5 gives 2x7.
        ImageIO.write(new BufferedImage(2, 2 + cell, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // loadingDialog is read through BaseActivity because screen is typed as a plain Activity.
        waitUntil(() -> ((BaseActivity<?, ?>) screen).loadingDialog == null);
    }

    /**
     * Replaces the whole investor info reply with the named field's value. \w* also matches an
     * empty value, giving "". If the field is missing, the whole reply comes back, and the
     * caller's equality check fails.
     */
    private String info(String field) throws Exception {
        return post("api/investor/info", "{}").replaceAll(".*\"" + field + "\":\"(\\w*)\".*", "$1");
    }

    @Test
    public void hubShowsStepsAndInfoStepFailsCleanlyAtFaceCheck() throws Exception {
        InstitutionCertSummaryActivity hub = hub();
        assertEquals(hub.getString(R.string.act_institution_cert_summary_state_wait), detail(hub, R.id.item_detail_face_verify));
        // rows of later steps are locked before the face check
        hub.certSealView.performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        hub.findViewById(R.id.btn_next_step).performClick();
        InstitutionInfoActivity info = next(hub, InstitutionInfoActivity.class);
        assertEquals("杭州明远投资管理有限公司", detail(info, R.id.item_detail_institution_name));
        info.findViewById(R.id.btn_next_step).performClick();
        // the seeded agent's name and ID reach the face SDK, which has no licence: the user is told and the screen closes
        waitUntil(info::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("licence"));
        // The info step's data reaches the server (ext_info_flag 1) even though the face check
        // then fails, and no further screen starts.
        assertEquals("1", info("ext_info_flag"));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void certificatePicturesSealsAndAccountLeadToSuccess() throws Exception {
        InstitutionCertSummaryActivity hub = hub();
        hub.openDigitalCertPage(); // what a passed face check opens
        InstitutionCertDigitalActivity digital = next(hub, InstitutionCertDigitalActivity.class);
        // Five pictures, cells 0 to 4, are one short, so next step is refused; cell 5 makes six
        // and lets it pass.
        for (int i = 0; i < 5; i++) {
            pick(digital, R.id.grid_view_material, i);
        }
        digital.findViewById(R.id.btn_next_step).performClick();
        assertEquals(digital.getString(R.string.act_institution_cert_digital_error_tips), ShadowToast.getTextOfLatestToast());
        pick(digital, R.id.grid_view_material, 5);
        digital.findViewById(R.id.btn_next_step).performClick();
        InstitutionCertSealActivity seal = next(digital, InstitutionCertSealActivity.class);
        // After both seal pictures, seal_flag reads 1 once the account screen opens.
        pick(seal, R.id.grid_view_seal, 0);
        pick(seal, R.id.grid_view_seal, 1);
        seal.findViewById(R.id.btn_next_step).performClick();
        InstitutionCertAccountActivity account = next(seal, InstitutionCertAccountActivity.class);
        assertEquals("1", info("seal_flag"));
        // an empty field is refused
        account.findViewById(R.id.btn_next_step).performClick();
        assertEquals(account.getString(R.string.act_institution_cert_account_error_tips), ShadowToast.getTextOfLatestToast());
        // inputs and values are paired by index, and each value goes into that row's et_input.
        int[] inputs = {R.id.item_input_name, R.id.item_input_bank_name, R.id.item_input_bank_open, R.id.item_input_bank_account};
        String[] values = {"杭州明远投资管理有限公司", "招商银行", "杭州分行", "6214830100001234"};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) account.findViewById(inputs[i]).findViewById(R.id.et_input)).setText(values[i]);
        }
        account.findViewById(R.id.btn_next_step).performClick();
        InstitutionCertSuccessActivity success = next(account, InstitutionCertSuccessActivity.class);
        // After submission the account check status reads 3, before any amount is verified.
        assertEquals("3", info("account_check_rs"));
        success.findViewById(R.id.btn_next_step).performClick();
        assertEquals(InstitutionCertSummaryActivity.class.getName(), nextStarted(success).getComponent().getClassName());
    }

    @Test
    public void unreadablePictureEndsLoadingWithoutUpload() throws Exception {
        InstitutionCertSummaryActivity hub = hub();
        hub.openDigitalCertPage();
        InstitutionCertDigitalActivity digital = next(hub, InstitutionCertDigitalActivity.class);
        // The server's stored file count is taken first, so the end of the test can show nothing
        // was uploaded.
        int files = server.state().files.size();
        ((ViewGroup) digital.findViewById(R.id.grid_view_material)).getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent album = shadowOf(digital).getNextStartedActivityForResult().intent;
        // The result points to a file that does not exist. The screen must clear its loading
        // dialog and leave businessLicense null.
        shadowOf(digital).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nonexistent.jpg"))));
        assertNull(digital.loadingDialog);
        assertNull(digital.businessLicense);
        assertEquals(files, server.state().files.size());
    }

    @Test
    public void smallAmountIsCheckedAgainstTheAmountPaid() throws Exception {
        // The account is posted directly, so the server sets the amount that
        // server.institutionAccountAmount then returns.
        post("api/institution/account", "{\"account_name\":\"明远\",\"bank_name\":\"招商银行\",\"bank_open\":\"杭州分行\",\"bank_card\":\"6214830100001234\"}");
        String paid = server.institutionAccountAmount(ORG);
        InstitutionCertSummaryActivity hub = hub();
        hub.navigateToCertStep();
        InstitutionCertFundActivity check = next(hub, InstitutionCertFundActivity.class);
        EditText digits = check.findViewById(R.id.et_input);
        // Two digits leave the button disabled; the later inputs have four.
        digits.setText("99");
        assertTrue(!check.findViewById(R.id.btn_next_step).isEnabled());
        // wrong always differs from the amount: 0098 when paid is 0.99, otherwise 0099.
        String wrong = paid.equals("0.99") ? "0098" : "0099";
        digits.setText(wrong);
        check.findViewById(R.id.btn_next_step).performClick();
        // The check answers asynchronously, so the test waits for its toast. The status stays 3
        // and the screen stays open.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("3", info("account_check_rs"));
        assertTrue(!check.isFinishing());
        // Drops the leading "0." and pads to four digits: paid 0.37 gives "0037", which is
        // accepted and sets the status to 1.
        digits.setText("00" + paid.substring(2));
        check.findViewById(R.id.btn_next_step).performClick();
        assertEquals(InstitutionCertSummaryActivity.class.getName(), nextStarted(check).getComponent().getClassName());
        assertEquals("1", info("account_check_rs"));
    }
}
