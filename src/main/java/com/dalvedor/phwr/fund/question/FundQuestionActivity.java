/*
 * Shows a fund investor questionnaire and checks the answers before uploading them. initExtras
 * reads the login type, fund item and question list extras and hands the questions to a
 * QuestionListHelper, whose adapter collects the answers. On confirm each answer is checked
 * against the question at the same index, and only a list where every answer passes goes to the
 * presenter's uploadAnswers. openMaterialPage forwards the login type and fund item to
 * FundMaterialActivity, which reads them under the same keys.
 */
package com.dalvedor.phwr.fund.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;
import com.dalvedor.phwr.auth.investor.question.UploadInvestorQuestionAnswer;
import com.dalvedor.phwr.fund.material.FundMaterialActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.util.List;

import unnamed.FundQuestionPresenter;
import unnamed.FundQuestionView;
import unnamed.HeaderFooterAdapter;
import unnamed.ListUtils;
import unnamed.InvestorQuestionAdapter;
import unnamed.RecyclerListController;

/**
 * 基金投资者问题选择
 */

public final class FundQuestionActivity
        extends BaseActivity<FundQuestionPresenter, FundQuestionView>
        implements FundQuestionView {
    public Button mBtnConfirm;
    public QuestionListHelper mAdapterHelper;
    /**
     * Kept after setup because onClick looks up each question's answer details by index.
     */
    public GetAuthInvestorQuestionList authQuestionList;

    public SetLoginUserType loginUserType;
    public LoginByVerify.LoginByVerifyFundItem fundItem;
    
    @Override
    public void initExtras(Bundle intent) {
        // A missing or wrongly typed extra becomes null; a null question list gives the helper
        // null data.
        Object type = this.getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        this.loginUserType = type instanceof SetLoginUserType ? (SetLoginUserType) type : null;

        Object item = this.getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        this.fundItem = item instanceof LoginByVerify.LoginByVerifyFundItem ?
                (LoginByVerify.LoginByVerifyFundItem) item : null;

        Object value = this.getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        this.authQuestionList = value instanceof GetAuthInvestorQuestionList ?
                (GetAuthInvestorQuestionList) value : null;

        this.setTitleRes(R.string.act_fund_question_title, true);
        this.setContentView(R.layout.activity_fund_question);

        CRecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        this.mAdapterHelper = new QuestionListHelper(recyclerView);
        this.mAdapterHelper.setData(this.authQuestionList == null ? null : this.authQuestionList.getData());

        this.mBtnConfirm = this.findViewById(R.id.btn_next_step);
        this.mBtnConfirm.setText(R.string.act_fund_question_btn_confirm);
        this.mBtnConfirm.setEnabled(true);
    }

    @Override
    public void initListeners() {
        this.mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next_step) {
            // The cast holds because createAdapter always returns an InvestorQuestionAdapter.
            List<UploadInvestorQuestionAnswer.QuestionAnswer> answers =
                    ((InvestorQuestionAdapter) this.mAdapterHelper.getAdapter()).getAnswerList();

            // Stops at the first failing answer, showing one toast for it and uploading nothing.
            for (int i = 0, size = answers.size(); i < size; ++i) {
                UploadInvestorQuestionAnswer.QuestionAnswer answer = answers.get(i);
                // Every answer must be non-empty before the declaration check runs.
                if (answer.getAnswer() == null || answer.getAnswer().length() == 0) {
                    this.showToastRes(R.string.act_fund_question_choice_error_tips);
                    return;
                }

                // Questions are paired with answers by position i, so both lists must be in the
                // same order.
                List<GetAuthInvestorQuestionList.AuthInvestorQuestion> questions = this.authQuestionList == null
                        ? null : this.authQuestionList.getData();
                GetAuthInvestorQuestionList.AuthInvestorQuestion question = questions == null
                        ? null : ListUtils.getItem(questions, i);
                // Answers listed by the question need an extra declaration
                boolean flag = question != null && question.getAnswerDetail() != null
                        && question.getAnswerDetail().contains(answer.getAnswer());
                // Example: if the question's answer details contain "B" and the chosen answer is
                // "B", a blank answer detail blocks submission; an answer not contained there
                // needs no detail.
                if (flag &&
                        (answer.getAnswerDetail() == null || answer.getAnswerDetail().length() == 0)) {
                    this.showToastRes(R.string.act_fund_question_declare_error_tips);
                    return;
                }
            }

            // Reached only when every answer has passed both checks.
            FundQuestionPresenter presenter = this.getPresenter();
            presenter.uploadAnswers(answers);
        }
    }
    
    @Override
    public void openMaterialPage() {
        // Forwards the login type and fund item unchanged, under the keys FundMaterialActivity
        // reads in initExtras.
        Intent intent = new Intent(this, FundMaterialActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", this.loginUserType);
        intent.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", this.fundItem);
        this.startActivity(intent);
    }

    @Override
    public FundQuestionPresenter createPresenter() {
        return new FundQuestionPresenter();
    }

    /**
     * Inner, not static, so createAdapter can pass the enclosing activity to InvestorQuestionAdapter.
     */
    public final class QuestionListHelper
            extends RecyclerListController<GetAuthInvestorQuestionList.AuthInvestorQuestion> {
        public QuestionListHelper(CRecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public HeaderFooterAdapter<GetAuthInvestorQuestionList.AuthInvestorQuestion> createAdapter() {
            return new InvestorQuestionAdapter(FundQuestionActivity.this);
        }
    }
}
