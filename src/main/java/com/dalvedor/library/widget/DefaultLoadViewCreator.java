/*
 * Runs the footer's pull-up gesture as a small state machine: idle, pulling, release and loading.
 * The list drives it through onPullUp, onRelease and onReset, and each state is shown in the
 * single text view. Distance builds up in pulledDistance across onPullUp calls and the final
 * release, so a negative delta shrinks the pull, and falling to zero resets it. While loading,
 * both gesture methods ignore input until onReset is called.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvedor.library.R;

/**
 * Load-more footer: a text row under the list. A pull up of at least loadDistance, then a release,
 * shows "正在加载" and asks the listener for the next page; onReset, which the list calls when a
 * page has arrived, shows the idle text again.
 */
public class DefaultLoadViewCreator extends CRecyclerView.LoadViewCreator {
    public TextView stateView;
    public int state = STATE_IDLE;
    /**
     * Holds the sum of the signed deltas, kept at zero or above; loadDistance is set only in
     * createView, so it is 0 before that.
     */
    public float pulledDistance;
    public int loadDistance;

    public DefaultLoadViewCreator(CRecyclerView.OnLoadListener listener) {
        super(listener);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_list_load_footer, parent, false);
        stateView = view.findViewById(R.id.tv_list_state);
        // 48 dp in pixels, for example 96 px at density 2.0.
        loadDistance = Math.round(48 * context.getResources().getDisplayMetrics().density);
        stateView.setText(R.string.list_load_pull);
        return view;
    }

    @Override
    public int onPullUp(float distance) {
        if (state == STATE_LOADING) {
            return state;
        }
        // Deltas add up: pulls of 30 and then 70 px with loadDistance 96 reach 100, which shows
        // the release text.
        pulledDistance = Math.max(0f, pulledDistance + distance);
        if (pulledDistance <= 0f) {
            onReset();
            return STATE_IDLE;
        }
        state = pulledDistance >= loadDistance ? STATE_RELEASE : STATE_PULLING;
        stateView.setText(state == STATE_RELEASE ? R.string.list_load_release : R.string.list_load_pull);
        return state;
    }

    @Override
    public void onRelease(float distance) {
        if (state == STATE_LOADING) {
            return;
        }
        // The release delta counts too; if the total still falls short of loadDistance, the pull
        // is dropped through onReset and no load is asked for.
        pulledDistance = Math.max(0f, pulledDistance + distance);
        if (pulledDistance >= loadDistance) {
            state = STATE_LOADING;
            stateView.setText(R.string.list_loading);
            notifyLoad();
        } else {
            onReset();
        }
    }

    @Override
    public void onReset() {
        state = STATE_IDLE;
        pulledDistance = 0f;
        if (stateView != null) {
            stateView.setText(R.string.list_load_pull);
        }
    }
}
