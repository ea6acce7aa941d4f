/*
 * Shows an about screen with the app's version name and three rows, each of which opens a web page
 * with a localized title and the URL of a matching request type. initExtras sets the title and
 * layout and fills the version text. initListeners then finds the three rows in that layout and
 * makes this activity their click listener. onClick maps the clicked row to its page.
 */
package com.dalvedor.phwr.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.tool.WebTool;

import unnamed.BaseView;
import unnamed.NetworkView;
import unnamed.RequestType;
import unnamed.UserAboutPresenter;

public final class UserAboutActivity extends BaseActivity<UserAboutPresenter, NetworkView> {

    @Override
    public UserAboutPresenter createPresenter() {
        return new UserAboutPresenter();
    }

    @Override public void initExtras(Bundle savedInstanceState) {
        // Default-argument call: the mask 2 leaves the boolean at its default
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_about, false, 2, null);

        // The content view must be set before the findViewById calls below and in initListeners,
        // or they return null and the setText and setOnClickListener calls fail.
        setContentView(R.layout.activity_user_about);

        TextView vTVVersion = findViewById(R.id.tv_version);
        vTVVersion.setText(App.Companion.getInstance().getVersionName());
    }

    @Override public void initListeners() {
        // The activity itself receives these clicks, so all three rows are routed to onClick
        // below.
        findViewById(R.id.item_bar_user_protocol).setOnClickListener(this);
        findViewById(R.id.item_bar_privacy_policy).setOnClickListener(this);
        findViewById(R.id.item_bar_third_sdk).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        RequestType requestType;

        WebTool instance;
        String webTitle;

        // Each branch picks a title string and a request type whose URL becomes the page; any
        // other view id returns at once without opening anything.
        if (v.getId() == R.id.item_bar_user_protocol) {
            instance = WebTool.instance;
            webTitle = getString(R.string.act_user_about_user_protocol);
            requestType = RequestType.H5_SERVICE_PROTOCOL;
        } else if (v.getId() == R.id.item_bar_privacy_policy) {
            instance = WebTool.instance;
            webTitle = getString(R.string.act_user_about_privacy_policy);
            requestType = RequestType.H5_PRIVACY_AGREEMENT;
        } else if(v.getId() == R.id.item_bar_third_sdk) {
            instance = WebTool.instance;
            webTitle = getString(R.string.act_user_about_third_sdk);
            requestType = RequestType.H5_THIRD_SDK;
        } else {
            return;
        }

        // Only reached with all three locals assigned, since the only other path is the early
        // return.
        instance.openWebPage(this, webTitle, requestType.getUrl());
    }
}
