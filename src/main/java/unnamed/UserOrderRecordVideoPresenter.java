/*
 * Keeps the ids a video call needs, read once in onViewAttached, and supplies room beats to the
 * call view. onStart gives the view the app id. After that, the call's timer calls onTimeout,
 * which keeps the order's meeting alive, and reportHeartbeat, which yields a beat either from the
 * one handed in or from the server. Every request error is turned into the silent type, so polling
 * goes on without interruption.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.order.record.preview.MeetingBeat;
import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;

/**
 * The video witness call. The engine starts with the room's app id; on the call's timer the
 * order's meeting is kept alive, and until the call is joined the room beat is asked for the
 * channel and token (a beat handed in by the waiting screen is used first).
 */
public final class UserOrderRecordVideoPresenter extends BaseNetworkPresenter<UserOrderRecordVideoView> {
    /**
     * All four are read only when the intent is not null; otherwise they stay null.
     */
    public String appId;
    public String meetingRoomId;
    public String orderId;
    /**
     * Used by the first reportHeartbeat and then cleared, so later calls ask the server.
     */
    public ThirdAccountGetMeetingRoomBeat pendingBeat;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        if (intent != null) {
            appId = intent.getStringExtra("com.dalvedor.phwr.extra.AGORA_APP_ID");
            meetingRoomId = intent.getStringExtra("com.dalvedor.phwr.extra.MEETING_ROOM_ID");
            orderId = intent.getStringExtra("com.dalvedor.phwr.extra.ORDER_ID");
            Object beat = intent.getSerializableExtra("com.dalvedor.phwr.extra.BEAT");
            pendingBeat = beat instanceof ThirdAccountGetMeetingRoomBeat ? (ThirdAccountGetMeetingRoomBeat) beat : null;
        }
    }

    @Override
    public void onStart() {
        // The local user joins as uid 0: the engine picks one.
        getView().setChannelInfo(appId, 0);
    }

    public final void onTimeout() {
        MeetingBeat.Parameter parameter = new MeetingBeat.Parameter();
        parameter.setOrderId(orderId);
        // The reply to this request is not handled in onSuccessResult; only room beats reach the
        // view.
        new MeetingBeat().sendWithParameter(parameter, this);
    }

    public final void reportHeartbeat() {
        if (pendingBeat != null) {
            // The beat is copied and the field cleared before delivery, so it is delivered only
            // once.
            ThirdAccountGetMeetingRoomBeat beat = pendingBeat;
            pendingBeat = null;
            getView().onRoomBeatReceived(beat);
        } else if (meetingRoomId != null) {
            new ThirdAccountGetMeetingRoomBeat().sendString(meetingRoomId, this);
        }
    }

    @Override
    public int resolveErrorType(RequestType requestType, Response result, int requestCode) {
        // The call's polls fail quietly; the next tick tries again.
        super.resolveErrorType(requestType, result, requestCode);
        // The base class still handles the error, but the type it returns is dropped in favour of
        // the silent type for every request.
        return BasePresenter.Companion.getSilentType();
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        // A reply that arrives after the view has detached is dropped.
        if (requestType == RequestType.THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT && isViewAttached()) {
            getView().onRoomBeatReceived((ThirdAccountGetMeetingRoomBeat) result);
        }
    }
}
