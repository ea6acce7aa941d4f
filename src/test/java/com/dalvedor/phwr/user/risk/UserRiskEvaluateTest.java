/*
 * Drives the risk questionnaire from the user center to the level result, the signature on the
 * result, and a retake. openUserCenter signs in and creates the e-sign account, then opens the
 * user center. openQuestionnaire taps the risk bar from there and builds the questionnaire with a
 * kept ActivityController, so a later intent can be delivered to the same instance. choose and
 * page read the current ViewPager page and tap an option by its label. The level is checked on the
 * result screen and also on the server.
 */
package com.dalvedor.phwr.user.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.success.AuthSuccessActivity;
import com.dalvedor.phwr.user.UserActivity;
import com.dalvedor.phwr.user.risk.evaluate.UserRiskEvaluateActivity;
import com.dalvedor.phwr.user.risk.result.UserRiskResultActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppStrings;

public class UserRiskEvaluateTest extends AppTestBase {

    /** Signs in and sets up the e-sign account as the login flow does (the SSO token is left to the app to renew). */
    private UserActivity openUserCenter() throws Exception {
        signIn("13812345678");
        // The private key from the account creation is stored in prefs, as the login flow would
        // store it, before any e-sign request.
        JsonObject reply = JsonParser.parseString(post("api/third_account/create", "{}")).getAsJsonObject();
        app.getUserPrefs().setUserPrivateKey(reply.getAsJsonObject("data").get("userPrivateKey").getAsString());
        UserActivity user = open(UserActivity.class, new Intent(app, UserActivity.class));
        waitUntil(() -> ((TextView) user.findViewById(R.id.tv_mobile)).getText().length() > 0);
        return user;
    }

    /**
     * Kept so the retake test can send newIntent to the questionnaire that is already open.
     */
    private ActivityController<UserRiskEvaluateActivity> questionnaire;

