/*
 * Drives a preview screen that polls for a meeting tied to an order and, once room details arrive,
 * asks the view to open video recording. A timer started in onResume and stopped in onPause calls
 * loadMeetingPreview, which sends the meeting-list request, a beat for the order and a room
 * request. Responses reach onSuccessResult or resolveErrorType, which update the stored room
 * values, the pending beat and two counters. refreshButtons then passes the two counter states to
 * the view. The order id and file path come from the launching intent in onViewAttached.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.dalvedor.phwr.user.order.record.preview.GetMeetingList;
import com.dalvedor.phwr.user.order.record.preview.MeetingBeat;
import com.dalvedor.phwr.user.order.record.preview.ThirdAccountEnterMeetingRoom;
import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;

import java.util.Iterator;
import java.util.List;

public final class MeetingRoomPresenter extends BaseNetworkPresenter<UserOrderRecordPreviewView> {
    public String filePath;
    /**
     * Set to 3 when the list shows this order's meeting online and to 0 when it does not, lowered
     * by one on each list error; a positive value lets beat requests go out.
     */
    public int listRetryCount;
    /**
     * Reset to 3 by a complete beat, lowered by an incomplete beat or an error, and forced to 0 by
     * refreshButtons whenever either counter is not positive.
     */
    public int beatRetryCount;
    public String meetingRoomId;
    public String meetingRoomToken;
    public String orderId;
    /**
     * Each timeout reloads the preview, so polling repeats for as long as the timer runs.
     */
    public TimerHelper timer = new TimerHelper(new TimerHelper.Listener() {
        @Override
        public void onCallTimeout() {
            MeetingRoomPresenter.this.loadMeetingPreview();
        }
    });
    public ThirdAccountGetMeetingRoomBeat pendingBeat;

    public MeetingRoomPresenter() {
    }

    @Override
    public void onViewAttached(BaseView iBaseView, Intent intent) {
        Intrinsics.checkNotNullParameter(iBaseView, "baseView");
        super.onViewAttached(iBaseView, intent);
        // A null intent leaves both the order id and the path null.
        orderId = intent == null ? null : intent.getStringExtra("com.dalvedor.phwr.extra.ORDER_ID");
        filePath = intent == null ? null : intent.getStringExtra("com.dalvedor.phwr.extra.PATH");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here ends polling until the next onResume.
        timer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        timer.start(3L);
    }

    public final void loadMeetingPreview() {
        new GetMeetingList().send(this);
        MeetingBeat.Parameter parameter = new MeetingBeat.Parameter();
        parameter.setOrderId(orderId);
        new MeetingBeat().sendWithParameter(parameter, this);
        // Either asks to enter the room, when no token is stored, or sends a beat with that token.
        requestMeetingRoomBeat();
    }

    @Override
    public int resolveErrorType(RequestType requestInfo, Response result, int type) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        if (requestInfo == RequestType.THIRD_ACCOUNT_ENTER_MEETING_ROOM) {
            // Enter-room errors with a type of zero or less resolve to the silent type; other
            // types use the default handling.
            if (type <= 0) {
                return BasePresenter.Companion.getSilentType();
            }
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT){
            // Each failed beat or list request lowers its counter before the view is refreshed.
            --beatRetryCount;
            refreshButtons();
        }
        else if (requestInfo == RequestType.GET_MEETING_LIST) {
            --listRetryCount;
            refreshButtons();
        }
        return super.resolveErrorType(requestInfo, result, type);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int type) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        if (requestInfo == RequestType.THIRD_ACCOUNT_ENTER_MEETING_ROOM) {
            ThirdAccountEnterMeetingRoom enterMeetingRoom = (ThirdAccountEnterMeetingRoom) result;
            ThirdAccountEnterMeetingRoom.ThirdAccountEnterMeetingRoomData data = enterMeetingRoom.getData();
            // The app id goes into meetingRoomId and the room id into meetingRoomToken; a null
            // data block sets both to null.
            meetingRoomId = data == null ? null : data.getAgoraAppId();
            data = enterMeetingRoom.getData();
            meetingRoomToken = data == null ? null : data.getMeetingRoomId();
            // Only a positive type with both values present goes on to open the room. Otherwise
            // the values are just stored for the next attempt.
            if (type > 0 && meetingRoomId != null && meetingRoomToken != null) {
                enterWhenReady();
            }
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT){
            ThirdAccountGetMeetingRoomBeat beat = (ThirdAccountGetMeetingRoomBeat) result;
            ThirdAccountGetMeetingRoomBeat.ThirdAccountMeetingRoomBeatData data = beat.getData();
            CharSequence charSequence = data == null ? null : data.getAgoraToken();
            data = beat.getData();
            CharSequence chatName = data == null ? null : data.getAgoraChannelName();

            // The beat is kept only when both token and channel name are present
            if (charSequence != null && charSequence.length() > 0 && chatName != null && chatName.length() > 0) {
                pendingBeat = beat;
                // A complete beat restores the full count of 3.
                beatRetryCount = 3;
            } else {
                --beatRetryCount;
            }
            refreshButtons();
        } else if (requestInfo == RequestType.GET_MEETING_LIST) {
            GetMeetingList meetingList = (GetMeetingList) result;
            List<GetMeetingList.Meeting> meetings = meetingList.getData();
            boolean meetingExists = false;
            if (meetings != null) {
                Iterator<GetMeetingList.Meeting> meetingIterator = meetings.iterator();
                while (meetingIterator.hasNext()) {
                    GetMeetingList.Meeting meeting = meetingIterator.next();
                    // A meeting matches only when its order id equals this one and its online flag
                    // is the string "1"; the first match ends the scan.
                    if (Intrinsics.areEqual(meeting.getOrderId(), orderId) && Intrinsics.areEqual("1", meeting.getIsOnline())) {
                        meetingExists = true;
                        break;
                    }
                }
            }
            if (meetingExists) {
                listRetryCount = 3;
            } else {
                // With no online meeting the list count becomes 0, which also makes refreshButtons
                // clear the beat state.
                listRetryCount = 0;
            }
            refreshButtons();
        }
    }

    public final void enterMeetingRoom(int retryCount) {
        // Only a positive retryCount calls onRequestStarted; the polling path passes 0 and skips
        // it.
        if (retryCount > 0) {
            onRequestStarted(RequestType.THIRD_ACCOUNT_ENTER_MEETING_ROOM);
        }
        new ThirdAccountEnterMeetingRoom().sendStringWithFlags(filePath, this, retryCount);
    }

    public final void requestMeetingRoomBeat() {
        // Without a token the room is entered first; with a token and a positive list count a beat
        // is sent, and otherwise nothing goes out.
        if (meetingRoomToken == null || meetingRoomToken.length() == 0) {
            enterMeetingRoom(0);
        }
        else if (listRetryCount > 0) {
            new ThirdAccountGetMeetingRoomBeat().sendString(meetingRoomToken, this);
        }
    }

    public final void enterWhenReady() {
        // Opening recording needs both room values; they and the pending beat are then cleared, so
        // each set of values opens the screen once.
        if (meetingRoomId != null && meetingRoomToken != null) {
            getView().openRecordVideo(orderId, meetingRoomId, meetingRoomToken, pendingBeat);
            meetingRoomId = null;
            meetingRoomToken = null;
            pendingBeat = null;
        } else {
            enterMeetingRoom(1);
        }
    }

    public final void refreshButtons() {
        // If either counter is at or below zero, the beat is dropped: for example, listRetryCount
        // 0 with beatRetryCount 3 sets beatRetryCount to 0 and reports false, false.
        if (listRetryCount <= 0 || beatRetryCount <= 0) {
            beatRetryCount = 0;
            pendingBeat = null;
        }
        getView().updateRecordStatus(listRetryCount > 0, beatRetryCount > 0);
    }
}
