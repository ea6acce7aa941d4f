/*
 * Screen that shows a risk-assessment result and lets the user retake the evaluation or submit it.
 * initExtras reads the level, document id and fromUser flag from the intent, inflates the layout
 * and shows the level with its tips text. It also assigns the button and container fields that
 * initListeners then uses, so initListeners throws if it runs first. Button clicks go to the
 * presenter or open the evaluation screen. openRiskEvaluate and openPdfSign are the view callbacks
 * that start the next screen.
 */
package com.dalvedor.phwr.user.risk.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.UserActivity;
import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;
import com.dalvedor.phwr.user.risk.evaluate.UserRiskEvaluateActivity;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.BaseView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RiskResultView;
import unnamed.UserRiskResultPresenter;

public final class UserRiskResultActivity extends BaseActivity<UserRiskResultPresenter,RiskResultView> implements RiskResultView{
    /**
     * These three views are assigned only in initExtras and stay null before it runs.
     */
    public Button btnRetake;
    public Button btnSubmit;
    public View layoutSubmit;
    /**
     * Read from the FROM_USER extra, false when absent; it decides how a retake is started.
     */
    public boolean fromUser;

    @Override
    public void openRiskEvaluate(String docId, ThirdAccountGetRiskEvaluateList riskEvaluateList) {

        Intrinsics.checkNotNullParameter(riskEvaluateList,"riskEvaluateList");

        Intent intent = new Intent(this, UserRiskEvaluateActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", docId);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE",riskEvaluateList);
        startActivity(intent);
    }

