/*
 * Collects a mobile number and sends a login verification request through the presenter, but only
 * after the agreement box is checked. The Get Verify button is enabled while the number field
 * reports no error, and re-evaluated on each edit through onMobileChanged. The agreement text and
 * the agreement dialog both carry tappable links to the service and privacy pages. After a
 * successful send, navigateToVerify opens the verify screen with the number and a value.
 */
package com.dalvedor.phwr.product.launch.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.verify.ProductLaunchVerifyActivity;
import com.dalvedor.phwr.widget.CCheckBox;
import com.dalvedor.phwr.widget.CInputEditText;

import unnamed.AppDialog;
import unnamed.AppNavigator;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.RequestType;
import unnamed.UrlClickableSpan;

public final class ProductLaunchLoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView {
    /**
     * The view fields are null until initExtras binds them; initListeners, initData and the click
     * handling all dereference them.
     */
    public CInputEditText mEtMobile;

    public Button mBtnGetVerify;

    public CCheckBox mCbAgreement;

    public TextView mTvAgreement;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initExtras(Bundle extras) {
        setDarkStatusBarIcons();
        setContentView(R.layout.activity_launch_login);
        this.mEtMobile = this.findViewById(R.id.et_mobile);
        this.mCbAgreement = this.findViewById(R.id.checkbox_agreement);
        this.mTvAgreement = this.findViewById(R.id.tv_agreement);
        this.mBtnGetVerify = this.findViewById(R.id.btn_next_step);

        this.mBtnGetVerify.setText(R.string.act_product_launch_login_get_verify);

        // Opens the keyboard on the number field so typing can start without a tap.
        this.showSoftKeyboard(this.mEtMobile.getEditView());

        // LinkMovementMethod is needed for the clickable spans set later to react to taps.
        this.mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        this.mTvAgreement.setHighlightColor(AppNavigator.INSTANCE.getHighlightColor());
    }

    @Override
    public void initListeners() {
        // The close icon and the next button share this activity's onClick, which tells them apart
        // by view id.
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.mEtMobile.setOnEditTextChangedListener(this);

        this.mBtnGetVerify.setOnClickListener(this);
        // Make the two agreement titles inside the text clickable
        SpannableStringBuilder sb = new SpannableStringBuilder(this.getString(R.string.act_product_launch_login_agreement));
        // Offsets are fixed character indices into the string resource: 5 to 9 covers the four
        // characters at 5, 6, 7 and 8, and 10 to 14 the next four. Editing or translating the text
        // must keep the titles at these positions.
        sb.setSpan(new UrlClickableSpan(this, this.getString(R.string.act_product_launch_login_service_agreement), RequestType.H5_SERVICE_PROTOCOL.getUrl()), 5, 9, 0);
        sb.setSpan(new UrlClickableSpan(this, this.getString(R.string.act_product_launch_login_privacy_agreement), RequestType.H5_PRIVACY_AGREEMENT.getUrl()), 10, 14, 0);

        this.mTvAgreement.setText(sb);
    }

    @Override
    public void initData() {
        // Enabled only when getErrorTipsRes returns 0, the value meaning no error tip is set.
        this.mBtnGetVerify.setEnabled(this.mEtMobile.getErrorTipsRes() == 0);
    }

    @Override
    public void setMobile(String name) {
        this.mEtMobile.setText(name);
    }

    @Override
    public void navigateToVerify(SendLoginVerify login, int value) {
        Intent intent = new Intent(this, ProductLaunchVerifyActivity.class);
        // The number is read back from the field when navigating, so edits made while the request
        // was in flight are what gets passed on.
        intent.putExtra("com.dalvedor.phwr.extra.MOBILE", this.mEtMobile.getText());
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", value);
        this.startActivity(intent);
    }

    @Override
    public void showAgreementDialog() {
        final AppDialog dialog = new AppDialog.Builder(this, R.layout.dialog_agreement)
                .setCancelText(R.string.act_product_launch_login_agreement_dialog_btn_cancel)
                .setConfirmText(R.string.act_product_launch_login_agreement_dialog_btn_confirm)
                .setListener(new AppDialog.Listener() {
                    @Override
                    public boolean onConfirm() {
                        // Confirming the dialog checks the agreement box for the user, so the next
                        // tap on the button can send the request.
                        ProductLaunchLoginActivity.this.mCbAgreement.setChecked(true);
                        return true;
                    }
                }).build();
        TextView tvContent = (TextView) dialog.findView(R.id.tv_content);
        // Make the two agreement titles inside the dialog text clickable
        SpannableStringBuilder sb = new SpannableStringBuilder(this.getString(R.string.act_product_launch_login_agreement_dialog_content));
        // As on the screen, these are fixed indices, here into the dialog text: 14 to 22 covers
        // eight characters and 23 to 29 covers six.
        sb.setSpan(new UrlClickableSpan(this, this.getString(R.string.act_product_launch_login_service_agreement), RequestType.H5_SERVICE_PROTOCOL.getUrl()), 14, 22, 0);
        sb.setSpan(new UrlClickableSpan(this, this.getString(R.string.act_product_launch_login_privacy_agreement), RequestType.H5_PRIVACY_AGREEMENT.getUrl()), 23, 29, 0);
        tvContent.setText(sb);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(AppNavigator.INSTANCE.getHighlightColor());
        // The dialog's own close icon only dismisses it and leaves the box unchanged.
        dialog.findView(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.showDialog();
    }

    @Override
    public void onMobileChanged() {
        this.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // On this screen the close icon leaves the app rather than going back.
            this.exitApp();
        } else if (v.getId() == R.id.btn_next_step) {
            // Without the box checked, a toast is shown and no request is sent.
            if (!this.mCbAgreement.isChecked()) {
                this.showToastRes(R.string.act_product_launch_login_agreement_error_message);
                return;
            }

            // The keyboard is hidden before the request so it does not cover what follows.
            this.hideSoftKeyboard(this.mEtMobile.getEditView());
            String mobile = this.mEtMobile.getText();
            this.getPresenter().sendLoginVerify(mobile);
        }
    }
}
