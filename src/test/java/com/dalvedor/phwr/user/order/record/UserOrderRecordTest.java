/*
 * Drives the video witness flow of an order: from the waiting screen opened by step 0, to the call
 * and its controls, to what happens when the witness leaves or audio permission is refused.
 * waitForWitness signs in, opens the waiting screen and waits until the record button shows; both
 * tests start from it. In the first test a second RtcEngine, Witness, joins the channel named in
 * the call intent's BEAT extra and stands in for the other side of the call.
 */
package com.dalvedor.phwr.user.order.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.OrderTestBase;
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity;
import com.dalvedor.phwr.user.order.record.preview.UserOrderRecordPreviewActivity;
import com.dalvedor.phwr.user.order.record.video.ThirdAccountGetMeetingRoomBeat;
import com.dalvedor.phwr.user.order.record.video.UserOrderRecordVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The video witness of an order: the waiting screen, then the call with the witness. */
public class UserOrderRecordTest extends OrderTestBase {

    /** The witness's side of the call, in the same channel. */
    static final class Witness extends RtcEngine {
        /**
         * Built with its own handler, so joining and leaving act as a second participant in the
         * channel.
         */
        Witness() {
            super("stub-rtc-app", new IRtcEngineEventHandler() { });
        }
    }

    /** Waiting screen opened from the order's steps, until the witness is in and recording can start. */
    UserOrderRecordPreviewActivity waitForWitness() throws Exception {
        signInWithESign(MOBILE, null);
        Intent intent = tapStep(openSteps(), 0);
        assertEquals(UserOrderRecordPreviewActivity.class.getName(), screen(intent));
        UserOrderRecordPreviewActivity preview = open(UserOrderRecordPreviewActivity.class, intent);
        assertEquals("王明", ((android.widget.TextView) preview.findViewById(R.id.tv_manager_name)).getText().toString());
        // The record button shows only when the witness is online; the status text then reads
        // online, and the next-step button stays gone.
        waitUntil(() -> preview.findViewById(R.id.iv_record).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.act_user_order_record_preview_online),
                ((android.widget.TextView) preview.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.btn_next_step).getVisibility());
        return preview;
    }

    @Test
    public void witnessCallMutesAndEndsWhenTheWitnessLeaves() throws Exception {
        UserOrderRecordPreviewActivity preview = waitForWitness();
        preview.findViewById(R.id.iv_record).performClick();
        Intent callIntent = nextStarted(preview);
        assertEquals(UserOrderRecordVideoActivity.class.getName(), screen(callIntent));
        ThirdAccountGetMeetingRoomBeat beat =
                (ThirdAccountGetMeetingRoomBeat) callIntent.getSerializableExtra("com.dalvedor.phwr.extra.BEAT");
        // Both permissions are granted before the call opens, so it can start without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UserOrderRecordVideoActivity call = open(UserOrderRecordVideoActivity.class, callIntent);
        ImageView mic = call.findViewById(R.id.iv_microphone);
        ImageView volume = call.findViewById(R.id.iv_volume);
        waitUntil(() -> call.tvCountDown.getText().length() > 0);
        // The countdown starts before anyone joins, but the microphone control stays hidden until
        // the witness is in.
        assertFalse(mic.getVisibility() == View.VISIBLE);

        Witness witness = new Witness();
        // joinChannel returns 0 on success; the channel name comes from the BEAT extra.
        assertEquals(0, witness.joinChannel("t", beat.getData().getAgoraChannelName(), "", 0));
        waitUntil(() -> mic.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // Each tap swaps the icon: mic goes from sp_03_s to sp_03_d, volume to sp_04_d, and a
        // second mic tap brings back sp_03_s.
        mic.performClick();
        assertEquals(R.drawable.sp_03_d, shadowOf(mic.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(R.drawable.sp_04_d, shadowOf(volume.getDrawable()).getCreatedFromResId());
        mic.performClick();
        assertEquals(R.drawable.sp_03_s, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // The witness leaving ends the call: the app returns to the steps screen, shows the
        // offline toast and finishes the call screen.
        witness.leaveChannel();
        Intent back = nextStarted(call);
        assertEquals(UserOrderProcedureActivity.class.getName(), screen(back));
        assertEquals(app.getString(R.string.act_user_order_record_video_connect_offline), ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void callClosesWithoutMicrophonePermission() throws Exception {
        UserOrderRecordPreviewActivity preview = waitForWitness();
        preview.findViewById(R.id.iv_record).performClick();
        Intent callIntent = nextStarted(preview);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        UserOrderRecordVideoActivity call = open(UserOrderRecordVideoActivity.class, callIntent);
        // With audio denied, the call screen requests RECORD_AUDIO first; answering with -1
        // (PERMISSION_DENIED) makes it finish.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        call.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertTrue(call.isFinishing());
    }
}
