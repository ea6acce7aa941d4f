/*
 * Shows the signed-in user's profile screen and passes its actions to a UserPresenter. initExtras
 * inflates the layout and binds the name, the mobile, three status bars and two buttons into
 * fields; initListeners then points their clicks at onClick, so the two must run in that order.
 * Clicks on the bars go to the presenter as numeric codes. The presenter answers through the
 * InvestorRiskView methods here, which fill in text, set a bar's status and colour, or start the
 * next activity with extras. Logout and confirmed logoff also go through the presenter.
 */
package com.dalvedor.phwr.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.summary.AuthInstitutionSummaryActivity;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.cert.summary.InstitutionCertSummaryActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;
import com.dalvedor.phwr.user.about.UserAboutActivity;
import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;
import com.dalvedor.phwr.user.risk.evaluate.UserRiskEvaluateActivity;
import com.dalvedor.phwr.user.risk.result.UserRiskResultActivity;
import com.dalvedor.phwr.widget.CIconItemBarView;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.AppDialog;
import kotlin.jvm.internal.Intrinsics;
import unnamed.InvestorRiskView;
import unnamed.UserPresenter;

public final class UserActivity extends BaseActivity<UserPresenter, InvestorRiskView> implements InvestorRiskView {
    /**
     * These view references are bound in initExtras and stay null until then. Every read below
     * checks for null and throws an uninitialized-property exception rather than going on.
     */
    public TextView mTvName;
    public TextView mTvMobile;
    public CIconItemBarView authItemBar;
    public CIconItemBarView riskItemBar;
    public CIconItemBarView certItemBar;
    public Button logoutButton;
    public Button logoffButton;

