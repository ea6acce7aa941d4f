/*
 * Shows the last screen of the institution certification flow. It reads from the launching intent
 * the class of the screen to return to, then sets the title and layout. Both the confirm button
 * and the left click open that class through AppNavigator. initExtras assigns confirmButton, so it
 * must run before initListeners.
 */
package com.dalvedor.phwr.institution.cert.success;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.NetworkView;
import unnamed.InstitutionCertSuccessViewModel;

public final class InstitutionCertSuccessActivity extends BaseActivity<InstitutionCertSuccessViewModel, NetworkView> {

    public Class<Object> backActivity;
    public Button confirmButton;

    @Override
    public void initExtras(Bundle bundle) {
        final Serializable backClass = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // A missing extra, or one that is not a Class, leaves backActivity null.
        this.backActivity = (backClass instanceof Class) ? (Class<Object>) backClass : null;
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_institution_cert_success_title, false, 2, null);

        setContentView(R.layout.activity_institution_cert_success);
        confirmButton = findViewById(R.id.btn_next_step);
        confirmButton.setText(R.string.act_institution_cert_success_btn_confirm);
        confirmButton.setEnabled(true);
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        AppNavigator.INSTANCE.openActivity(this, backActivity);
    }

    @Override
    public InstitutionCertSuccessViewModel createPresenter() {
        return new InstitutionCertSuccessViewModel();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_next_step) {
            // Confirm reuses the left-click path, so both actions lead to backActivity.
            onLeftClick();
        }
    }

}
