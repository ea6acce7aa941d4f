/*
 * Runs the same idle, pulling, release and refreshing state machine as the footer, but here the
 * header's layout height follows pulledHeight, and while refreshing it is held at refreshHeight.
 * onPull, onRelease and setHeight use view and stateView, so they need createView to have run
 * first. onReset checks view for null, so the list may call it earlier.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvedor.library.R;

/**
 * Pull-to-refresh header: a row whose height follows the pull. Released past refreshHeight it
 * stays open showing "正在刷新" and asks the listener to refresh; onReset, which the list
 * calls when it is (re)bound to data, closes it again.
 */
public class DefaultRefreshViewCreator extends CRecyclerView.RefreshViewCreator {
    public View view;
    public TextView stateView;
    public int state = STATE_IDLE;
    public float pulledHeight;
    public int refreshHeight;

    public DefaultRefreshViewCreator(CRecyclerView.OnRefreshListener listener) {
        super(listener);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.widget_list_refresh_header, parent, false);
        stateView = view.findViewById(R.id.tv_list_state);
        // 56 dp in pixels, for example 168 px at density 3.0.
        refreshHeight = Math.round(56 * context.getResources().getDisplayMetrics().density);
        stateView.setText(R.string.list_refresh_pull);
        return view;
    }

    @Override
    public int onPull(float distance) {
        if (state == STATE_REFRESHING) {
            return state;
        }
        pulledHeight = Math.max(0f, pulledHeight + distance);
        if (pulledHeight <= 0f) {
            onReset();
            return STATE_IDLE;
        }
        state = pulledHeight >= refreshHeight ? STATE_RELEASE : STATE_PULLING;
        stateView.setText(state == STATE_RELEASE ? R.string.list_refresh_release : R.string.list_refresh_pull);
        // The cast drops the fraction, so a pulled height of 80.7 gives an 80 px header.
        setHeight((int) pulledHeight);
        return state;
    }

    @Override
    public void onRelease(float distance) {
        if (state == STATE_REFRESHING) {
            return;
        }
        pulledHeight = Math.max(0f, pulledHeight + distance);
        if (pulledHeight >= refreshHeight) {
            state = STATE_REFRESHING;
            stateView.setText(R.string.list_refreshing);
            // Snaps the height back to the threshold however far it was pulled; a pull to 200 px
            // with refreshHeight 168 settles at 168.
            setHeight(refreshHeight);
            notifyRefresh();
        } else {
            onReset();
        }
    }

    @Override
    public void onReset() {
        state = STATE_IDLE;
        pulledHeight = 0f;
        // Only view is checked because createView sets stateView in the same call, so the two are
        // null together.
        if (view != null) {
            stateView.setText(R.string.list_refresh_pull);
            setHeight(0);
        }
    }

    /**
     * Does nothing when the view has no layout params; view itself must already exist.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
