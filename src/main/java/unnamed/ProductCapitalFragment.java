/*
 * Shows the investor's account screen inside ProductActivity: a user block with name, mobile and
 * four badge images, and a recycler list whose header row carries totals and order shortcuts.
 * onViewCreated must run first, because it looks up every view field that the setters and bind
 * methods later write to. The host activity pushes data in through setUserInfo, bindCapitalInfo
 * and updateAuthBadges. The last of these also keeps the investor info that onClick later forwards
 * to UserActivity. Clicks on the user block and on the two order rows all go to the single
 * onClick, which starts the matching activity.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.GetCapitalInfo;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.user.UserActivity;
import com.dalvedor.phwr.user.order.UserOrderActivity;
import com.dalvedor.phwr.user.subscribe.order.UserSubscribeOrderActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProductCapitalFragment extends BaseLazyView implements View.OnClickListener {

    /**
     * Host activity, used as the context for views and intents and for the status-bar and
     * window-inset calls.
     */
    public final ProductActivity mActivity;
    public CRecyclerView mRecyclerView;
    public CapitalAdapter mAdapter;

    public TextView mTvName;
    public TextView mTvMobile;
    public ImageView mIvAuth;
    public ImageView mIvRisk;
    public ImageView mIvCert;
    public ImageView mIvTips;

    public TextView mTvTotalAsset;
    public TextView mTvAccumulateProfit;
    public TextView mTvHoldNum;

    public ImageView mIvOrderPoint;
    public View mLayoutSubscribeOrder;

    /**
     * Holds the last value given to updateAuthBadges, possibly null; onClick hands it to
     * UserActivity as an extra.
     */
    public GetInvestorInfo mInvestorInfo;

    public ProductCapitalFragment(ProductActivity context) {
        super(false);
        mActivity = context;
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the header, so the row does not shift
     * when it toggles. Calling this before onViewCreated throws, because mIvOrderPoint is still
     * null then.
     */
    public final void setOrderPointVisible(boolean visible) {
        if (visible) {
            mIvOrderPoint.setVisibility(View.VISIBLE);
        } else {
            mIvOrderPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showView(boolean needLoadData) {
        super.showView(needLoadData);
        // Each time the view is shown, the status bar is made non-transparent again after the base
        // class has done its own show handling.
        mActivity.setStatusBarTransparent(false);
    }

    public final void setUserInfo(String userName, String userMobile) {
        mTvName.setText(userName);
        mTvMobile.setText(userMobile);
    }

    @Override
    public void onViewCreated(@NotNull View container) {
        ImageView ivBackground = container.findViewById(R.id.iv_background);
        // Hands the background image and the margin_dpi_205 dimension to the activity's status-bar
        // sizing helper.
        mActivity.setHeightWithStatusBar(ivBackground, AppNavigator.INSTANCE.getDimen(R.dimen.margin_dpi_205));
        mActivity.setFitSystemWindow(container.findViewById(R.id.container_capital_info));

        mTvName = container.findViewById(R.id.tv_name);
        // Caps the name width at screen width minus margin_dpi_250. For example, a 1080 px screen
        // and a 500 px dimension leave a 580 px maximum.
        mTvName.setMaxWidth(AppNavigator.INSTANCE.getScreenWidth() - AppNavigator.INSTANCE.getDimen(R.dimen.margin_dpi_250));
        mTvMobile = container.findViewById(R.id.tv_mobile);

        mIvAuth = container.findViewById(R.id.iv_auth);
        mIvRisk = container.findViewById(R.id.iv_risk);
        mIvCert = container.findViewById(R.id.iv_cert);
        mIvTips = container.findViewById(R.id.iv_rz_tips);

        container.findViewById(R.id.container_user).setOnClickListener(this);

        mRecyclerView = container.findViewById(R.id.recycler_view);
        mAdapter = new CapitalAdapter(mActivity);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with the recycler view as parent but not attached, so its layout params suit
        // the list while placement is left to the adapter's header handling.
        View headerView = inflater.inflate(R.layout.activity_product_header_view, mRecyclerView, false);
        mTvTotalAsset = headerView.findViewById(R.id.tv_total_asset);
        mTvAccumulateProfit = headerView.findViewById(R.id.tv_accumulate_profit);
        mTvHoldNum = headerView.findViewById(R.id.tv_hold_num);
        headerView.findViewById(R.id.container_user_order).setOnClickListener(this);
        mIvOrderPoint = headerView.findViewById(R.id.iv_order_point);
        mLayoutSubscribeOrder = headerView.findViewById(R.id.container_user_subscribe_order);
        mLayoutSubscribeOrder.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View inflateView(@NotNull ViewGroup parent, @NotNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_product_capital, parent, false);
    }

    @Override
    public void onClick(@NotNull View v) {
        // Dispatches by view id; any other id is ignored.
        if (v.getId() == R.id.container_user) {
            Intent intent = new Intent(mActivity, UserActivity.class);
            // mInvestorInfo is still null here if updateAuthBadges has not run yet or was given
            // null.
            intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.container_user_order) {
            mActivity.startActivity(new Intent(mActivity, UserOrderActivity.class));
        } else if (v.getId() == R.id.container_user_subscribe_order) {
            mActivity.startActivity(new Intent(mActivity, UserSubscribeOrderActivity.class));
        }
    }

    public final void bindCapitalInfo(@Nullable GetCapitalInfo getCapitalInfo) {
        // Each value falls back to zero when the response or its data is null, so a failed or
        // empty load shows 0 amounts and a 0 count rather than leaving earlier numbers.
        mTvTotalAsset.setText(DataFormatter.INSTANCE.formatMoney(
                getCapitalInfo != null && getCapitalInfo.getData() != null
                        ? getCapitalInfo.getData().getTotalAmounts() : 0d)
        );

        String historyProfit = DataFormatter.INSTANCE.formatMoney(
                getCapitalInfo == null || getCapitalInfo.getData() == null
                        ? 0 : getCapitalInfo.getData().getHistoryAmountsProfit()
        );
        mTvAccumulateProfit.setText(AppNavigator.INSTANCE.getFormattedString(
                R.string.act_product_capital_accumulate_profit_value, historyProfit));

        mTvHoldNum.setText(AppNavigator.INSTANCE.getFormattedString(
                R.string.act_product_capital_hold_num_value,
                getCapitalInfo != null && getCapitalInfo.getData() != null ? getCapitalInfo.getData().getFundCount() : 0));

        // In the same fallback case the adapter receives null rather than an empty list.
        mAdapter.setData(getCapitalInfo == null || getCapitalInfo.getData() == null ? null : getCapitalInfo.getData().getList());
    }

    /**
     * Chooses the badge images and at most one tip from the investor flags. A missing certificate,
     * checked only when the subscribe-order row is hidden, overrides the qualification tip, which
     * in turn overrides the risk tip. With showLoading set, all four badges are hidden, but the
     * subscribe-order row visibility is still applied.
     */
    public final void updateAuthBadges(@Nullable GetInvestorInfo getInvestorInfo,
                                       boolean visibleSubscribeOrder,
                                       boolean showRiskTest,
                                       boolean showLoading) {

        // Stored before any checks, so a null argument also clears what onClick will forward.
        mInvestorInfo = getInvestorInfo;
        if (getInvestorInfo != null) {
            if (showLoading) {
                mIvAuth.setVisibility(View.INVISIBLE);
                mIvRisk.setVisibility(View.INVISIBLE);
                mIvCert.setVisibility(View.INVISIBLE);
                mIvTips.setVisibility(View.INVISIBLE);
            } else {
                mIvAuth.setVisibility(View.VISIBLE);
                mIvRisk.setVisibility(View.VISIBLE);
                // The tip starts hidden and becomes visible at the end only if some branch sets
                // showTips.
                mIvTips.setVisibility(View.INVISIBLE);

                boolean showAuthTips = false;
                // A qualifiedFlag of "1" gives the full badge. Any other value, including a null
                // data object, gives the dim one, and only values other than "2" also pick the
                // qualification tip.
                if (TextUtils.equals("1",
                        getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getQualifiedFlag())) {
                    mIvAuth.setImageResource(R.drawable.rz_1);
                } else {
                    mIvAuth.setImageResource(R.drawable.rz_1d);
                    if (!TextUtils.equals("2",
                            getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getQualifiedFlag())) {
                        showAuthTips = true;
                        mIvTips.setImageResource(R.drawable.rz_auth_tips);
                    }
                }

                boolean showTips = false;
                boolean canSetRiskTips = false;
                // With a risk level set, the badge is full only when a risk file id exists.
                // Without a level, an unsigned risk file id is enough, and that branch never
                // offers a tip.
                if (!TextUtils.isEmpty(getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getRiskLevel())) {
                    if (!TextUtils.isEmpty(getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getRiskFileId())) {
                        mIvRisk.setImageResource(R.drawable.rz_2);
                    } else {
                        mIvRisk.setImageResource(R.drawable.rz_2d);
                        // The risk tip is used only if the qualification tip was not already
                        // chosen.
                        if (!showAuthTips) {
                            canSetRiskTips = true;
                            mIvTips.setImageResource(R.drawable.rz_risk_tips);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getUnsignRiskFileId())) {
                        mIvRisk.setImageResource(R.drawable.rz_2);
                    } else {
                        mIvRisk.setImageResource(R.drawable.rz_2d);
                    }

                }

                // When the subscribe-order row is shown, the certificate badge is hidden and its
                // flag is not checked, so only the qualification or risk tip can appear.
                if (visibleSubscribeOrder) {
                    mIvCert.setVisibility(View.INVISIBLE);
                    showTips = showAuthTips || canSetRiskTips;
                } else {
                    mIvCert.setVisibility(View.VISIBLE);
                    // Worked case: qualifiedFlag "2", a risk level without a risk file id, the
                    // subscribe row hidden and accreditedInvestorFlag "1". This gives a dim auth
                    // badge, a dim risk badge with the risk tip, a full cert badge, and a visible
                    // tip. Any other accredited flag would swap in the cert tip.
                    if (TextUtils.equals("1",
                            getInvestorInfo.getData() == null ? null : getInvestorInfo.getData().getAccreditedInvestorFlag())) {
                        mIvCert.setImageResource(R.drawable.rz_3);
                        showTips = showAuthTips || canSetRiskTips;
                    } else {
                        // A missing certificate always shows a tip, even when neither earlier
                        // check chose one.
                        showTips = true;

                        mIvCert.setImageResource(R.drawable.rz_3d);
                        // a missing certificate replaces any earlier tip image
                        mIvTips.setImageResource(R.drawable.rz_cert_tips);
                    }
                }

                if (showTips) {
                    mIvTips.setVisibility(View.VISIBLE);
                }
            }

            // Runs on both the loading and loaded paths, so the row follows the flag even while
            // the badges are hidden.
            if (visibleSubscribeOrder) {
                mLayoutSubscribeOrder.setVisibility(View.VISIBLE);
            } else {
                mLayoutSubscribeOrder.setVisibility(View.GONE);
            }
        } else {
            // With no investor info, every badge and the subscribe-order row are hidden.
            mIvAuth.setVisibility(View.INVISIBLE);
            mIvRisk.setVisibility(View.INVISIBLE);
            mIvCert.setVisibility(View.INVISIBLE);
            mIvTips.setVisibility(View.INVISIBLE);

            mLayoutSubscribeOrder.setVisibility(View.GONE);
        }
    }
}
