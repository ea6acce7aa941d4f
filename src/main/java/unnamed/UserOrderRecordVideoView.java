/*
 * The call screen gets the engine's app id with its local uid, and each room beat.
 */
package unnamed;

import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;

public interface UserOrderRecordVideoView extends NetworkView {
    void setChannelInfo(String appId, int localUid);

    void onRoomBeatReceived(ThirdAccountGetMeetingRoomBeat meetingRoomBeat);
}
