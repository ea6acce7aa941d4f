/*
 * Stand-in for the video call engine's event handler (io.agora.rtc, a native library plus its
 * cloud, which can't run here). Only the events the app listens for.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** The local user has joined the channel under uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another user is in the channel (already there when joining, or arriving later). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user has left the channel. */
    public void onUserOffline(int uid, int reason) {
    }
}