    @Override
    public void initListeners() {
        // Every handler set here is this activity's onClick, so initExtras must already have bound
        // the bars and buttons, or these checks throw.
        RelativeLayout authBar = this.authItemBar;
        if (authBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
            authBar = null;
        }
        authBar.setOnClickListener(this);
        RelativeLayout riskBar = this.riskItemBar;
        if (riskBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
            riskBar = null;
        }
        riskBar.setOnClickListener(this);
        RelativeLayout certBar = this.certItemBar;
        if (certBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
            certBar = null;
        }
        certBar.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about)).setOnClickListener(this);
        Button logoutBtn = this.logoutButton;
        if (logoutBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogoutBtn");
            logoutBtn = null;
        }
        logoutBtn.setOnClickListener(this);
        Button logoffBtn = this.logoffButton;
        if (logoffBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogoffBtn");
            logoffBtn = null;
        }
        logoffBtn.setOnClickListener(this);
    }

    @Override
    public void showInvestorInfo(GetInvestorInfo info, boolean isPersonal) {
        Intent intent;
        if (isPersonal) {
            intent = new Intent(this, AuthSummaryActivity.class);
        } else if (info != null && info.isAllChecked()) {
            intent = new Intent(this, AuthInstitutionSummaryActivity.class);
        } else {
            showToastRes(R.string.act_user_cert_not_finish_error_message);
            return;
        }
        // Both targets get info under the same extra key; on the personal path it can be null.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", info);
        startActivity(intent);
    }

    @Override
    public void showInvestorInfoError(GetInvestorInfo info) {
        Intent intent = new Intent(this, InstitutionCertSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", info);
        startActivity(intent);
    }

    @Override
    public void setInvestorInfo(GetInvestorInfo info, boolean showCert, boolean hideAll) {
        String investorType;
        String riskLevel;
        if (hideAll) {
            RelativeLayout authLayout = this.authItemBar;
            if (authLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
                authLayout = null;
            }
            authLayout.setVisibility(View.INVISIBLE);
            RelativeLayout riskLayout = this.riskItemBar;
            if (riskLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
                riskLayout = null;
            }
            riskLayout.setVisibility(View.INVISIBLE);
            CIconItemBarView certField = this.certItemBar;
            CIconItemBarView certBar;
            if (certField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
                certBar = null;
            } else {
                certBar = certField;
            }
            certBar.setVisibility(View.INVISIBLE);
            return;
        }
        RelativeLayout authLayout = this.authItemBar;
        if (authLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
            authLayout = null;
        }
        // The auth and risk bars are shown whenever hideAll is false, even if info is null.
        authLayout.setVisibility(View.VISIBLE);
        RelativeLayout riskLayout = this.riskItemBar;
        if (riskLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
            riskLayout = null;
        }
        riskLayout.setVisibility(View.VISIBLE);
        if (info != null) {
            // Auth status has three outcomes. Qualified with qualifiedFlag exactly "1" shows the
            // done text. Qualified with any other flag, or with null data, shows verify-wait. Not
            // qualified shows auth-wait.
            if (info.isQualified()) {
                GetInvestorInfo.InvestorInfoData data = info.getData();
                if (Intrinsics.areEqual("1", data == null ? null : data.getQualifiedFlag())) {
                    CIconItemBarView authBar = this.authItemBar;
                    if (authBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
                        authBar = null;
                    }
                    authBar.setStatus(R.string.act_user_auth_status_auth_done, AppNavigator.INSTANCE.getDoneColor());
                } else {
                    CIconItemBarView authBar = this.authItemBar;
                    if (authBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
                        authBar = null;
                    }
                    authBar.setStatus(R.string.act_user_auth_status_verify_wait, AppNavigator.INSTANCE.getWaitColor());
                }
            } else {
                CIconItemBarView authBar = this.authItemBar;
                if (authBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
                    authBar = null;
                }
                authBar.setStatus(R.string.act_user_auth_status_auth_wait, AppNavigator.INSTANCE.getWaitColor());
            }
            GetInvestorInfo.InvestorInfoData data = info.getData();
            // The risk bar shows the wait text only when investorProdType is non-empty and
            // riskLevel is null or empty. In every other case it shows riskLevel itself in the
            // done colour. Example: prodType "X" with riskLevel "" gives wait, while prodType ""
            // with riskLevel "R3" displays "R3".
            if ((data == null || (investorType = data.getInvestorProdType()) == null || investorType.length() <= 0) ? false : true) {
                GetInvestorInfo.InvestorInfoData riskData = info.getData();
                if (!((riskData == null || (riskLevel = riskData.getRiskLevel()) == null || riskLevel.length() <= 0) ? false : true)) {
                    CIconItemBarView riskBar = this.riskItemBar;
                    if (riskBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
                        riskBar = null;
                    }
                    riskBar.setStatus(R.string.act_user_risk_status_wait, AppNavigator.INSTANCE.getWaitColor());
                } else {
                    CIconItemBarView riskBar = this.riskItemBar;
                    if (riskBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
                        riskBar = null;
                    }
                    GetInvestorInfo.InvestorInfoData levelData = info.getData();
                    riskBar.setStatus(levelData == null ? null : levelData.getRiskLevel(), AppNavigator.INSTANCE.getDoneColor());
                }
            } else {
                // This branch is reached when investorProdType is null or empty; riskLevel is
                // passed as it is, so it may be null or empty.
                CIconItemBarView riskBar = this.riskItemBar;
                if (riskBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
                    riskBar = null;
                }
                GetInvestorInfo.InvestorInfoData levelData = info.getData();
                riskBar.setStatus(levelData == null ? null : levelData.getRiskLevel(), AppNavigator.INSTANCE.getDoneColor());
            }
        } else {
            // Without info, both bars get setDetail with an empty string instead of a setStatus
            // call.
            CIconItemBarView authBar = this.authItemBar;
            if (authBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAuthItemBar");
                authBar = null;
            }
            authBar.setDetail("");
            CIconItemBarView riskBar = this.riskItemBar;
            if (riskBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRiskItemBar");
                riskBar = null;
            }
            riskBar.setDetail("");
        }
        // The cert bar is handled last, whichever info branch ran. isAllChecked on non-null info
        // gives done; null info or unchecked info gives wait.
        if (showCert) {
            RelativeLayout certLayout = this.certItemBar;
            if (certLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
                certLayout = null;
            }
            certLayout.setVisibility(View.VISIBLE);
            if ((info == null || !info.isAllChecked()) ? false : true) {
                CIconItemBarView certBar = this.certItemBar;
                if (certBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
                    certBar = null;
                }
                certBar.setStatus(R.string.act_user_cert_status_done, AppNavigator.INSTANCE.getDoneColor());
                return;
            }
            CIconItemBarView certBar = this.certItemBar;
            if (certBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
                certBar = null;
            }
            certBar.setStatus(R.string.act_user_cert_status_wait, AppNavigator.INSTANCE.getWaitColor());
            return;
        }
        // With showCert false the bar is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        RelativeLayout certLayout = this.certItemBar;
        if (certLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCertItemBar");
            certLayout = null;
        }
        certLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSignInfo(String name, String mobile) {
        TextView nameView = this.mTvName;
        TextView mobileView = null;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvName");
            nameView = null;
        }
        nameView.setText(name);
        TextView mobileField = this.mTvMobile;
        if (mobileField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvMobile");
        } else {
            mobileView = mobileField;
        }
        mobileView.setText(mobile);
    }

    @Override
    public void showRiskEvaluateList(String docId, ThirdAccountGetRiskEvaluateList riskEvaluateList) {
        Intrinsics.checkNotNullParameter(riskEvaluateList, "riskEvaluateList");
        Intent intent = new Intent(this, UserRiskEvaluateActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", docId);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", riskEvaluateList);
        startActivity(intent);
    }

    @Override
    public void gotoRiskResult(String level, String docId, String fileId) {
        Intent intent = new Intent(this, UserRiskResultActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.LEVEL", level);
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", docId);
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId);
        intent.putExtra("com.dalvedor.phwr.extra.FROM_USER", true);
        startActivity(intent);
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void initExtras(Bundle bundle) {
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_title, false, 2, null);
        setContentView(R.layout.activity_user);
        View nameView = findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.tv_name)");
        this.mTvName = (TextView) nameView;
        View mobileView = findViewById(R.id.tv_mobile);
        Intrinsics.checkNotNullExpressionValue(mobileView, "findViewById(R.id.tv_mobile)");
        this.mTvMobile = (TextView) mobileView;
        View authView = findViewById(R.id.item_bar_auth);
        Intrinsics.checkNotNullExpressionValue(authView, "findViewById(R.id.item_bar_auth)");
        this.authItemBar = (CIconItemBarView) authView;
        View riskView = findViewById(R.id.item_bar_risk);
        Intrinsics.checkNotNullExpressionValue(riskView, "findViewById(R.id.item_bar_risk)");
        this.riskItemBar = (CIconItemBarView) riskView;
        View certView = findViewById(R.id.item_bar_cert);
        Intrinsics.checkNotNullExpressionValue(certView, "findViewById(R.id.item_bar_cert)");
        this.certItemBar = (CIconItemBarView) certView;
        View logoutView = findViewById(R.id.btn_logout);
        Intrinsics.checkNotNullExpressionValue(logoutView, "findViewById(R.id.btn_logout)");
        Button logoutBtn = (Button) logoutView;
        this.logoutButton = logoutBtn;
        Button logoffTarget = null;
        if (logoutBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogoutBtn");
            logoutBtn = null;
        }
        // Both button captions come from string resources set here, after each button is bound.
        logoutBtn.setText(R.string.act_user_btn_logout);
        View logoffView = findViewById(R.id.btn_logoff);
        Intrinsics.checkNotNullExpressionValue(logoffView, "findViewById(R.id.btn_logoff)");
        Button logoffBtn = (Button) logoffView;
        this.logoffButton = logoffBtn;
        if (logoffBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogoffBtn");
        } else {
            logoffTarget = logoffBtn;
        }
        logoffTarget.setText(R.string.act_user_btn_logoff);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.item_bar_auth) {
            getPresenter().onItemClick(2);
        } else if (view.getId() == R.id.item_bar_risk) {
            getPresenter().onItemClick(3);
        } else if (view.getId() == R.id.item_bar_cert) {
            getPresenter().onItemClick(4);
        } else if (view.getId() == R.id.tv_about) {
            startActivity(new Intent(this, UserAboutActivity.class));
        } else if (view.getId() == R.id.btn_logout) {
            // The order is: the presenter logs out first, then exitApp runs, and only after that
            // is the login screen started.
            getPresenter().logout();
            exitApp();
            startActivity(new Intent(this, ProductLaunchLoginActivity.class));
        } else if (view.getId() == R.id.btn_logoff) {
            // Logoff does not happen at once. It runs only when the dialog's confirm button is
            // pressed; this listener does nothing on cancel.
            new AppDialog.Builder(this, R.layout.dialog_logoff).setCancelText(R.string.dialog_btn_cancel).setConfirmText(R.string.dialog_btn_confirm).setListener(new AppDialog.Listener() {
                @Override
                public boolean onConfirm() {
                    // The call goes through the outer activity's presenter, and the value from the
                    // base onConfirm is returned unchanged.
                    UserActivity.this.getPresenter().logoff();
                    return super.onConfirm();
                }
            }).build().show();
        }
    }
}
