/*
 * Callbacks the waiting screen gets: two status flags, and the ids and beat it needs to open the
 * call.
 */
package unnamed;

import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;

/**
 * The video witness waiting screen: the witness's presence and the way into the call.
 */
public interface UserOrderRecordPreviewView extends NetworkView {
    void updateRecordStatus(boolean isOnline, boolean canRecord);

    void openRecordVideo(String orderId, String agoraAppId, String meetingRoomId, ThirdAccountGetMeetingRoomBeat beat);
}
