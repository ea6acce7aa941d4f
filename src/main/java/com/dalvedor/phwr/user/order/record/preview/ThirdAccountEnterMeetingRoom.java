/*
 * Describes the third-account request for entering a meeting room, tagged
 * THIRD_ACCOUNT_ENTER_MEETING_ROOM. Its response data holds the meeting room id, the Agora app id
 * and an Agora channel name, and only the first two have getters here.
 */
package com.dalvedor.phwr.user.order.record.preview;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.RequestType;
import unnamed.Response;

public final class ThirdAccountEnterMeetingRoom
        extends ThirdAccountModel {

    public static final class ThirdAccountEnterMeetingRoomData extends Response {
        private String meetingRoomId;
        private String agoraAppId;
        private String agoraChannelName;

        public final String getAgoraAppId() {
            return agoraAppId;
        }

        public final String getMeetingRoomId() {
            return meetingRoomId;
        }
    }

    private ThirdAccountEnterMeetingRoomData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_ENTER_MEETING_ROOM;
    }

    public final ThirdAccountEnterMeetingRoomData getData() {
        return data;
    }
}