    private UserRiskEvaluateActivity openQuestionnaire() throws Exception {
        UserActivity user = openUserCenter();
        user.riskItemBar.performClick();
        Intent next = nextStarted(user);
        assertEquals(UserRiskEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // the first e-sign request had no SSO token: the app fetched one and sent the request again
        assertFalse(app.getUserPrefs().getSsoToken().isEmpty());
        questionnaire = Robolectric.buildActivity(UserRiskEvaluateActivity.class, next).setup();
        return questionnaire.get();
    }

    private int page(UserRiskEvaluateActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** Taps the option with this label ("sort.text") on the page shown. */
    private void choose(UserRiskEvaluateActivity activity, String option) {
        // Only the fragment at the current page is searched; it waits until at least two children
        // are laid out so that the options exist.
        ViewGroup list = activity.getFragmentCollection().get(page(activity)).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_option);
            if (text != null && option.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // A label not shown on the current page fails the test, instead of tapping the wrong row.
        throw new AssertionError("no option " + option);
    }

    @Test
    public void questionnaireGivesServerLevelThenTheResultIsSigned() throws Exception {
        UserRiskEvaluateActivity evaluate = openQuestionnaire();
        choose(evaluate, "A.18-30岁");        // 8, single choice: goes on by itself
        choose(evaluate, "B.10万-50万元");     // 6
        choose(evaluate, "B.1-3年");          // 4
        // Three single-choice answers each move on by themselves, so the pager is at page 3.
        assertEquals(3, page(evaluate));
        choose(evaluate, "B.债券、货币基金");    // multiple choice: both sent, the highest counts (10)
        choose(evaluate, "D.私募基金、期货");
        // Multiple choice does not move on: the page is still 3 until the next button is tapped.
        assertEquals(3, page(evaluate));
        evaluate.findViewById(R.id.btn_next_question).performClick();
        choose(evaluate, "B.10%以内");         // 4
        choose(evaluate, "B.稳健增值");         // 4, last page: not sent until submit
        // After the last answer nothing starts yet, and the button's text becomes the submit
        // label.
        assertNull(shadowOf(evaluate).getNextStartedActivity());
        assertEquals(app.getString(R.string.act_user_risk_evaluate_btn_submit),
                ((TextView) evaluate.findViewById(R.id.btn_next_question)).getText().toString());
        evaluate.findViewById(R.id.btn_next_question).performClick();

        Intent result = nextStarted(evaluate);
        // 8+6+4+10+4+4 = 36 points, which the server returns as level C4 in the result intent.
        assertEquals("C4", result.getStringExtra("com.dalvedor.phwr.extra.LEVEL"));   // 36 points
        UserRiskResultActivity resultScreen = open(UserRiskResultActivity.class, result);
        assertEquals("C4", ((TextView) resultScreen.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(app.getString(R.string.act_user_risk_result_level_4),
                ((TextView) resultScreen.findViewById(R.id.tv_level_tips)).getText().toString());

        resultScreen.btnSubmit.performClick();
        Intent sign = nextStarted(resultScreen);
        assertEquals(AuthPdfSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(AppStrings.INSTANCE.getRiskEvaluate(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0));
        String fileId = result.getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
        assertEquals(fileId, sign.getStringExtra("com.dalvedor.phwr.extra.FILE_ID"));
        // The server's investor info now holds level C4 and the same file id as unsigned.
        JsonObject info = JsonParser.parseString(post("api/investor/info", "{}")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("C4", info.get("risk_level").getAsString());
        assertEquals(fileId, info.get("unsign_risk_file_id").getAsString());

        // back in the user center the unsigned level opens the result again, with retake and sign
        UserActivity user = open(UserActivity.class, new Intent(app, UserActivity.class));
        // With only an unsigned file, tapping the risk bar reopens the result with its file id and
        // a doc id, not the questionnaire.
        waitUntil(() -> "C4".contentEquals(user.riskItemBar.detailView.getText()));
        user.riskItemBar.performClick();
        Intent again = nextStarted(user);
        assertEquals(UserRiskResultActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(fileId, again.getStringExtra("com.dalvedor.phwr.extra.FILE_ID"));
        assertNotNull(again.getStringExtra("com.dalvedor.phwr.extra.DOC_ID"));

        // the result's page is signed with the SMS code and a drawn signature; the level then shows signed
        Intent success = signWithCode(open(AuthPdfSignActivity.class, sign), "13812345678");
        assertEquals(AuthSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(AppStrings.INSTANCE.getRiskEvaluateType(), success.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0));
        AuthSuccessActivity done = open(AuthSuccessActivity.class, success);
        done.findViewById(R.id.btn_next_step).performClick();
        UserActivity signed = open(UserActivity.class, nextStarted(done));
        waitUntil(() -> "C4".contentEquals(signed.riskItemBar.detailView.getText()));
        // The level text can show before the signed file id arrives, so the test waits for a
        // non-empty risk file id too.
        waitUntil(() -> {
            String signedFile = signed.getPresenter().investorInfo.getData().getRiskFileId();
            return signedFile != null && !signedFile.isEmpty();
        });
        signed.riskItemBar.performClick();
        UserRiskResultActivity level = open(UserRiskResultActivity.class, nextStarted(signed));
        assertEquals("C4", ((TextView) level.findViewById(R.id.tv_level)).getText().toString());
        // A signed level hides retake (INVISIBLE) and removes the submit area (GONE).
        assertEquals(View.INVISIBLE, level.btnRetake.getVisibility());
        assertEquals(View.GONE, level.layoutSubmit.getVisibility());
    }

    @Test
    public void questionnaireRefusesToMoveWithoutAnswerAndRetakeStartsOver() throws Exception {
        UserRiskEvaluateActivity evaluate = openQuestionnaire();
        // On page 0, going back is refused with its toast, and so is going forward with no answer.
        evaluate.findViewById(R.id.btn_last_question).performClick();
        assertEquals(app.getString(R.string.act_user_risk_evaluate_last_question_error_tips), ShadowToast.getTextOfLatestToast());
        evaluate.findViewById(R.id.btn_next_question).performClick();
        assertEquals(app.getString(R.string.act_user_risk_evaluate_next_question_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, page(evaluate));

        choose(evaluate, "B.31-50岁");
        choose(evaluate, "D.100万元以上");
        assertEquals(2, page(evaluate));
        // the result screen's retake returns to this screen (single top): the answers are cleared
        evaluate.openResult("C4", "RA1", "F1");
        UserRiskResultActivity result = open(UserRiskResultActivity.class, nextStarted(evaluate));
        result.btnRetake.performClick();
        Intent retake = nextStarted(result);
        assertEquals(UserRiskEvaluateActivity.class.getName(), retake.getComponent().getClassName());
        // The retake intent must carry FLAG_ACTIVITY_SINGLE_TOP so that it returns to this
        // instance; newIntent then delivers it to the same screen.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, retake.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        questionnaire.newIntent(retake);
        // The page is back at 0 and the earlier answers are gone, so next is refused again.
        assertEquals(0, page(evaluate));
        evaluate.findViewById(R.id.btn_next_question).performClick();
        assertEquals(0, page(evaluate));
        assertEquals(app.getString(R.string.act_user_risk_evaluate_next_question_error_tips), ShadowToast.getTextOfLatestToast());
    }
}
