/*
 * Builds an order header from an inflated layout made of rows, each with a title text and a detail
 * text looked up inside that row's container. The constructor caches every text view, fills in the
 * fixed row titles and starts expanded. A click on the expand container toggles the investor
 * section. bindDetail fills the order rows and shows or hides the amount row, titling and
 * formatting it for a redemption or an appointment. It then picks the individual, institution or
 * fund wording for the investor section. Any null along the detail chain becomes null text, false
 * or 0 rather than an exception.
 */
package com.dalvedor.phwr.user.order.appoint.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

import unnamed.AppNavigator;
import unnamed.DataFormatter;

public final class UserOrderHeaderView extends LinearLayout {
    public ImageView expandIcon;
    public TextView orderName;
    public TextView level;
    public TextView orderNo;

    public TextView appointTime;

    public TextView appointFundTitle;
    public TextView appointFundValue;
    public View appointFundContainer;

    public View individualUserContainer;
    public TextView investorName;
    public TextView investorType;
    public TextView investorIdentityNo;
    public TextView investorMobile;

    public View institutionContainer;
    public TextView institutionNameTitle;
    public TextView institutionName;
    public TextView institutionTypeTitle;
    public TextView institutionType;
    public TextView institutionNoTitle;
    public TextView institutionNo;
    public View investorContainer;

    /**
     * Tracks whether investorContainer is visible; setExpand keeps this flag and the icon in step.
     */
    public boolean expanded = true;


    public UserOrderHeaderView(Context context) {
        this(context, null);
    }

    public UserOrderHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserOrderHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout is attached to this view, so the findViewById calls that follow
        // search its children.
        LinearLayout.inflate(context, R.layout.layout_user_order_header_view, this);

        orderName = findViewById(R.id.tv_order_name);
        level = findViewById(R.id.tv_level);

        View layoutOrderNo = findViewById(R.id.container_order_no);
        // Every row container reuses the same tv_title and tv_detail ids, so each lookup is scoped
        // to its own row. Fixed rows get their titles here. The amount and institution rows get
        // theirs in bindDetail, because the wording depends on the case.
        findTitleText(layoutOrderNo).setText(R.string.act_user_order_appoint_detail_order_no);
        orderNo = findDetailText(layoutOrderNo);

        View layoutAppointTime = findViewById(R.id.container_appoint_time);
        findTitleText(layoutAppointTime).setText(R.string.act_user_order_appoint_detail_appoint_time);
        appointTime = findDetailText(layoutAppointTime);

        appointFundContainer = findViewById(R.id.container_appoint_fund);
        appointFundTitle = findTitleText(appointFundContainer);
        appointFundValue = findDetailText(appointFundContainer);
        // The highlight colour is set once and applies to both the redemption and the appointment
        // formats.
        appointFundValue.setTextColor(AppNavigator.INSTANCE.getHighlightColor());

        investorContainer = findViewById(R.id.container_investor);
        individualUserContainer = findViewById(R.id.container_individual_user);

        View layoutInvestorName = findViewById(R.id.container_investor_name);
        findTitleText(layoutInvestorName).setText(R.string.act_user_order_appoint_detail_investor_name);
        investorName = findDetailText(layoutInvestorName);

        View layoutInvestorType = findViewById(R.id.container_investor_type);
        findTitleText(layoutInvestorType).setText(R.string.act_user_order_appoint_detail_investor_type);
        investorType = findDetailText(layoutInvestorType);

        View layoutInvestorIdentityNo = findViewById(R.id.container_investor_identity_no);
        findTitleText(layoutInvestorIdentityNo).setText(R.string.act_user_order_appoint_detail_investor_identity_no);
        investorIdentityNo = findDetailText(layoutInvestorIdentityNo);

        View layoutInvestorMobile = findViewById(R.id.container_investor_mobile);
        findTitleText(layoutInvestorMobile).setText(R.string.act_user_order_appoint_detail_investor_mobile);
        investorMobile = findDetailText(layoutInvestorMobile);

        institutionContainer = findViewById(R.id.container_institution_user);

        // These locals shadow the fields of the same name, hence the this. prefix on the
        // assignments.
        View institutionName = findViewById(R.id.container_institution_name);
        institutionNameTitle = findTitleText(institutionName);
        this.institutionName = findDetailText(institutionName);

        View institutionType = findViewById(R.id.container_institution_type);
        institutionTypeTitle = findTitleText(institutionType);
        this.institutionType = findDetailText(institutionType);

        View institutionNo = findViewById(R.id.container_institution_no);
        institutionNoTitle = findTitleText(institutionNo);
        this.institutionNo = findDetailText(institutionNo);

        expandIcon = findViewById(R.id.iv_expand);
        // This call needs expandIcon and investorContainer to be assigned already, so it must stay
        // after those lookups.
        setExpand(true);

