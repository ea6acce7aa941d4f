/*
 * Drives the orders list and each order's steps through the screens the app opens, checking which
 * screen each tap starts and which extras it carries. Every test first signs in with e-sign, then
 * reaches a screen either by tapping a list row or a step, or by marking earlier steps done with
 * finishSteps and opening the steps screen. The tests also read the stored order back with
 * step(order, index) after a form is submitted. This shows what was saved before signing. Signing
 * is finished with signWithCode, and the tests then follow the success screen onward.
 */
package com.dalvedor.phwr.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.success.AuthSuccessActivity;
import com.dalvedor.phwr.auth.pdf.browser.AuthPdfBrowserActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.appoint.confirm.UserOrderAppointConfirmActivity;
import com.dalvedor.phwr.user.order.appoint.detail.UserOrderAppointDetailActivity;
import com.dalvedor.phwr.user.order.appoint.procedure.UserOrderAppointProcedureActivity;
import com.dalvedor.phwr.user.order.cooling.UserOrderCoolingActivity;
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity;
import com.dalvedor.phwr.user.order.record.preview.UserOrderRecordPreviewActivity;
import com.dalvedor.phwr.user.order.redeem.UserOrderRedeemActivity;
import com.dalvedor.phwr.user.order.risk.UserOrderRiskActivity;
import com.dalvedor.phwr.user.order.transaction.UserOrderTransactionActivity;
import com.dalvedor.phwr.widget.CItemInputView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppStrings;

