/*
 * Drives the institution certification screens against a local Server as a signed-in agent acting
 * for ORG, then checks both what the screens show and what the server stored in the org's info
 * map. Each test signs in through signInAsInstitution, sets flags in org().info to put the screens
 * in the state it needs, and opens a screen with the extras its caller would pass, INVESTOR_INFO
 * and BACK_ACTIVITY. Helpers fill CItemInputView fields, pick rows from list dialogs and add album
 * pictures to the material grid, reusing cell and tag from PersonalInvestorTest.
 */
package com.dalvedor.phwr.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.basic.AuthInstitutionBasicActivity;
import com.dalvedor.phwr.auth.institution.charge.AuthInstitutionChargeActivity;
import com.dalvedor.phwr.auth.institution.handler.AuthInstitutionHandlerActivity;
import com.dalvedor.phwr.auth.institution.material.AuthInstitutionMaterialActivity;
import com.dalvedor.phwr.auth.institution.summary.AuthInstitutionSummaryActivity;
import com.dalvedor.phwr.auth.institution.tax.AuthInstitutionTaxActivity;
import com.dalvedor.phwr.auth.investor.question.AuthInvestorQuestionActivity;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.widget.CItemInputView;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.InstitutionAuthApi;
import stub.server.State;
import unnamed.AppStrings;

/** Institution certification: the hub, basic info, legal representative, handler, tax. */
public class InstitutionCertTest extends AppTestBase {
    /**
     * Both ids must match entries in the server state, since org() and userFor look them up by
     * these keys.
     */
    static final String AGENT = "13900000000";
    static final String ORG = "ORG100001";

    State.Org org() {
        // Returns the org record held by the server state, so puts through it change what the next
        // request reads and assertions see what requests stored.
        return server.state().orgs.get(ORG);
    }

    /** Signs in as the seeded agent and acts for the institution, keeping the e-sign key, as the identity screen does. */
    void signInAsInstitution() throws Exception {
        signIn(AGENT);
        // Chooses the organisation identity; the reply is stored as the app's login user, so later
        // requests act for the institution.
        String reply = post("api/login/user_type", "{\"type\":\"organization\",\"id\":\"" + ORG + "\"}");
        app.getProductPrefs().saveLoginUser(new Gson().fromJson(reply, SetLoginUserType.class));
        app.getUserPrefs().setUserPrivateKey(server.state().userFor(AGENT).privateKey);
    }

    GetInvestorInfo investorInfo() throws Exception {
        // Fetches the record through post with the current session, so it reflects every flag set
        // in org().info before the call.
        return new Gson().fromJson(post("api/investor/info", "{}"), GetInvestorInfo.class);
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so a comparison with the
        // expected text fails instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void input(android.app.Activity a, int id, String text) {
        ((CItemInputView) a.findViewById(id)).setDetail(text);
    }

    /** Picks the entry at index from the RelationPickerDialog a bar opens. */
    static void pick(android.app.Activity a, int barId, int index) {
        a.findViewById(barId).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // performItemClick needs the row view; getChildAt only finds rows already laid out, so
        // index must fall within the visible rows.
        list.performItemClick(list.getChildAt(index), index, index);
    }

    @Test
    public void hubShowsSevenStepsReloadsOnReturnAndOpensBasicInfo() throws Exception {
        signInAsInstitution();
        // Set before the hub loads, so the record it fetches already marks those steps done.
        org().info.put("face_check_flag", "1");
        org().info.put("service_agree_flag", "1");
        // as the user screen opens it: with the investor record it loaded
        Intent intent = new Intent(app, AuthInstitutionSummaryActivity.class);
        // investorInfo is fetched after the flags are set, so the extra already carries them.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo());
        ActivityController<AuthInstitutionSummaryActivity> controller =
                Robolectric.buildActivity(AuthInstitutionSummaryActivity.class, intent).setup();
        AuthInstitutionSummaryActivity hub = controller.get();
        RecyclerView list = hub.findViewById(R.id.recycler_view);
        // Waits for row 2 to be laid out too, because status reads the row's view and would throw
        // a NullPointerException on a row not yet on screen.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7
                && list.getLayoutManager().findViewByPosition(2) != null);
        String done = app.getString(R.string.act_auth_summary_status_done);
        String todo = app.getString(R.string.act_auth_summary_status_todo);
        assertEquals(done, status(list, 1));
        assertEquals(todo, status(list, 2));
        hub.findViewById(R.id.btn_next_step).performClick();
        // No wait is needed here: the click starts the next screen directly, without a request.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AuthInstitutionBasicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AuthInstitutionSummaryActivity.class, next.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY"));

