/*
 * Lets a user who has just passed verify-code login pick which identity to continue as. initExtras
 * unpacks the LoginByVerify result from the intent and flattens its organization and personal menu
 * items into one list for the adapter. initListeners then makes this activity the adapter's
 * callback. Clicks come back through onMenuItemClick or onFundItemClick, which pass an id, a type
 * string and a numeric code to the presenter's setLoginUserType; the presenter then calls
 * goToProduct or goToFundInstitution. The clicked fund item is kept in fundItem so that
 * goToFundInstitution can forward it.
 */
package com.dalvedor.phwr.product.launch.type;

import android.content.Intent;
import android.os.Bundle;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.institution.FundInstitutionActivity;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.LaunchTypeAdapter;
import unnamed.LaunchTypePresenter;
import unnamed.LaunchTypeView;

/**
 * 跳转至用户类型
 */
public final class LaunchTypeActivity extends BaseActivity<LaunchTypePresenter, LaunchTypeView> implements LaunchTypeView {

    // 属性值
    public LaunchTypeAdapter userTypeAdapter;              // 用户类型适配器
    /**
     * Null when the extra is missing or is not a LoginByVerify; in that case the list shown is
     * empty.
     */
    public LoginByVerify loginByVerify;                    // 验证码登录数据
    /**
     * Set only by onFundItemClick, so it stays null until a fund item is clicked;
     * goToFundInstitution passes it on as an extra.
     */
    public LoginByVerify.LoginByVerifyFundItem fundItem;   // 选中的基金项

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Serializable serializable = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        loginByVerify = serializable instanceof LoginByVerify ? (LoginByVerify) serializable : null;

        // 标题的第二个参数使用默认值
        setTitleRes(R.string.act_product_launch_type_title, true);
        setContentView(R.layout.activity_product_launch_user_type);
        CRecyclerView mRecyclerView = findViewById(R.id.recycler_view);

        userTypeAdapter = new LaunchTypeAdapter(this);
        ArrayList<LoginByVerify.LoginByVerifyMenuItem> list = new ArrayList<>();
        // Each level of the response may be null, so the chain stops at the first null and leaves
        // the list empty.
        LoginByVerify.LoginByVerifyData data = loginByVerify == null ? null : loginByVerify.getData();
        LoginByVerify.LoginByVerifyMenu menu = data == null ? null : data.getMenu();
        List<LoginByVerify.LoginByVerifyMenuItem> organization = menu == null
                ? null : menu.getOrganization();
        // Organization items go first, then personal ones. For example, two organizations and one
        // personal item give a list of three with the personal item last.
        if (organization != null)
            list.addAll(organization);
        List<LoginByVerify.LoginByVerifyMenuItem> personals = menu == null
                ? null : menu.getPersonal();
        if (personals != null && !personals.isEmpty())
            list.addAll(personals);
        userTypeAdapter.setData(list);
        mRecyclerView.setAdapter(userTypeAdapter);
    }

    @Override
    public void initListeners() {
        // Needs the userTypeAdapter that initExtras creates, so it must run after initExtras or it
        // dereferences null.
        userTypeAdapter.setCallback(this);
    }

    @Override
    public LaunchTypePresenter createPresenter() {
        return new LaunchTypePresenter();
    }

    @Override
    public void onFundItemClick(LoginByVerify.LoginByVerifyFundItem mFundItem) {
        fundItem = mFundItem;
        // Sends type "fund" with code 4. A null item still sends the request, with a null id, and
        // also clears fundItem.
        getPresenter().setLoginUserType(fundItem == null ? null : fundItem.getOrgFundId(), "fund", 4);
    }

    @Override
    public void onMenuItemClick(LoginByVerify.LoginByVerifyMenuItem mMenuItem) {
        // Sends code 1 for personal items and 2 for organization items; a null item, or one whose
        // type is any other string, sends nothing.
        if (mMenuItem != null && mMenuItem.isPersonal()) {
            getPresenter().setLoginUserType(mMenuItem.getId(), mMenuItem.getType(), 1);
        } else if (mMenuItem != null && mMenuItem.isOrganization()) {
            getPresenter().setLoginUserType(mMenuItem.getId(), mMenuItem.getType(), 2);
        }
    }

    @Override
    public void goToProduct() {
        exitApp();
        Intent intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
    }

    @Override
    public void goToFundInstitution(SetLoginUserType setLoginUserType) {
        Intent intent = new Intent(this, FundInstitutionActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", setLoginUserType);
        // Holds the last fund item clicked, or null if none was clicked.
        intent.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", fundItem);
        startActivity(intent);
    }
}
