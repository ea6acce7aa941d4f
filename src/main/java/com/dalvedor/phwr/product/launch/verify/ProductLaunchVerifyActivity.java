/*
 * Screen where the user types the verification code sent to a mobile number. initExtras shows the
 * number in a tip, starts the resend countdown from the intent extra and opens the keyboard. Each
 * edit reruns initData, which turns the login button on or off. Clicks on close, resend and login
 * all reach onClick, which calls onLeftClick or the presenter's sendVerifyCode or loginByCode. The
 * presenter answers through startCountdown, showTips, onVerifySuccess (which hands the
 * LoginByVerify result to LaunchTypeActivity) or goToProduct.
 */
package com.dalvedor.phwr.product.launch.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.type.LaunchTypeActivity;
import com.dalvedor.phwr.widget.CInputEditText;

import unnamed.LoginVerifyPresenter;
import unnamed.MobileVerifyHelper;
import unnamed.ProductLaunchVerifyView;
import unnamed.AppDialog;

/**
 * 通过验证码跳转至产品库
 */
public final class ProductLaunchVerifyActivity extends BaseActivity<LoginVerifyPresenter, ProductLaunchVerifyView> implements ProductLaunchVerifyView {

    // 属性值
    public CInputEditText etVerify;          // 输入框-验证码
    public TextView tvResend;                // textView-重新发送
    public MobileVerifyHelper mobileVerifyHelper;  // 验证码助手类
    public Button btnLogin;                  // 按钮-登录

    @Override
    public void initExtras(Bundle savedInstanceState) {
        String mobile = getIntent().getStringExtra("com.dalvedor.phwr.extra.MOBILE");
        // Replaces a missing number with an empty string, so the tip text never shows "null".
        mobile = mobile == null ? "" : mobile;
        // Defaults to 0 when the extra is absent, and 0 still starts a countdown; only a negative
        // value skips it.
        Integer countdown = getIntent().getIntExtra("com.dalvedor.phwr.extra.VALUE", 0);

        setDarkStatusBarIcons();
        setContentView(R.layout.activity_product_launch_verify);
        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(getString(R.string.act_product_launch_verify_tips, mobile));

        etVerify = findViewById(R.id.et_verify);
        tvResend = findViewById(R.id.tv_resend);
        mobileVerifyHelper = new MobileVerifyHelper(tvResend);
        btnLogin = findViewById(R.id.btn_next_step);
        btnLogin.setText(R.string.act_product_launch_verify_btn_login);

        if (countdown >= 0)
            mobileVerifyHelper.startCountdown(countdown);

        showSoftKeyboard(etVerify.getEditView());
    }

    @Override
    public void initData() {
        // Enables login only while the input reports no error tip resource, so any nonzero
        // resource id disables the button.
        btnLogin.setEnabled(etVerify.getErrorTipsRes() == 0);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        etVerify.setOnEditTextChangedListener(this);
        tvResend.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public LoginVerifyPresenter createPresenter() {
        return new LoginVerifyPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the helper's countdown once the screen is destroyed.
        mobileVerifyHelper.cancelCountdown();
    }

    @Override
    public void startCountdown(int value) {
        mobileVerifyHelper.startCountdown(value);
    }

    @Override
    public void onInputChanged() {
        initData();
    }

    @Override
    public void showTips(String tips) {
        // Builds a new dialog on every call and sets the tips text on its tv_message view before
        // showing it.
        AppDialog dialog = new AppDialog.Builder(this, R.layout.dialog_launch_verify_tips)
                .setConfirmText(R.string.act_product_launch_verify_dialog_confirm).build();
        TextView tvMessage = (TextView) dialog.findView(R.id.tv_message);
        tvMessage.setText(tips);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            onLeftClick();
        } else if (v.getId() == R.id.tv_resend) {
            getPresenter().sendVerifyCode();
        } else if (v.getId() == R.id.btn_next_step) {
            // Hides the keyboard, then sends the typed code to the presenter.
            hideSoftKeyboard(etVerify.getEditView());
            getPresenter().loginByCode(etVerify.getText());
        }
    }

    @Override
    public void onVerifySuccess(LoginByVerify loginByVerify) {
        Intent intent = new Intent(this, LaunchTypeActivity.class);
        // Sends the whole login result as the VALUE extra, which LaunchTypeActivity reads back
        // under the same key.
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", loginByVerify);
        startActivity(intent);
    }

    @Override
    public void goToProduct() {
        exitApp();
        Intent intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
    }
}