        // a step done elsewhere shows once the user comes back
        org().info.put("answer_flag", "1");
        // Stopping and restarting fires onRestart and onResume as when the user returns; the hub
        // then reloads, and row 2 turns done once the reply arrives.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> done.equals(status(list, 2)));
    }

    static String status(RecyclerView list, int row) {
        // Throws if the row is not laid out; callers wait for its view first.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void basicChargeAndHandlerRefuseGapsThenStoreAndOpenQuestionnaire() throws Exception {
        signInAsInstitution();
        Intent intent = new Intent(app, AuthInstitutionBasicActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo());
        AuthInstitutionBasicActivity basic = open(AuthInstitutionBasicActivity.class, intent);
        // On an empty form the validity-date check comes first, as the toast shows, before the
        // general field check.
        basic.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_basic_identity_valid_error_tips), toast());
        // tv_valid_forever sets the end date that the server later stores as 2099-12-31.
        basic.findViewById(R.id.tv_valid_forever).performClick();
        pick(basic, R.id.item_bar_institution_type, 0);
        pick(basic, R.id.item_bar_business_range, 0);
        input(basic, R.id.item_input_share_holder, "周明远");
        input(basic, R.id.item_input_register_address, "杭州市文三路100号");
        // An empty office address leaves one required field open, so the general error toast
        // follows.
        input(basic, R.id.item_input_work_office_address, "");
        basic.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_basic_error_tips), toast());
        input(basic, R.id.item_input_work_office_address, "杭州市文三路100号8楼");
        ((EditText) basic.findViewById(R.id.et_input_register_capital)).setText("0");
        basic.findViewById(R.id.btn_next_step).performClick();
        // A capital of 0 is refused: no screen starts.
        assertNull(shadowOf(basic).getNextStartedActivity());
        ((EditText) basic.findViewById(R.id.et_input_register_capital)).setText("8000");
        basic.findViewById(R.id.btn_next_step).performClick();
        Intent next = nextStarted(basic);
        assertEquals(AuthInstitutionChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8000L, org().info.get("registered_capital"));
        assertEquals("杭州市文三路100号8楼", org().info.get("business_address"));
        assertEquals("2099-12-31", org().info.get("org_id_card_end_date"));

        AuthInstitutionChargeActivity charge = open(AuthInstitutionChargeActivity.class, next);
        charge.findViewById(R.id.tv_valid_forever).performClick();
        // Empties every contact field, so the check below sees gaps whatever values the screen
        // started with.
        for (int id : new int[]{R.id.item_input_position, R.id.item_input_email, R.id.item_input_fixed_telephone,
                R.id.item_input_mobile, R.id.item_input_work_zip_code, R.id.item_input_work_address}) {
            input(charge, id, "");
        }
        charge.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_charge_error_tips), toast());
        input(charge, R.id.item_input_position, "执行董事");
        input(charge, R.id.item_input_email, "zhou@example.com");
        input(charge, R.id.item_input_fixed_telephone, "0571-88886666");
        input(charge, R.id.item_input_mobile, "13800000001");
        input(charge, R.id.item_input_work_zip_code, "310000");
        input(charge, R.id.item_input_work_address, "杭州市文三路100号8楼");
        charge.findViewById(R.id.btn_next_step).performClick();
        // Waits, unlike the clicks above, because the screen starts only after the save request
        // returns.
        next = nextStarted(charge);
        assertEquals(AuthInstitutionHandlerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("执行董事", org().info.get("corporation_duty"));
        // The server also records which parts of the org record each screen saved; the charge part
        // must be true.
        assertEquals(Boolean.TRUE, server.area(InstitutionAuthApi.class).parts(ORG).get("charge"));

        AuthInstitutionHandlerActivity handler = open(AuthInstitutionHandlerActivity.class, next);
        // Only the position is left empty here, and the relation is not yet picked; the handler
        // screen refuses and starts nothing.
        handler.findViewById(R.id.tv_valid_forever).performClick();
        input(handler, R.id.item_input_position, "");
        input(handler, R.id.item_input_email, "agent@example.com");
        input(handler, R.id.item_input_fixed_telephone, "0571-1234567");
        input(handler, R.id.item_input_mobile, AGENT);
        input(handler, R.id.item_input_work_zip_code, "310000");
        input(handler, R.id.item_input_work_address, "杭州市");
        handler.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_handler_error_tips), toast());
        assertNull(shadowOf(handler).getNextStartedActivity());
        input(handler, R.id.item_input_position, "经理");
        // Index 1 of the relation list; the same index into act_auth_institution_relation_list
        // gives the text the server must store for this agent.
        pick(handler, R.id.item_bar_relation, 1);
        handler.findViewById(R.id.btn_next_step).performClick();
        next = nextStarted(handler);
        assertEquals(AuthInvestorQuestionActivity.class.getName(), next.getComponent().getClassName());
        String relation = app.getResources().getStringArray(R.array.act_auth_institution_relation_list)[1];
        assertEquals(relation, org().agents.get(AGENT));
        // The handler's contact data goes to the agent's own user record, not to the org.
        Map<String, Object> agent = server.state().users.get(AGENT).info;
        assertEquals("agent@example.com", agent.get("email"));
        // the institution's own questionnaire follows
        GetAuthInvestorQuestionList questions = (GetAuthInvestorQuestionList) next.getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        assertEquals(3, questions.getData().size());
    }

    @Test
    public void taxNeedsBothChoicesAndOpensTheMatchingDeclaration() throws Exception {
        signInAsInstitution();
        Intent intent = new Intent(app, AuthInstitutionTaxActivity.class);
        // An empty GetInvestorInfo is enough, as this test only checks the two choices made on
        // this screen.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", new GetInvestorInfo());
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        AuthInstitutionTaxActivity tax = open(AuthInstitutionTaxActivity.class, intent);
        // Only the tax type is chosen, so the missing institution type brings the error toast.
        tax.findViewById(R.id.container_tax_type_3).performClick();
        tax.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_tax_error_tips), toast());
        assertNull(shadowOf(tax).getNextStartedActivity());
        tax.findViewById(R.id.container_institution_type_2).performClick();
        tax.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(tax).getNextStartedActivity();
        assertEquals(AuthPdfAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The doc type follows from the pair of choices; institution type 2 with tax type 3 must
        // give this AppStrings value.
        assertEquals(AppStrings.INSTANCE.getInstitution2Tax3DocType(), next.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
    }

    /** Adds a picture from the album to the given material cell and waits for its file id. */
    void album(AuthInstitutionMaterialActivity material, RecyclerView list, int section, int index) throws Exception {
        // Clicking the cell opens the picture source dialog; tv_album then starts an album request
        // for a result.
        PersonalInvestorTest.cell(list, section, index).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The file name is unique per cell, for example section 0 index 4 gives p04.jpg, so each
        // upload is a distinct file.
        java.io.File file = new java.io.File(app.getCacheDir(), "p" + section + index + ".jpg");
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        // Answers the album request with RESULT_OK and the file's URI, as a gallery app would.
        shadowOf(material).receiveResult(shadowOf(material).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // The cell's tag holds the file id the upload returns, so a non-null tag means the upload
        // finished.
        waitUntil(() -> PersonalInvestorTest.tag(PersonalInvestorTest.cell(list, section, index)) != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void materialNeedsACapitalFileThenStoresPicturesAndTheAgentSignsTheCommitment() throws Exception {
        signInAsInstitution();
        // With these three steps done, the hub's next step is the material screen.
        for (String flag : new String[]{"face_check_flag", "service_agree_flag", "answer_flag"}) {
            org().info.put(flag, "1");
        }
        Intent intent = new Intent(app, AuthInstitutionSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo());
        AuthInstitutionSummaryActivity hub = open(AuthInstitutionSummaryActivity.class, intent);
        hub.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AuthInstitutionMaterialActivity.class.getName(), next.getComponent().getClassName());
        AuthInstitutionMaterialActivity material = open(AuthInstitutionMaterialActivity.class, next);
        RecyclerView list = material.findViewById(R.id.recycler_view);
        // Cells are read through the layout manager, so wait until row 1 exists.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(1) != null);
        material.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_institution_material_error_tips), toast());
        // A refused submit stores nothing: ext_info_flag is absent.
        assertFalse(org().info.containsKey("ext_info_flag"));

        // Granted before the first pick, so each pick reaches the album request that album
        // answers.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        album(material, list, 0, 4); // the business licence slot
        album(material, list, 1, 0);
        album(material, list, 1, 1);
        // kept is the file id of the second capital picture; deleting the first must move it to
        // position 0.
        String kept = PersonalInvestorTest.tag(PersonalInvestorTest.cell(list, 1, 1));
        PersonalInvestorTest.cell(list, 1, 0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> kept.equals(PersonalInvestorTest.tag(PersonalInvestorTest.cell(list, 1, 0))));
        // After the delete, the second cell of section 1 is empty, so it shows no delete icon.
        assertEquals(View.GONE, PersonalInvestorTest.cell(list, 1, 1).findViewById(R.id.iv_delete).getVisibility());
        // Drops the album requests still queued, so nextStarted returns the screen the submit
        // opens.
        shadowOf(material).clearNextStartedActivities();
        material.findViewById(R.id.btn_next_step).performClick();
        next = nextStarted(material);
        assertEquals(AuthPdfAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppStrings.INSTANCE.getInvestorCommitmentType(), next.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertEquals("1", org().info.get("ext_info_flag"));
        // capital_files holds only the kept id, so the deleted picture never reached the record.
        assertEquals(kept, org().info.get("capital_files"));
        // The licence file id stored on the server must equal the id the cell received from its
        // upload.
        assertEquals(PersonalInvestorTest.tag(PersonalInvestorTest.cell(list, 0, 4)), org().info.get("business_license_file"));

        // the agent signs the institution's commitment (read to the end, ticked): the tax step follows
        AuthPdfAgreementActivity commitment = open(AuthPdfAgreementActivity.class, next);
        waitUntil(() -> commitment.getPdfView().getPageCount() > 0);
        // Jumping to the last page marks the document as read; tv_agreement then ticks the box
        // before submit.
        commitment.getPdfView().jumpTo(commitment.getPdfView().getPageCount() - 1, false);
        commitment.findViewById(R.id.tv_agreement).performClick();
        commitment.findViewById(R.id.btn_next_step).performClick();
        assertEquals(AuthInstitutionTaxActivity.class.getName(), nextStarted(commitment).getComponent().getClassName());
        // Signing the commitment is what sets accredited_investor_flag on the org.
        assertEquals("1", org().info.get("accredited_investor_flag"));

        // stored pictures come back with the record; with the commitment signed, the hub follows
        intent = new Intent(app, AuthInstitutionMaterialActivity.class); // as the hub's startMaterial builds it
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        // Read after the commitment, so this record carries accredited_investor_flag and the
        // stored files.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo());
        AuthInstitutionMaterialActivity again = open(AuthInstitutionMaterialActivity.class, intent);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        waitUntil(() -> list2.getLayoutManager().findViewByPosition(1) != null);
        // The stored capital picture comes back in the first cell of section 1.
        assertEquals(kept, PersonalInvestorTest.tag(PersonalInvestorTest.cell(list2, 1, 0)));
        again.findViewById(R.id.btn_next_step).performClick();
        // With the commitment signed, submit leads back to the hub instead of the commitment.
        assertEquals(AuthInstitutionSummaryActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
