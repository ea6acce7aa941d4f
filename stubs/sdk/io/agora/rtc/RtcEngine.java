/*
 * Stand-in for the video call engine (io.agora.rtc.RtcEngine): the real engine needs its native
 * library and its cloud, neither of which can be had here. This plain stand-in keeps channels in
 * this process: an engine joins the channel it is given, reports its own join and every other
 * engine in the same channel through its handler (and reports them to those), and on leaving tells
 * the others it went offline. No audio or video is captured or sent; the renderer view is a plain
 * SurfaceView. Events are delivered on the main thread.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextUid = 1000;
    private static RtcEngine current;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioMuted;
    private final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    protected RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    /** Creates the engine; like the real one, it refuses an empty app id. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("app id is empty");
        }
        destroy();
        current = new RtcEngine(appId, handler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Returns 0 on success, a negative code when already in a channel or without a channel name. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.length() == 0 || channel != null) {
            return -2;
        }
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            channel = channelName;
            // With optionalUid 0, the uid comes from a counter shared by the whole process (1000,
            // then 1001 and so on), whereas the real engine has a uid assigned when it joins.
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final String joined = channelName;
        final int myUid = uid;
        // Events are posted to the main looper, so handlers may touch views directly here, whereas
        // the real engine calls its handler on its own thread.
        MAIN.post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        for (RtcEngine other : others) {
            final int otherUid = other.uid;
            MAIN.post(() -> handler.onUserJoined(otherUid, 0));
            MAIN.post(() -> other.handler.onUserJoined(myUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = CHANNELS.get(channel);
            others = new ArrayList<>();
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            channel = null;
        }
        final int myUid = uid;
        for (RtcEngine other : others) {
            MAIN.post(() -> other.handler.onUserOffline(myUid, 0));
        }
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        // Keeps one canvas, and each call replaces it, whereas the real engine renders the given
        // uid's video into that canvas's view.
        remoteCanvas = canvas;
        return 0;
    }

    public int startPreview() {
        // Only sets a flag, so no camera opens and nothing is drawn, whereas the real engine
        // starts the local camera preview.
        previewing = videoEnabled;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** Fails (-2) for a user who is not in this engine's channel. */
    public int muteRemoteAudioStream(int remoteUid, boolean muted) {
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine member : members) {
                    if (member != this && member.uid == remoteUid) {
                        remoteAudioMuted.put(remoteUid, muted);
                        return 0;
                    }
                }
            }
        }
        return -2;
    }

    public String getChannel() {
        return channel;
    }

    public int getUid() {
        return uid;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