        // Each click flips the current state: expanded to collapsed, and collapsed to expanded.
        findViewById(R.id.container_expand).setOnClickListener((v) -> setExpand(!expanded));
    }

    /**
     * GONE rather than INVISIBLE, so a collapsed investor section takes no space in the layout.
     */
    private void setExpand(boolean expand) {
        expanded = expand;
        if(expanded) {
            expandIcon.setImageResource(R.drawable.xiala_04);
            investorContainer.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setImageResource(R.drawable.xiala_03);
            investorContainer.setVisibility(View.GONE);
        }
    }

    public final TextView findDetailText(View container) {
        return container.findViewById(R.id.tv_detail);
    }

    public final TextView findTitleText(View container) {
        return container.findViewById(R.id.tv_title);
    }

    /**
     * Each value is read through detail, getData(), then getOrderInfo() or getInvestorInfo(). The
     * method can be called again with new flags, because every branch sets both panels' visibility
     * itself.
     */
    public final void bindDetail(GetUserOrderDetail detail, boolean individual, boolean institution, boolean fund) {
        orderName.setText(detail == null ? null : detail.getData() == null || detail.getData().getOrderInfo() == null ? null : detail.getData().getOrderInfo().getFundName());
        level.setText(detail == null ? null : detail.getData() == null || detail.getData().getOrderInfo() == null ? null : detail.getData().getOrderInfo().getLevel());

        orderNo.setText(detail == null ? null : detail.getData() == null || detail.getData().getOrderInfo() == null ? null : detail.getData().getOrderInfo().getOrderNo());

        appointTime.setText(detail == null ? null : detail.getData() == null || detail.getData().getOrderInfo() == null ? null : detail.getData().getOrderInfo().getApplyDate());

        // With no order info this is false, so the amount row stays visible and is filled from an
        // amount of 0.
        boolean hideFund = detail == null ? false : detail.getData() == null || detail.getData().getOrderInfo() == null ? false : detail.getData().getOrderInfo().isFundHidden() ? true : false;
        if(hideFund) {
            appointFundContainer.setVisibility(View.GONE);
        } else {
            appointFundContainer.setVisibility(View.VISIBLE);
            double fundAmount = detail == null ? 0 : detail.getData() == null || detail.getData().getOrderInfo() == null ? 0 : detail.getData().getOrderInfo().getAmount();

            // A redemption shows the full amount through formatMoney, while an appointment shows
            // it scaled down.
            boolean redeem = detail == null ? false : detail.getData() == null || detail.getData().getOrderInfo() == null ? false : detail.getData().getOrderInfo().isRedeem() ? true : false;
            if(redeem) {
                appointFundTitle.setText(R.string.act_user_order_appoint_detail_redeem_amount);
                appointFundValue.setText(DataFormatter.INSTANCE.formatMoney(fundAmount));
            } else {
                // The cast to int truncates before the integer division. For example, 1234567.8
                // becomes 1234567, and dividing by 10000 gives 123. Any amount below 10000 shows
                // 0, and doubles above the int range saturate at Integer.MAX_VALUE.
                appointFundTitle.setText(R.string.act_user_order_appoint_detail_appoint_fund);
                // the appointed fund is shown in units of 10,000
                appointFundValue.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_user_order_appoint_detail_appoint_fund_value, ((int) fundAmount) / 10000));
            }
        }



        // These hold the last row to fill in each branch, so a single setText at the end handles
        // all three cases.
        String text;
        TextView textView;
        // The individual flag wins over the other two. The institution and fund flags are only
        // checked when it is false.
        if(individual) {
            individualUserContainer.setVisibility(View.VISIBLE);
            institutionContainer.setVisibility(View.GONE);

            investorName.setText(detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getInvestorName());
            investorType.setText(detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getInvestorType());
            investorIdentityNo.setText(detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getIdentityNo());
            textView = investorMobile;
            text = detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getMobile();
        } else {
            individualUserContainer.setVisibility(View.GONE);
            institutionContainer.setVisibility(View.VISIBLE);

            // The institution and fund cases reuse the same three rows and differ only in titles
            // and getters. The institution case is checked before the fund case.
            if(institution) {
                institutionNameTitle.setText(R.string.act_user_order_appoint_detail_institution_name);
                institutionName.setText(detail == null ? null : detail.getData() ==  null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getInstitutionName());

                institutionTypeTitle.setText(R.string.act_user_order_appoint_detail_institution_type);
                institutionType.setText(detail == null ? null : detail.getData() ==  null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getInstitutionType());

                institutionNoTitle.setText(R.string.act_user_order_appoint_detail_institution_no);
                textView = institutionNo;
                text = detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getInstitutionNo();
            } else if(fund) {
                institutionNameTitle.setText(R.string.act_user_order_appoint_detail_fund_name);
                institutionName.setText(detail == null ? null : detail.getData() ==  null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getFundName());

                institutionTypeTitle.setText(R.string.act_user_order_appoint_detail_fund_type);
                institutionType.setText(detail == null ? null : detail.getData() ==  null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getFundType());

                institutionNoTitle.setText(R.string.act_user_order_appoint_detail_fund_no);
                textView = institutionNo;
                text = detail == null ? null : detail.getData() == null || detail.getData().getInvestorInfo() == null ? null : detail.getData().getInvestorInfo().getFundNo();
            } else {
                // With no flag set, the institution panel is left visible but its rows keep their
                // earlier titles and texts, and the final setText is skipped.
                return;
            }
        }
        // textView and text are always assigned on every path that reaches this line.
        textView.setText(text);
    }
}
