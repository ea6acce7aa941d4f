/*
 * Lets the user draw a signature on a CAutographView, turns it into PNG bytes and hands them, with
 * the remind checkbox state, to SignAutographPresenter for upload. initExtras reads the
 * back-activity and order-operation extras and binds the views, and initListeners needs those view
 * fields already set. The first stroke enables Done and hides the tips, while Resign clears the
 * drawing and shows the tips again. navigateToSuccess opens AuthSuccessActivity and passes the two
 * extras on under the same keys.
 */
package com.dalvedor.phwr.auth.autograph;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.success.AuthSuccessActivity;
import com.dalvedor.phwr.widget.CCheckBox;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.SignAutographPresenter;
import unnamed.SignAutographView;
import unnamed.UserOrderActions;

public final class AuthAutographActivity extends BaseActivity<SignAutographPresenter, SignAutographView>
        implements SignAutographView {

    public CAutographView mAutographView;

    public TextView mTvTips;

    public CCheckBox mCbRemind;
    public TextView mTvRemind;

    public Button mBtnResign;
    public Button mBtnDone;

    // 后续操作所需参数
    public Class<Object> mBackActivity;
    public UserOrderActions mOrderOperation;

    @Override
    public void initListeners() {
        // Fires only when a stroke starts on an empty view, so after each Resign the next stroke
        // hides the tips again.
        mAutographView.setOnAutographViewListener(new CAutographView.OnSignStartListener() {
            @Override
            public void onSignStart() {
                mBtnDone.setEnabled(true);
                mTvTips.setVisibility(View.INVISIBLE);
            }
        });

        mTvRemind.setOnClickListener(this);
        mBtnResign.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    public void showTips(String name) {
        AppNavigator instance = AppNavigator.INSTANCE;
        String tips = instance.getFormattedString(R.string.act_auth_autograph_tips, name);
        // mask gets the range from index 14 to the end of the formatted text, plus the text color,
        // so that 14 depends on the wording of act_auth_autograph_tips.
        mTvTips.setText(instance.mask(tips, 14, tips.length(), instance.getTextColor()));
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Serializable serializableExtra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // A missing extra, or one that is not a Class, leaves mBackActivity null, and
        // navigateToSuccess forwards that null as is.
        mBackActivity = serializableExtra instanceof Class ? (Class<Object>) serializableExtra : null;

        mOrderOperation = getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_autograph_title, false, 2, null);

        // setContentView must run before the findViewById calls below, which would otherwise leave
        // the view fields null.
        setContentView(R.layout.activity_auth_autograph);

        mAutographView = findViewById(R.id.autograph_view);

        mTvTips = findViewById(R.id.tv_tips);

        mCbRemind = findViewById(R.id.cb_remind);
        mTvRemind = findViewById(R.id.tv_remind);

        mBtnResign = findViewById(R.id.btn_resign);
        mBtnDone = findViewById(R.id.btn_done);
    }

    @Override
    public void navigateToSuccess(Integer pdfDocType) {
        Intent intent = new Intent(this, AuthSuccessActivity.class);

        // The Integer goes in as a Serializable extra, which also accepts a null pdfDocType.
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", pdfDocType);

        // 跳转下一个页面的参数(后续操作)
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", mBackActivity);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", mOrderOperation);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_remind) {
            mCbRemind.setChecked(!mCbRemind.isChecked());
        } else if (v.getId() == R.id.btn_resign) {
            mAutographView.clearSignature();
            mTvTips.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_done) {
            // Null when nothing has been drawn since the last clear, in which case the tap sends
            // nothing.
            Bitmap bitmap = mAutographView.getSignatureBitmap();
            if (bitmap != null) {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOutputStream);
                getPresenter().uploadAutograph(byteOutputStream.toByteArray(), mCbRemind.isChecked());
            }
        }
    }

    @Override
    public SignAutographPresenter createPresenter() {
        return new SignAutographPresenter();
    }
}
