/*
 * Robolectric tests walking a personal investor through certification after the face check,
 * against the stub server held by the test base. nextFromHub seeds a signed-in user with identity
 * and face check done, opens the summary hub and returns the screen it starts; most tests then
 * open each screen from the intent the previous one started, drive it through its views and
 * finally check what the server stored or which extras were passed on. The server's user info map
 * is both input (flags set before the hub loads) and the place results are read back from. Toasts
 * are compared as plain strings through toast().
 */
package com.dalvedor.phwr.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.camera.AuthIdentityCameraActivity;
import com.dalvedor.phwr.auth.investor.info.AuthInvestorInfoActivity;
import com.dalvedor.phwr.auth.investor.material.AuthInvestorMaterialActivity;
import com.dalvedor.phwr.auth.investor.question.AuthInvestorQuestionActivity;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.auth.tax.AuthTaxActivity;
import com.dalvedor.phwr.widget.CItemInputView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.CertApi;
import unnamed.AppStrings;

/** Personal certification after the face check: investor info, questionnaire, material (pictures), tax. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PersonalInvestorTest extends AppTestBase {
    /**
     * The mobile every test here signs in with, and the key of the user record in server state.
     */
    static final String MOBILE = "13812345670";

    /**
     * Returns the info map itself from the server state, so puts here change what the server
     * answers and reads see what the app posted.
     */
    Map<String, Object> info() {
        return server.state().users.get(MOBILE).info;
    }

    /** Signs in with identity and face check done, opens the hub and follows its next step. */
    Intent nextFromHub(String... fields) throws Exception {
        signIn(MOBILE);
        // Records the identity card on the server before the hub loads, so the hub finds identity
        // done.
        post("api/investor/identity_card", "{\"last_name\":\"王\",\"first_name\":\"小明\",\"identity_card_no\":\""
                + PersonalCertTest.ID_NO + "\",\"investor_subtype\":\"个人\",\"investor_prod_type\":\"1\"}");
        info().put("face_check_flag", "1");
        info().put("service_agree_flag", "1");
        // Extra fields come as key, value pairs: ("email", "a", "address", "b") puts two entries;
        // an odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            info().put(fields[i], fields[i + 1]);
        }
        Intent intent = new Intent(app, AuthSummaryActivity.class);
        AuthSummaryActivity hub = open(AuthSummaryActivity.class, intent);
        // Waits for all six hub rows so the next-step tap acts on loaded data.
        waitUntil(() -> ((RecyclerView) hub.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6);
        hub.findViewById(R.id.btn_next_step).performClick();
        // Null if the tap started nothing.
        return shadowOf(hub).getNextStartedActivity();
    }

    static String toast() {
        // String.valueOf turns a styled CharSequence into a String so assertEquals compares text,
        // and a missing toast into "null".
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void check(RadioGroup group, int index) {
        // RadioGroup.check takes a view id, so the child at the index is resolved to its id first;
        // index 0 is the first answer.
        group.check(group.getChildAt(index).getId());
    }

    @Test
    public void investorInfoThenQuestionnaireStoresAnswersAndOpensMaterial() throws Exception {
        Intent next = nextFromHub();
        assertEquals(AuthInvestorInfoActivity.class.getName(), next.getComponent().getClassName());
        AuthInvestorInfoActivity form = open(AuthInvestorInfoActivity.class, next);
        // The first empty submit complains about the ID validity period before anything else.
        form.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_investor_info_identity_valid_error_tips), toast());
        // Marking the ID valid forever sets its end date, later seen as 2099-12-31 in the carried
        // record.
        form.findViewById(R.id.tv_valid_forever).performClick();
        form.findViewById(R.id.btn_next_step).performClick();
        // With validity set, the remaining empty fields give the general error.
        assertEquals(app.getString(R.string.act_auth_investor_info_error_tips), toast());
        ((CItemInputView) form.findViewById(R.id.item_input_email)).setDetail("wxm@example.com");
        ((CItemInputView) form.findViewById(R.id.item_input_address)).setDetail("北京市朝阳区1号");
        form.findViewById(R.id.btn_next_step).performClick();
        next = nextStarted(form);
        assertEquals(AuthInvestorQuestionActivity.class.getName(), next.getComponent().getClassName());

        AuthInvestorQuestionActivity questions = open(AuthInvestorQuestionActivity.class, next);
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        // Row 3 existing means all four question rows are laid out and can be reached.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(3) != null);
        questions.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_investor_question_choice_error_tips), toast());
        for (int i = 0; i < 4; i++) {
            // Picks the first option in every question.
            check(list.getLayoutManager().findViewByPosition(i).findViewById(R.id.rg_answer), 0);
        }
        // "是" on question 2 needs its explanation
        questions.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_investor_question_declare_error_tips), toast());
        ((EditText) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.et_answer_detail)).setText("股票五年");
        questions.findViewById(R.id.btn_next_step).performClick();
        next = nextStarted(questions);
        assertEquals(AuthInvestorMaterialActivity.class.getName(), next.getComponent().getClassName());
        // The stored answers are looked up through the session the app holds, so they are the ones
        // this app posted.
        List<Map<String, String>> stored = server.area(CertApi.class).answersOf(server.state().sessions.get(app.getProductPrefs().getSessionId()));
        assertEquals(4, stored.size());
        // Index 1 matches row 1 of the list, so the answers keep question order.
        assertEquals("股票五年", stored.get(1).get("answer_detail"));
        // answer_flag "1" marks the questionnaire done in the user info.
        assertEquals("1", info().get("answer_flag"));
        // the edits travel on with the investor record
        com.dalvedor.phwr.auth.summary.GetInvestorInfo carried =
                (com.dalvedor.phwr.auth.summary.GetInvestorInfo) next.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // Both edits from the info screen are in the serialized record handed to the material
        // screen.
        assertEquals("2099-12-31", carried.getData().getIdentityCardEndDate());
        assertEquals("wxm@example.com", carried.getData().getEmail());
    }

    /** The cell of a material section's grid. */
    static View cell(RecyclerView list, int section, int index) {
        // Each section row holds a grid; section 0 holds the ID pictures and section 1 the proofs,
        // as these tests use them.
        ViewGroup grid = list.getLayoutManager().findViewByPosition(section).findViewById(R.id.grid_view_material);
        return grid.getChildAt(index);
    }

    /** The file id a cell shows, or null. */
    static String tag(View cell) {
        Object id = cell.findViewById(R.id.iv_picture).getTag();
        // An empty tag counts as no file, the same as null.
        return id == null || "".equals(id) ? null : (String) id;
    }

    Uri pictureFile(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Any readable file serves as the picked picture; the bytes are a fixed small sample.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        return Uri.fromFile(file);
    }

    /** Adds a proof (section 1, first cell) from the album and waits until it shows. */
    void addFromAlbum(AuthInvestorMaterialActivity material, RecyclerView list, String name) throws Exception {
        // Tapping a cell opens the source choice dialog.
        cell(list, 1, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Answers whatever for-result start comes next; the helper is only used after storage
        // permission is granted, so that start is the album.
        shadowOf(material).receiveResult(shadowOf(material).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(pictureFile(name)));
        // The delete icon appears once the picture is in place.
        waitUntil(() -> cell(list, 1, 0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void materialPicturesFromIdCameraAndAlbumThenCommitmentAgreement() throws Exception {
        // The three fields are filled up front, and the hub intent's extras are copied so the
        // material screen gets the same investor record.
        Intent hubNext = nextFromHub("email", "wxm@example.com", "address", "北京市朝阳区1号", "identity_card_end_date", "2099-12-31");
        Intent intent = new Intent(app, AuthInvestorMaterialActivity.class);
        intent.putExtras(hubNext);
        AuthInvestorMaterialActivity material = open(AuthInvestorMaterialActivity.class, intent);
        RecyclerView list = material.findViewById(R.id.recycler_view);
        // Row 2 existing means all three sections are laid out.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(2) != null);
        material.findViewById(R.id.btn_next_step).performClick();
        // An empty submit is refused with the material error.
        assertEquals(app.getString(R.string.act_auth_investor_material_error_tips), toast());

        // ID front through the custom ID camera: take, confirm, back with the picture
        cell(list, 0, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // The take-photo choice goes to the app's own ID camera for a result.
        Intent cameraIntent = shadowOf(material).getNextStartedActivityForResult().intent;
        assertEquals(AuthIdentityCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        AuthIdentityCameraActivity camera = open(AuthIdentityCameraActivity.class, cameraIntent);
        // the window is framed by the dimmed bar colour
        waitUntil(() -> camera.mMaskView.getMeasuredWidth() > 0);
        // Drawing onto a 1080 by 1920 bitmap makes the mask view set up its paint, whose colour is
        // then checked.
        camera.mMaskView.onDraw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(app.getColor(R.color.color_bar), camera.mMaskView.paint.getColor());
        camera.findViewById(R.id.iv_take_picture).performClick();
        waitUntil(() -> camera.findViewById(R.id.iv_confirm).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_confirm).performClick();
        // Confirming ends the camera with RESULT_OK and the picture's Uri in the FILE extra, which
        // must be readable.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent shot = shadowOf(camera).getResultIntent();
        assertNotNull(unnamed.ImageUtils.readBytes(shot.getParcelableExtra("com.dalvedor.phwr.extra.FILE")));
        // Feeding the result back lets the material screen upload the picture; the cell tag then
        // holds a file id the server knows.
        shadowOf(material).receiveResult(cameraIntent, Activity.RESULT_OK, shot);
        waitUntil(() -> tag(cell(list, 0, 0)) != null);
        assertNotNull(server.state().files.get(tag(cell(list, 0, 0))));

        // ID back and an income proof from the album
        cell(list, 0, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // storage is asked first; once granted the album opens
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(material).getNextStartedActivityForResult().intent.getAction());
        String[] storage = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage);
        // 104 is the request code the screen uses for storage, and 0 is PERMISSION_GRANTED for
        // both entries.
        material.onRequestPermissionsResult(104, storage, new int[]{0, 0});
        Intent album = shadowOf(material).getNextStartedActivityForResult().intent;
        // After the grant the album is requested with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(material).receiveResult(album, Activity.RESULT_OK, new Intent().setData(pictureFile("back.jpg")));
        waitUntil(() -> tag(cell(list, 0, 1)) != null);

        // an added proof can be deleted again: then the confirm is refused
        addFromAlbum(material, list, "capital.jpg");
        cell(list, 1, 0).findViewById(R.id.iv_delete).performClick();
        // The delete icon hiding shows the proof was removed, leaving the section empty again.
        waitUntil(() -> cell(list, 1, 0).findViewById(R.id.iv_delete).getVisibility() == View.GONE);
        material.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_investor_material_error_tips), toast());

        addFromAlbum(material, list, "capital2.jpg");
        // Drops leftover starts so nextStarted sees only what the next tap starts.
        shadowOf(material).clearNextStartedActivities();
        material.findViewById(R.id.btn_next_step).performClick();
        Intent next = nextStarted(material);
        assertEquals(AuthPdfAgreementActivity.class.getName(), next.getComponent().getClassName());
        // Material accepted: the agreement screen opens for the investor commitment document.
        assertEquals(AppStrings.INSTANCE.getInvestorCommitmentType(), next.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertEquals("1", info().get("ext_info_flag"));
        // The uploaded ids are stored under their fields, the ID front as identity_card_head and
        // the proof as capital_files.
        assertEquals(tag(cell(list, 0, 0)), info().get("identity_card_head"));
        assertEquals(tag(cell(list, 1, 0)), info().get("capital_files"));
    }

    @Test
    public void taxChoiceOpensItsDeclaration() throws Exception {
        signIn(MOBILE);
        Intent intent = new Intent(app, AuthTaxActivity.class);
        // An empty investor record is enough for the tax screen to open.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", new com.dalvedor.phwr.auth.summary.GetInvestorInfo());
        // BACK_ACTIVITY is handed on to the agreement screen unchanged, as checked at the end.
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
        AuthTaxActivity tax = open(AuthTaxActivity.class, intent);
        tax.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_tax_error_tips), toast());
        // Without a choice nothing is started.
        assertEquals(null, shadowOf(tax).getNextStartedActivity());
        tax.findViewById(R.id.container_tax_type_3).performClick();
        // Tapping type 3 and then type 2 leaves type 2 chosen; the last tap wins.
        tax.findViewById(R.id.container_tax_type_2).performClick();
        tax.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(tax).getNextStartedActivity();
        assertEquals(AuthPdfAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The chosen tax type decides the document type of the declaration.
        assertEquals(AppStrings.INSTANCE.getTaxDeclareType2(), next.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertEquals(AuthSummaryActivity.class, next.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY"));
    }
}
