package unnamed;

import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;

public interface UserOrderRecordVideoView extends BaseView2 {
    void setChannelInfo(String appId, int localUid);

    void onRoomBeatReceived(ThirdAccountGetMeetingRoomBeat meetingRoomBeat);
}
