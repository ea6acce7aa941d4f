/*
 * Shows an order's risk statements as a list, makes the user tick every one before the confirm
 * button is enabled, then sends the confirmed texts to the presenter for upload. initExtras reads
 * the statements and order context from Intent extras and builds the views. initListeners relies
 * on mBtnSubmit, which initExtras creates. The activity, its UserOrderRiskHelper and the adapter
 * all share the one mSelectedPositions list, so a toggle made in the helper shows up in the
 * adapter once it is notified. startSignActivity passes the order context on to the PDF signing
 * screen.
 */
package com.dalvedor.phwr.user.order.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList.UserOrderRisk;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStrings;
import unnamed.HeaderFooterAdapter;
import unnamed.RecyclerListController;
import unnamed.BaseView;
import unnamed.UserOrderActions;
import unnamed.UserOrderRiskAdapter;
import unnamed.UserOrderRiskPresenter;
import unnamed.UserOrderRiskView;

/**
 * 风险提示书
 *
 */
public final class UserOrderRiskActivity extends BaseActivity<UserOrderRiskPresenter, UserOrderRiskView> implements UserOrderRiskView {

    public Button mBtnSubmit;

    public UserOrderRiskHelper mRiskAdapterHelper;

    /**
     * Holds the positions the user has ticked. The same instance is handed to the adapter, so it
     * must not be swapped for a new list.
     */
    public List<Integer> mSelectedPositions = new ArrayList<>();

    // Intent注入
    public ThirdAccountGetUserOrderRiskList mRiskList;
    // Intent注入
    public UserOrderActions mOrderOperation;
    // Intent注入，冗余（mOrderOperation里包含此属性）
    public GetUserOrderDetail.UserOrderDetailOrderInfo mOrderInfo;
    // Intent注入，冗余（mOrderOperation里包含此属性）
    public GetUserOrderDetail.UserOrderDetailOperation mOperation;
    // Intent注入
    public String mDocId, mFileId;

    @Override
    public void initExtras(Bundle savedInstanceState) {

        // The extra is used only when it is a ThirdAccountGetUserOrderRiskList. Any other value,
        // or a missing Intent, leaves mRiskList null and the list empty.
        mRiskList = getIntent() == null ? null : getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE") instanceof ThirdAccountGetUserOrderRiskList ? (ThirdAccountGetUserOrderRiskList) getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE") : null;
        mOrderOperation = getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
        // Each step in the chain may be null, so mOrderInfo ends up null whenever any link along
        // the way is missing.
        mOrderInfo = mOrderOperation == null ? null : mOrderOperation.getOrderDetail() == null ? null : mOrderOperation.getOrderDetail().getData() == null ? null : mOrderOperation.getOrderDetail().getData().getOrderInfo();
        mOperation = mOrderOperation == null ? null : mOrderOperation.getSelectedOperation();
        mDocId = getIntent() == null ? null : getIntent().getStringExtra("com.dalvedor.phwr.extra.DOC_ID");
        mFileId = getIntent() == null ? null : getIntent().getStringExtra("com.dalvedor.phwr.extra.FILE_ID");

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_risk_title, false, 2, null);
        setContentView(R.layout.activity_user_order_risk);

        mRiskAdapterHelper = new UserOrderRiskHelper((CRecyclerView) findViewById(R.id.recycler_view));
        ((UserOrderRiskAdapter) mRiskAdapterHelper.getAdapter()).setSelectedPositions(mSelectedPositions);
        mRiskAdapterHelper.setData(mRiskList == null ? null : mRiskList.getData());
        mBtnSubmit = findViewById(R.id.btn_next_step);
        mBtnSubmit.setText(R.string.act_user_order_risk_btn_confirm);
    }

    @Override
    public UserOrderRiskPresenter createPresenter() {
        return new UserOrderRiskPresenter();
    }

    @Override
    public void initListeners() {
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Back navigation goes through mOrderOperation.openProcedure. When no operation was passed in,
     * nothing happens.
     */
    @Override
    public void onLeftClick() {
        if (mOrderOperation != null) {
            mOrderOperation.openProcedure(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // With no statements nothing is built or submitted.
                List<UserOrderRisk> list = mRiskList == null ? null : mRiskList.getData();

                if (list != null) {
                    ThirdAccountUploadUserOrderRisk.Parameter parameter = new ThirdAccountUploadUserOrderRisk.Parameter();
                    parameter.setData(new ArrayList<ThirdAccountUploadUserOrderRisk.ContentParameter>());
                    for (int i = 0, size = list.size(); i < size; i++) {
                        ThirdAccountUploadUserOrderRisk.ContentParameter p2 = new ThirdAccountUploadUserOrderRisk.ContentParameter();
                        // Every entry gets the same fund product id from the order info, or null
                        // if any link in the chain is missing.
                        p2.setFundProdId(mOrderOperation == null ? null : mOrderOperation.getOrderDetail() == null ? null : mOrderOperation.getOrderDetail().getData() == null ? null : mOrderOperation.getOrderDetail().getData().getOrderInfo() == null ? null : mOrderOperation.getOrderDetail().getData().getOrderInfo().getFundProdId());
                        p2.setConfirmedContent(list.get(i).getInvestorStatementContent());
                        // The loop index becomes the sort value, so the upload keeps the order of
                        // the fetched list.
                        p2.setStatementSort(i);
                        List<ThirdAccountUploadUserOrderRisk.ContentParameter> data = parameter.getData();
                        if (data != null) {
                            data.add(p2);
                        }
                    }

                    getPresenter().submit(parameter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the signing screen for the risk-reveal document. It forwards the order id, fund
     * product id, operation id, document and file ids, plus the whole operation so the next screen
     * can continue the procedure.
     */
    @Override
    public void startSignActivity() {
        Intent intent = new Intent(this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getRiskReveal());
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID", mOrderInfo == null ? null : mOrderInfo.getOrderId());
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", mOrderInfo == null ? null : mOrderInfo.getFundProdId());
        intent.putExtra("com.dalvedor.phwr.extra.OP_ID", mOperation == null ? null : mOperation.getOpId());
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", mDocId);
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", mFileId);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", mOrderOperation);
        startActivity(intent);

    }

    /**
     * Binds the statement list to the recycler view and turns row clicks into selection toggles.
     */
    public final class UserOrderRiskHelper extends RecyclerListController<UserOrderRisk> {

        public UserOrderRiskHelper(CRecyclerView recyclerView) {
            super(recyclerView, null, null, false, false);
        }

        @Override
        public void onItemClick(int position, View convertView) {
            // The contains check means a position is never added twice, so the list size equals
            // the number of distinct ticked rows.
            if (mSelectedPositions.contains(position)) {
                // The Integer cast makes this remove by value rather than by index. With [5, 2]
                // and position 2, remove(int) would target index 2 and fail, while this removes
                // the element 2.
                mSelectedPositions.remove((Integer) position);
            } else {
                mSelectedPositions.add(position);
            }

            // Redraws the rows so the tick change made to the shared list becomes visible.
            getAdapter().notifyObserver();

            // 全部确认后才可提交
            mBtnSubmit.setEnabled(mSelectedPositions.size() == getItemCount() && getItemCount() > 0);
        }

        @Override
        public HeaderFooterAdapter<UserOrderRisk> createAdapter() {
            return new UserOrderRiskAdapter(UserOrderRiskActivity.this);
        }

    }

}
