/*
 * Describes the third-account meeting-room beat request, tagged
 * THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT, whose data carries the Agora channel name and token. An
 * instance of this model is what the preview screen passes to the video screen as its BEAT extra.
 */
package com.dalvedor.phwr.user.order.record.video;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.RequestType;
import unnamed.Response;

public final class ThirdAccountGetMeetingRoomBeat
        extends ThirdAccountModel {

    public static final class ThirdAccountMeetingRoomBeatData extends Response {
        private String agoraAppId;
        private String agoraChannelName;
        private String agoraToken;

        public final String getAgoraChannelName() {
            return agoraChannelName;
        }

        public final String getAgoraToken() {
            return agoraToken;
        }
    }

    private ThirdAccountMeetingRoomBeatData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT;
    }

    public final ThirdAccountMeetingRoomBeatData getData() {
        return data;
    }
}