/** The orders list and each step of an order, driven from the screens the app opens. */
public class UserOrderTest extends OrderTestBase {
    @Test
    public void listOpensEachOrderByItsState() throws Exception {
        signInWithESign(MOBILE, null);
        UserOrderActivity list = openList();
        // The signed-in account has four orders; rows are offset by the adapter's header count, so
        // the first order sits at position getHeaderCount(), not 0.
        assertEquals(4, list.orderListHelper.getItemCount());
        View first = row(list.findViewById(R.id.recycler_view), list.orderListHelper.getAdapter().getHeaderCount());
        assertEquals("固道稳健一号私募证券投资基金", ((TextView) first.findViewById(R.id.tv_fund_name)).getText().toString());
        assertEquals("签约中", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        // an appointment to confirm opens its procedure with the list entry, a confirmed one its detail
        Intent appoint = tapOrder(list, 1);
        assertEquals(UserOrderAppointProcedureActivity.class.getName(), screen(appoint));
        Intent detail = tapOrder(list, 2);
        assertEquals(UserOrderAppointDetailActivity.class.getName(), screen(detail));
        // Opening the detail only checks that it starts with the intent the list built.
        open(UserOrderAppointDetailActivity.class, detail);
        Intent steps = tapOrder(list, 0);
        assertEquals(UserOrderProcedureActivity.class.getName(), screen(steps));
        UserOrderProcedureActivity procedure = open(UserOrderProcedureActivity.class, steps);
        // The first order shows six steps, and the confirm button container is visible on it.
        assertEquals(6, ((ViewGroup) procedure.findViewById(R.id.list_view_op)).getChildCount());
        assertEquals(View.VISIBLE, procedure.findViewById(R.id.container_btn_confirm).getVisibility());
    }

    /**
     * Walks an appointment from its procedure through confirm, two PDF views, the sign dialog and
     * signing, and ends back on the list with the new state.
     */
    @Test
    public void appointmentIsConfirmedBySigningTheRiskMatch() throws Exception {
        signInWithESign(MOBILE, null);
        UserOrderAppointProcedureActivity appoint = open(UserOrderAppointProcedureActivity.class, tapOrder(openList(), 1));
        appoint.findViewById(R.id.btn_next_step).performClick();
        Intent confirmIntent = nextStarted(appoint);
        assertEquals(UserOrderAppointConfirmActivity.class.getName(), screen(confirmIntent));
        UserOrderAppointConfirmActivity confirm = open(UserOrderAppointConfirmActivity.class, confirmIntent);
        // the risk evaluation is found on the e-sign platform (the SSO token is fetched on the way)
        confirm.findViewById(R.id.item_bar_risk_evaluate).performClick();
        Intent evaluation = nextStarted(confirm);
        assertEquals(AuthPdfBrowserActivity.class.getName(), screen(evaluation));
        assertEquals(AppStrings.INSTANCE.getRiskEvaluate(), evaluation.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertTrue(evaluation.getStringExtra("com.dalvedor.phwr.extra.FILE_ID").length() > 0);
        confirm.findViewById(R.id.item_bar_investor_form).performClick();
        Intent form = nextStarted(confirm);
        assertEquals(AppStrings.INSTANCE.getInvestorForm(), form.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertTrue(form.getStringExtra("com.dalvedor.phwr.extra.FILE_ID").length() > 0);
        confirm.findViewById(R.id.btn_next_step).performClick();
        // Closing the dialog with its close icon must start nothing; only its confirm button goes
        // on to signing, so the next step is tapped twice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        confirm.findViewById(R.id.btn_next_step).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent sign = nextStarted(confirm);
        assertEquals(AuthPdfSignActivity.class.getName(), screen(sign));
        assertEquals(AppStrings.INSTANCE.getAppointRiskMatch(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        // The sign screen is told to return to the orders list and is given the order id.
        assertEquals(UserOrderActivity.class, sign.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY"));
        assertTrue(sign.getStringExtra("com.dalvedor.phwr.extra.ORDER_ID").length() > 0);
        // the signed notice confirms the appointment
        AuthSuccessActivity done = open(AuthSuccessActivity.class, signWithCode(open(AuthPdfSignActivity.class, sign), MOBILE));
        done.findViewById(R.id.btn_next_step).performClick();
        UserOrderActivity list = open(UserOrderActivity.class, nextStarted(done));
        // The list reloads after signing, so its rows are read only after items arrive; the
        // appointment is the second row after the header, at getHeaderCount() + 1.
        waitUntil(() -> list.orderListHelper.getItemCount() > 0);
        View row = row(list.findViewById(R.id.recycler_view), list.orderListHelper.getAdapter().getHeaderCount() + 1);
        assertEquals("预约已确认", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
    }

    /**
     * Covers the risk step from waiting for the witness, through the checklist and the disclosure
     * signature, to the contract signed without a second code.
     */
    @Test
    public void riskStepWaitsForTheWitnessThenIsConfirmedAndSigned() throws Exception {
        signInWithESign(MOBILE, null);
        UserOrderProcedureActivity steps = openSteps();
        // With nothing finished, tapping step 1 opens the witness waiting screen; its path extra
        // must match the fund, investor type and index pattern.
        Intent witness = tapStep(steps, 1);
        assertEquals(UserOrderRecordPreviewActivity.class.getName(), screen(witness));
        assertTrue(witness.getStringExtra("com.dalvedor.phwr.extra.PATH").matches("FP2001/yn\\w+/INDIVIDUAL_INVESTOR/0"));

        // Marks order 0's steps before index 1 as done, then reopens the steps so the list
        // reflects it.
        finishSteps(0, 1);
        steps = openSteps();
        // a step whose previous one is not done is refused
        ((ViewGroup) steps.findViewById(R.id.list_view_op)).getChildAt(2).performClick();
        assertEquals(app.getString(R.string.act_user_order_procedure_error_tips), ShadowToast.getTextOfLatestToast());
        Intent riskIntent = tapStep(steps, 1);
        assertEquals(UserOrderRiskActivity.class.getName(), screen(riskIntent));
        UserOrderRiskActivity risk = open(UserOrderRiskActivity.class, riskIntent);
        Button submit = risk.findViewById(R.id.btn_next_step);
        // The submit button stays disabled until every row is tapped: with 4 rows it is checked
        // disabled before each of the 4 taps and enabled only after the last.
        int count = risk.mRiskAdapterHelper.getItemCount();
        assertEquals(4, count);
        for (int i = 0; i < count; i++) {
            assertFalse(submit.isEnabled());
            row(risk.findViewById(R.id.recycler_view), i).performClick();
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent sign = nextStarted(risk);
        assertEquals(AuthPdfSignActivity.class.getName(), screen(sign));
        assertEquals(AppStrings.INSTANCE.getRiskReveal(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        // The sign intent carries the step's op id, and the stored step is already marked finished
        // before the PDF is signed.
        assertEquals(step(0, 1).getOpId(), sign.getStringExtra("com.dalvedor.phwr.extra.OP_ID"));
        assertTrue(step(0, 1).isFinished());
        // the disclosure is signed; the signed copy becomes the step's file and the contract comes next
        AuthSuccessActivity done = open(AuthSuccessActivity.class, signWithCode(open(AuthPdfSignActivity.class, sign), MOBILE));
        String signed = step(0, 1).getFileId();
        // Signing replaces the step's file id with the signed copy, so it must differ from the
        // unsigned FILE_ID passed to the sign screen.
        assertFalse(signed.equals(sign.getStringExtra("com.dalvedor.phwr.extra.FILE_ID")));
        done.findViewById(R.id.btn_next_step).performClick();
        Intent contract = nextStarted(done);
        assertEquals(AppStrings.INSTANCE.getFundContract(), contract.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        // the code and signature are remembered: the contract is signed at once
        AuthPdfSignActivity contractSign = open(AuthPdfSignActivity.class, contract);
        // The PDF must have pages before jumping to the last one; the next-step button is tapped
        // only after the last page is reached.
        waitUntil(() -> contractSign.getPdfView().getPageCount() > 0);
        contractSign.getPdfView().jumpTo(contractSign.getPdfView().getPageCount() - 1, false);
        contractSign.findViewById(R.id.btn_next_step).performClick();
        assertEquals(AuthSuccessActivity.class.getName(), screen(nextStarted(contractSign)));
        // No code dialog was created, because the code and signature from the disclosure are
        // reused for the contract.
        assertNull(contractSign.signHelper.dialog);
        assertTrue(step(0, 2).isFinished());
        // a done step opens its signed file
        Intent file = tapStep(openSteps(), 1);
        assertEquals(AuthPdfBrowserActivity.class.getName(), screen(file));
        assertEquals(AppStrings.INSTANCE.getRiskReveal(), file.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        assertEquals(signed, file.getStringExtra("com.dalvedor.phwr.extra.FILE_ID"));
        AuthPdfBrowserActivity browser = open(AuthPdfBrowserActivity.class, file);
        waitUntil(() -> browser.getPdfView().getPageCount() > 0);
    }


    /**
     * Checks the cooling-off answers: none given, one wrong, then all right, after which signing
     * starts with the answers joined.
     */
    @Test
    public void coolingOffFlagsUnansweredAndWrongAnswers() throws Exception {
        signInWithESign(MOBILE, null);
        finishSteps(0, 4);
        Intent coolingIntent = tapStep(openSteps(), 4);
        assertEquals(UserOrderCoolingActivity.class.getName(), screen(coolingIntent));
        UserOrderCoolingActivity cooling = open(UserOrderCoolingActivity.class, coolingIntent);
        View next = cooling.findViewById(R.id.btn_next_step);
        // Tapping next with no answers gives the choice error toast.
        next.performClick();
        assertEquals(app.getString(R.string.act_user_order_cooling_choice_error_tips), ShadowToast.getTextOfLatestToast());
        int count = cooling.mCoolingAdapter.getAnswers().size();
        assertEquals(4, count);
        // Every question gets choice 1 except index 2, which gets choice 2; that one wrong answer
        // gives the wrong-answer toast and starts nothing.
        for (int i = 0; i < count; i++) {
            cooling.mCoolingAdapter.answer(i, i == 2 ? 2 : 1);
        }
        next.performClick();
        assertEquals(app.getString(R.string.act_user_order_cooling_choice_wrong_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cooling).getNextStartedActivity());
        cooling.mCoolingAdapter.answer(2, 1);
        next.performClick();
        Intent sign = nextStarted(cooling);
        assertEquals(AuthPdfSignActivity.class.getName(), screen(sign));
        assertEquals(AppStrings.INSTANCE.getCoolingConfirm(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        // Once index 2 is changed to choice 1, the four answer labels are passed to signing as one
        // comma-joined string, together with a sign position.
        assertEquals("是,是,是,是", sign.getStringExtra("com.dalvedor.phwr.extra.COOLING_ANSWER"));
        assertTrue(sign.getSerializableExtra("com.dalvedor.phwr.extra.SIGN_POSITION") != null);
    }

    /**
     * The transaction form refuses a submit while fields are empty; once filled, it stores the
     * form on the step and goes on to signing.
     */
    @Test
    public void transactionFormRefusesEmptyFieldsAndStoresTheFilledForm() throws Exception {
        // Signs in with the AGENT account and an organisation id instead of MOBILE.
        signInWithESign(AGENT, "ORG100001");
        finishSteps(0, 3);
        Intent formIntent = tapStep(openSteps(), 3);
        assertEquals(UserOrderTransactionActivity.class.getName(), screen(formIntent));
        UserOrderTransactionActivity form = open(UserOrderTransactionActivity.class, formIntent);
        form.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_user_order_transaction_error_message), ShadowToast.getTextOfLatestToast());
        // inputs and values are paired by index, so each value goes into the field at the same
        // position.
        int[] inputs = {R.id.item_input_account_name, R.id.item_input_bank_name, R.id.item_input_bank_card, R.id.item_input_bank_open};
        String[] values = {"杭州明远投资管理有限公司", "工商银行", "6222020000000001", "工商银行杭州分行"};
        for (int i = 0; i < inputs.length; i++) {
            ((CItemInputView) form.findViewById(inputs[i])).setDetail(values[i]);
        }
        form.findViewById(R.id.btn_next_step).performClick();
        Intent sign = nextStarted(form);
        assertEquals(AuthPdfSignActivity.class.getName(), screen(sign));
        assertEquals(AppStrings.INSTANCE.getTransactionForm(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        // Step 3 of order 0 is read back after submit: it is finished, and the bank card and
        // opening bank are in its ext info.
        GetUserOrderDetail.UserOrderDetailOperation stored = step(0, 3);
        assertTrue(stored.isFinished());
        assertEquals("6222020000000001", stored.getExtInfo().getBankCard());
        assertEquals("工商银行杭州分行", stored.getExtInfo().getBankOpen());
    }

    @Test
    public void redemptionFormOfANamedInvestorGoesOnToSigning() throws Exception {
        // The real name is set on the server's user before sign-in, so the redemption form can
        // fill the account name from it.
        server.state().userFor(MOBILE).info.put("realname", "张三");
        signInWithESign(MOBILE, null);
        // Uses order 3, whose steps before index 3 are done; its step 3 opens the redemption form.
        finishSteps(3, 3);
        UserOrderActivity list = openList();
        UserOrderProcedureActivity steps = open(UserOrderProcedureActivity.class, tapOrder(list, 3));
        Intent formIntent = tapStep(steps, 3);
        assertEquals(UserOrderRedeemActivity.class.getName(), screen(formIntent));
        UserOrderRedeemActivity form = open(UserOrderRedeemActivity.class, formIntent);
        // The form is submitted with no input at all; a named investor still gets through to
        // signing.
        form.findViewById(R.id.btn_next_step).performClick();
        Intent sign = nextStarted(form);
        assertEquals(AuthPdfSignActivity.class.getName(), screen(sign));
        assertEquals(AppStrings.INSTANCE.getRedeemForm(), sign.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", -1));
        GetUserOrderDetail.UserOrderDetailOperation stored = step(3, 3);
        assertEquals(stored.getOpId(), sign.getStringExtra("com.dalvedor.phwr.extra.OP_ID"));
        assertTrue(stored.isFinished());
        // The stored account name is the real name put on the server above.
        assertEquals("张三", stored.getExtInfo().getAccountName());
    }
}