    @Override
    public void openPdfSign(String docId, String fileId) {
        Intent intent = new Intent(this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getRiskEvaluate());
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", docId);
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", UserActivity.class);
        startActivity(intent);

    }
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v,"v");
        if (v.getId() == R.id.btn_retake) {

            // When opened from the user screen, the presenter handles the retake; otherwise the
            // evaluation screen is opened directly with no extras.
            if (fromUser) {
                getPresenter().retakeEvaluate();
            } else {
                AppNavigator.INSTANCE.openActivity(this, UserRiskEvaluateActivity.class);
            }

        } else if (v.getId() == R.id.btn_next_step) {
            getPresenter().submitRiskResult();
        }

    }


    @Override
    public void onLeftClick() {

        // Back always goes to UserActivity rather than just finishing this screen.
        AppNavigator.INSTANCE.openActivity(this, UserActivity.class);
    }


    @Override
    public void initListeners() {

        Button btnRetake = this.btnRetake;
        // Throws when initExtras has not assigned the button yet, so the null assignment after it
        // never takes effect.
        if (btnRetake == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnRetake");
            btnRetake = null;
        }
        btnRetake.setOnClickListener(this);
        Button btnSubmit = this.btnSubmit;
        if (btnSubmit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
            btnSubmit = null;
        }
        btnSubmit.setOnClickListener(this);

    }
    @Override
    public void initExtras( Bundle state) {
        // The level is null when the extra is missing; the level text view then shows nothing and
        // no tips are chosen.
        String stringExtra = this.getIntent().getStringExtra("com.dalvedor.phwr.extra.LEVEL");
        String level = stringExtra;
        String stringExtra1 = this.getIntent().getStringExtra("com.dalvedor.phwr.extra.DOC_ID");
        String docId = stringExtra1;
        this.fromUser = this.getIntent().getBooleanExtra("com.dalvedor.phwr.extra.FROM_USER", false);

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_risk_result_title, false, 2, null);
        this.setContentView(R.layout.activity_user_risk_result);
        ((TextView)this.findViewById(R.id.tv_level)).setText((CharSequence)level);
        View retakeView = this.findViewById(R.id.btn_retake);
        Intrinsics.checkNotNullExpressionValue(retakeView,"findViewById(R.id.btn_retake)");
        this.btnRetake = (Button)retakeView;
        String levelTips = "";
        if(level != null) {
            // Only C1 to C5 map to tip strings; any other level leaves levelTips empty.
            switch (level) {
                case "C1":
                    levelTips = this.getString(R.string.act_user_risk_result_level_1);
                    Intrinsics.checkNotNullExpressionValue(levelTips, "getString(R.string.act_user_risk_result_level_1)");
                    break;
                case "C2":
                    levelTips = this.getString(R.string.act_user_risk_result_level_2);
                    Intrinsics.checkNotNullExpressionValue(levelTips, "getString(R.string.act_user_risk_result_level_2)");
                    break;
                case "C3":
                    levelTips = this.getString(R.string.act_user_risk_result_level_3);
                    Intrinsics.checkNotNullExpressionValue(levelTips, "getString(R.string.act_user_risk_result_level_3)");
                    break;
                case "C4":
                    levelTips = this.getString(R.string.act_user_risk_result_level_4);
                    Intrinsics.checkNotNullExpressionValue(levelTips, "getString(R.string.act_user_risk_result_level_4)");
                    break;
                case "C5":
                    levelTips = this.getString(R.string.act_user_risk_result_level_5);
                    Intrinsics.checkNotNullExpressionValue(levelTips, "getString(R.string.act_user_risk_result_level_5)");
                    break;
                default:
                    break;
            }
        }
        TextView tvLevelTips = this.findViewById(R.id.tv_level_tips);
        CharSequence label = levelTips;
        CharSequence tipsspan = null;
        // Highlight fixed character ranges of the tips text
        if(label.length() >= 17) {
            CharSequence tipseffectspan = null;

            AppNavigator navigator = AppNavigator.INSTANCE;

            tipseffectspan = navigator.mask((CharSequence)label, 12, 14, navigator.getHighlightColor());
            if(label.length() >= 20) {
                tipseffectspan = navigator.mask((CharSequence)tipseffectspan,15,17,navigator.getHighlightColor());
            }

            if(label.length() >= 23) {
                tipseffectspan = navigator.mask((CharSequence)tipseffectspan,18,20,navigator.getHighlightColor());
            }

            if(label.length() >= 26) {
                tipseffectspan = navigator.mask((CharSequence)tipseffectspan,21,23,navigator.getHighlightColor());
            }

            if(label.length() >= 29) {
                tipseffectspan = navigator.mask((CharSequence)tipseffectspan,24,26,navigator.getHighlightColor());
            }

            tipsspan = tipseffectspan;

            tvLevelTips.setText(tipsspan);
        }

        View submitContainer = this.findViewById(R.id.container_submit);
        Intrinsics.checkNotNullExpressionValue(submitContainer,"findViewById(R.id.container_submit)");
        this.layoutSubmit = submitContainer;
        View nextStepView = this.findViewById(R.id.btn_next_step);
        Intrinsics.checkNotNullExpressionValue(nextStepView,"findViewById(R.id.btn_next_step)");
        this.btnSubmit = (Button)nextStepView;
        Button submitButton = this.btnSubmit;
        Button button;
        if(submitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
            button = null;
        } else {
            button = submitButton;
        }

        // The submit button's label and enabled state are set every time, whatever the document
        // id.
        button.setText(R.string.act_user_risk_result_btn_submit);
        button = this.btnSubmit;
        if(button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
            button = null;
        }

        button.setEnabled(true);
        // With no document id, retake becomes INVISIBLE, keeping its space, and the submit
        // container becomes GONE, so neither action is offered.
        if (docId == null || docId.length() == 0) {
            button = this.btnRetake;
            if(button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBtnRetake");
                button = null;
            }

            button.setVisibility(View.INVISIBLE);
            View layout = this.layoutSubmit;
            View submitLayout;
            if(layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutSubmit");
                submitLayout = null;
            } else {
                submitLayout = layout;
            }

            submitLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public UserRiskResultPresenter createPresenter() {
        return new UserRiskResultPresenter();
    }
}
