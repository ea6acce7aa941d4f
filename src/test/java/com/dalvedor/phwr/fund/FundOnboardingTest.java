/*
 * Drives a fund login end to end against the stub server. The agent signs in, picks the fund on
 * the identity screen, steps through the detail screens and the questionnaire, uploads material
 * pictures and confirms the agreement until the home screen opens. throughQuestionnaire chains the
 * screens with next, which checks each started intent's target before opening it, so a wrong
 * screen fails at the step that started it. pickPicture returns a generated image through the
 * album result and waits for the upload's loading dialog to go, so later asserts see the stored
 * file list.
 */
package com.dalvedor.phwr.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.info.FundInfoActivity;
import com.dalvedor.phwr.fund.institution.FundInstitutionActivity;
import com.dalvedor.phwr.fund.institution.charge.FundInstitutionChargeActivity;
import com.dalvedor.phwr.fund.institution.handler.FundInstitutionHandlerActivity;
import com.dalvedor.phwr.fund.institution.manager.FundInstitutionManagerActivity;
import com.dalvedor.phwr.fund.investor.FundInvestorActivity;
import com.dalvedor.phwr.fund.material.FundMaterialActivity;
import com.dalvedor.phwr.fund.question.FundQuestionActivity;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.type.LaunchTypeActivity;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.FundApi;

public class FundOnboardingTest extends AppTestBase {
    /**
     * Mobile number used for the only sign-in in this class; identityScreen passes it to signIn.
     */
    static final String AGENT = "13900000000";

    /** Signs the agent in and opens the identity screen as the verify screen does for a login that must choose. */
    private LaunchTypeActivity identityScreen() throws Exception {
        LoginByVerify login = signIn(AGENT);
        // The agent's e-sign key, fetched and kept as LoginVerifyPresenter does for an institution or fund login.
        String key = post("api/third_account/private_key", "{}").replaceAll(".*\"userPrivateKey\":\"([0-9a-f]+)\".*", "$1");
        // The regex replaces the whole reply with its hex capture. If the reply has no such field,
        // replaceAll matches nothing and the reply is stored as it came.
        app.getUserPrefs().setUserPrivateKey(key);
        // Opened with the sign-in result in the VALUE extra; its list is what throughQuestionnaire
        // later searches by text.
        return open(LaunchTypeActivity.class, new Intent(app, LaunchTypeActivity.class)
                .putExtra("com.dalvedor.phwr.extra.VALUE", login));
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals text; contentEquals
     * compares characters, so styled text matches too. Returns null when nothing matches, and the
     * caller's getParent then throws.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls the row into place and drains the main looper so RecyclerView binds its holder;
     * without the idle findViewHolderForAdapterPosition can return null. It always checks the
     * group's first child, whatever answers the row offers.
     */
    private static void answerFirst(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RadioGroup group = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rg_answer);
        group.check(group.getChildAt(0).getId());
    }

