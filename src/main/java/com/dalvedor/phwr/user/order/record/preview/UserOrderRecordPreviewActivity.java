/*
 * Screen shown before an order's video is recorded. It displays the manager's name and formatted
 * phone from the launching intent, plus an online or offline status that updateRecordStatus sets.
 * The record button, icon and label all lead to the presenter's enterWhenReady. The
 * openRecordVideo callback launches UserOrderRecordVideoActivity with the Agora app id, room id,
 * beat and order id as extras. initExtras inflates the layout and assigns every view field, so it
 * has to run before initListeners and updateRecordStatus.
 */
package com.dalvedor.phwr.user.order.record.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;
import com.dalvedor.phwr.user.order.record.video.UserOrderRecordVideoActivity;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.MeetingRoomPresenter;
import unnamed.UserOrderRecordPreviewView;

public final class UserOrderRecordPreviewActivity
        extends BaseActivity<MeetingRoomPresenter, UserOrderRecordPreviewView>
        implements UserOrderRecordPreviewView {

    public ImageView mIvStatus;
    public TextView mTvStatus;

    public Button mBtnRecord;
    public ImageView mIvRecord;
    public TextView mTvRecord;

    @Override
    public void initListeners() {
        mBtnRecord.setOnClickListener(this);
        mIvRecord.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
    }

    @Override
    public void updateRecordStatus(final boolean isOnline,
                                   final boolean canRecord) {
        // The status icon, text and colour follow isOnline alone; canRecord only matters in the
        // visibility step below.
        if (isOnline) {
            mIvStatus.setImageResource(R.drawable.icon_online);
            mTvStatus.setText(R.string.act_user_order_record_preview_online);
            mTvStatus.setTextColor(AppNavigator.INSTANCE.getOnlineColor());
        } else {
            mIvStatus.setImageResource(R.drawable.icon_offline);
            mTvStatus.setText(R.string.act_user_order_record_preview_offline);
            mTvStatus.setTextColor(AppNavigator.INSTANCE.getOfflineColor());
        }
        // Both flags must hold before the button is swapped for the icon and label. For example,
        // online with canRecord false still shows the button, which the FINISH extra may already
        // have disabled.
        if (isOnline && canRecord) {
            mBtnRecord.setVisibility(View.GONE);
            mIvRecord.setVisibility(View.VISIBLE);
            mTvRecord.setVisibility(View.VISIBLE);
        } else {
            mBtnRecord.setVisibility(View.VISIBLE);
            mIvRecord.setVisibility(View.GONE);
            mTvRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void openRecordVideo(final String orderId,
                                final String agoraAppId,
                                final String meetingRoomId,
                                final ThirdAccountGetMeetingRoomBeat beat) {
        final Intent intent = new Intent(this, UserOrderRecordVideoActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.AGORA_APP_ID", agoraAppId);
        intent.putExtra("com.dalvedor.phwr.extra.MEETING_ROOM_ID", meetingRoomId);
        intent.putExtra("com.dalvedor.phwr.extra.BEAT", beat);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID", orderId);
        startActivity(intent);
    }

    @Override
    public void initExtras(final Bundle argumentState) {
        // A missing extra, or one of another type, becomes null through the instanceof check, so
        // the name and phone views get null instead of failing on a cast.
        final Serializable extra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        final GetUserOrderDetail.UserOrderDetailManagerInfo value =
                (extra instanceof GetUserOrderDetail.UserOrderDetailManagerInfo)
                        ? (GetUserOrderDetail.UserOrderDetailManagerInfo) extra
                        : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_record_preview_title, false, 2, null);

        // The layout must be inflated before any of the findViewById lookups below.
        setContentView(R.layout.activity_user_order_record_preview);

        mIvStatus = findViewById(R.id.iv_status);
        mTvStatus = findViewById(R.id.tv_status);

        final TextView tvManagerName = findViewById(R.id.tv_manager_name);
        final TextView tvManagerMobile = findViewById(R.id.tv_manager_mobile);

        tvManagerName.setText(value == null ? null : value.getRealname());
        tvManagerMobile.setText(DataFormatter.INSTANCE.formatPhone(value == null ? null : value.getMobile()));

        mBtnRecord = findViewById(R.id.btn_next_step);
        mBtnRecord.setText(R.string.act_user_order_record_preview_btn_record);
        // Enabled unless the FINISH extra is true; when the extra is absent, the default of false
        // leaves the button enabled.
        mBtnRecord.setEnabled(!getIntent().getBooleanExtra("com.dalvedor.phwr.extra.FINISH", false));

        mIvRecord = findViewById(R.id.iv_record);
        mTvRecord = findViewById(R.id.tv_record);
    }

    @Override
    public void onClick(final View v) {
        // The button and the icon and label pair are never visible together, so whichever one is
        // showing starts the same enter flow.
        if (v.getId() == R.id.btn_next_step || v.getId() == R.id.iv_record || v.getId() == R.id.tv_record) {
            getPresenter().enterWhenReady();
        }
    }

    @Override
    public MeetingRoomPresenter createPresenter() {
        return new MeetingRoomPresenter();
    }
}
