/*
 * A row view that inflates its own layout and forwards a "valid forever" checkbox state to an
 * optional IdentityValidListener. The state can change on two paths: the checkbox reports its own
 * changes through onCheckedChanged, and a tap on the description text toggles the checkbox in
 * onClick. Both paths pass the new boolean to the listener when one is set.
 */
package com.dalvedor.phwr.auth.investor.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.widget.CCheckBox;

public final class CItemIdentityValidView extends RelativeLayout implements View.OnClickListener, CCheckBox.OnCheckedChangeListener {

    public interface IdentityValidListener {

        /**
         * Receives the new checked state from either the checkbox callback or the text tap.
         */
        void onValidForeverChanged(boolean validForever);
    }

    public CCheckBox validForeverCheckBox;

    public final void setOnIdentityValidListener(IdentityValidListener l) {
        this.identityValidListener = l;
    }

    public final void setValidForever(boolean forever) {
        validForeverCheckBox.setChecked(forever);
    }

    public IdentityValidListener identityValidListener;

    public CItemIdentityValidView(Context context) {
        this(context, null);
    }

    public CItemIdentityValidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CItemIdentityValidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before the findViewById calls below, because they look up children
        // of this inflated layout.
        inflate(context, R.layout.widget_item_identity_valid_view, this);

        validForeverCheckBox = findViewById(R.id.cb_valid_forever);
        validForeverCheckBox.setOnCheckBoxListener(this);

        TextView validForeverDescView = findViewById(R.id.tv_valid_forever);
        validForeverDescView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CCheckBox checkbox, boolean isChecked) {
        if (identityValidListener != null) {
            identityValidListener.onValidForeverChanged(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the description text starts a toggle, and a null view is ignored.
        if (view != null && view.getId() == R.id.tv_valid_forever) {
            // Inverts the current state, so an unchecked box becomes true, and then passes that
            // same value straight to the listener.
            boolean checked = !validForeverCheckBox.isChecked();
            validForeverCheckBox.setChecked(checked);

            if (identityValidListener != null) {
                identityValidListener.onValidForeverChanged(checked);
            }
        }
    }
}