    /**
     * Reads the tv_detail text inside the row with the given id, which is how each detail screen
     * shows a labelled value.
     */
    private static String detail(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_detail)).getText().toString();
    }

    /**
     * Takes the next started intent from from, fails if it targets another class, and only then
     * opens that screen.
     */
    private <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Chooses the fund, pages through its details and answers the questionnaire. */
    private FundMaterialActivity throughQuestionnaire() throws Exception {
        LaunchTypeActivity identity = identityScreen();
        // Lets the identity screen fill its list before it is searched by text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) findText(identity.getWindow().getDecorView(), "明远稳健一号私募证券投资基金").getParent()).performClick();
        // The click above goes to the text's parent row, and choosing it starts the institution
        // screen.
        FundInstitutionActivity institution = next(identity, FundInstitutionActivity.class);
        assertEquals("杭州明远投资管理有限公司", detail(institution, R.id.item_detail_name));
        assertEquals("统一社会信用代码", detail(institution, R.id.item_detail_identity_type));
        institution.findViewById(R.id.btn_next_step).performClick();
        FundInfoActivity info = next(institution, FundInfoActivity.class);
        assertEquals("明远稳健一号私募证券投资基金", detail(info, R.id.item_detail_fund_name));
        info.findViewById(R.id.btn_next_step).performClick();
        FundInstitutionManagerActivity manager = next(info, FundInstitutionManagerActivity.class);
        assertEquals("统一社会信用代码", detail(manager, R.id.item_detail_identity_type));
        manager.findViewById(R.id.btn_next_step).performClick();
        FundInstitutionChargeActivity charge = next(manager, FundInstitutionChargeActivity.class);
        assertEquals("周明远", detail(charge, R.id.item_detail_name));
        charge.findViewById(R.id.btn_next_step).performClick();
        FundInstitutionHandlerActivity handler = next(charge, FundInstitutionHandlerActivity.class);
        handler.findViewById(R.id.btn_next_step).performClick();
        FundQuestionActivity question = next(handler, FundQuestionActivity.class);
        // Lets the questionnaire load its items before the item count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = question.findViewById(R.id.recycler_view);
        // With, say, 10 questions the loop answers positions 0 to 8 and leaves 9 blank, so the
        // first next-step click must be refused.
        int count = list.getAdapter().getItemCount();
        // one answer missing: refused
        for (int i = 0; i < count - 1; i++) {
            answerFirst(list, i);
        }
        question.findViewById(R.id.btn_next_step).performClick();
        assertEquals(question.getString(R.string.act_fund_question_choice_error_tips), ShadowToast.getTextOfLatestToast());
        // The refusal must start no screen at all.
        assertNull(shadowOf(question).getNextStartedActivity());
        answerFirst(list, count - 1);
        question.findViewById(R.id.btn_next_step).performClick();
        return next(question, FundMaterialActivity.class);
    }

    /**
     * Clicks a grid cell, chooses item 1 of the picker dialog and answers the album request with a
     * temp image. Robolectric keeps for-result starts and plain starts in separate queues, so the
     * extra getNextStartedActivity drains the album intent that next would otherwise read later.
     */
    private void pickPicture(FundMaterialActivity material, int cell) throws Exception {
        ViewGroup grid = material.findViewById(R.id.grid_view_material);
        grid.getChildAt(cell).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(1);
        Intent album = shadowOf(material).getNextStartedActivityForResult().intent;
        shadowOf(material).getNextStartedActivity();
        File picture = File.createTempFile("proof", ".jpg");
        // Height 2 + cell gives each picture its own size: cell 0 gives 2x2, cell 1 gives 2x3.
        ImageIO.write(new BufferedImage(2, 2 + cell, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(material).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the upload has cleared the loading dialog, so mPictureFiles holds the new
        // entry.
        waitUntil(() -> material.loadingDialog == null);
    }

    @Test
    public void fundIsOnboardedFromIdentityChoiceToHome() throws Exception {
        // Storage, media and camera permissions are granted before any picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        FundMaterialActivity material = throughQuestionnaire();
        ViewGroup grid = material.findViewById(R.id.grid_view_material);
        // no picture yet: refused
        material.findViewById(R.id.btn_next_step).performClick();
        assertEquals(material.getString(R.string.act_fund_material_error_tips), ShadowToast.getTextOfLatestToast());
        // two pictures added, the first removed again
        pickPicture(material, 0);
        pickPicture(material, 1);
        // Kept before the deletion so the list left afterwards can be compared with it.
        String second = material.mPictureFiles.get(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Three cells: the two pictures and one more.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Deleting cell 0 must leave exactly one entry, the second picture's file.
        assertEquals(java.util.Collections.singletonList(second), material.mPictureFiles);
        material.findViewById(R.id.btn_next_step).performClick();
        FundInvestorActivity agreement = next(material, FundInvestorActivity.class);
        View confirm = agreement.findViewById(R.id.btn_next_step);
        // The confirm button becomes visible only after the agreement loads, and it starts
        // disabled.
        waitUntil(() -> confirm.getVisibility() == View.VISIBLE);
        assertFalse(confirm.isEnabled());
        // the tips bar jumps to the last page, which allows confirming
        agreement.findViewById(R.id.container_top_tips).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Intent home = nextStarted(agreement);
        assertEquals(ProductActivity.class.getName(), home.getComponent().getClassName());
        // The server must have recorded the fund as added by this fund id, and the investor info
        // must now report fund_confirm_flag 1.
        assertNotNull(server.area(FundApi.class).addedBy("FUND100001"));
        assertEquals("1", post("api/investor/info", "{}").replaceAll(".*\"fund_confirm_flag\":\"(\\d)\".*", "$1"));
    }
}
