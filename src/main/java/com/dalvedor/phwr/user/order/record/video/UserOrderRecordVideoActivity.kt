/*
 * An Android activity that runs a one-to-one video call through the Agora RtcEngine and shows how
 * long the call has lasted. initExtras builds the views, raises the music stream to half its
 * maximum if it is lower, and may prepare a looping ring sound. When the view callback
 * setChannelInfo arrives, it asks for audio and then camera permission, creates the engine, starts
 * the local preview and starts a repeating timer that reports heartbeats. onRoomBeatReceived joins
 * the channel once, stops the ring and starts a second timer that drives the elapsed-time label. A
 * remote hang-up or the stop button leaves the channel, restores the volume and finishes, with
 * inChannel guarding both the join and the leave.
 */
package com.dalvedor.phwr.user.order.record.video

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import unnamed.AppNavigator
import unnamed.Logger
import unnamed.PermissionHelper
import unnamed.TimerHelper
import unnamed.UserOrderRecordVideoPresenter
import unnamed.UserOrderRecordVideoView

class UserOrderRecordVideoActivity: BaseActivity<UserOrderRecordVideoPresenter, UserOrderRecordVideoView>(), UserOrderRecordVideoView, TimerHelper.Listener {

    /**
     * Engine callbacks post their UI work through View.post, so it runs on the main thread.
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}

        override fun onUserJoined(uid: Int, elapsed: Int) {
            // The remote id is kept so the volume button can mute this user's audio stream.
            this@UserOrderRecordVideoActivity.remoteUid = uid
            this@UserOrderRecordVideoActivity.remoteVideoLayout.post { this@UserOrderRecordVideoActivity.setupRemoteView(uid) }
        }

        override fun onUserOffline(uid: Int, elapsed: Int) {
            // A remote hang-up stops the timer and the ring, then leaves the channel and closes
            // the screen.
            this@UserOrderRecordVideoActivity.remoteVideoLayout.post { showToastRes(R.string.act_user_order_record_video_connect_offline); this@UserOrderRecordVideoActivity.endCountDown();this@UserOrderRecordVideoActivity.leaveChannelAndFinish() }
        }
    }

    private var appId: String? = null
    private var localUid = 0
    private var remoteUid = 0
    /**
     * Set only by the first valid room beat; it blocks a second join and decides whether leaving
     * must tear down the channel.
     */
    private var inChannel = false
    private var remoteAudioEnabled = true
    private var localAudioEnabled = true
    private var rtcEngine: RtcEngine? = null
    private var countDownTimer: TimerHelper? = null
    private var heartbeatTimer: TimerHelper? = null

    private var startTimeMillis = 0L
    /**
     * Each instance takes the next two values of dialogRequestCode, so the two permission results
     * can be told apart in onRequestPermissionsResult.
     */
    private val audioPermissionCode: Int = ++dialogRequestCode
    private val cameraPermissionCode: Int = ++dialogRequestCode

    lateinit var localVideoLayout: ViewGroup
    private var localCanvas: VideoCanvas? = null
    lateinit var remoteVideoLayout: ViewGroup
    private var remoteCanvas: VideoCanvas? = null
    lateinit var tvCountDown: TextView
    private var mediaPlayer: MediaPlayer? = null
    lateinit var ivMicrophone: ImageView
    lateinit var ivVolume: ImageView
    lateinit var audioManager: AudioManager
    /**
     * Both values are compared again on leave, so the volume is restored only if it was raised.
     * For example, a maximum of 15 gives a target of 7 by integer division: an original volume of
     * 4 is raised to 7 and set back to 4, while 10 is left alone.
     */
    var originalVolume = 0
    var targetVolume = 0

    override fun createPresenter() = UserOrderRecordVideoPresenter()

    override fun initExtras(bundle: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setStatusBarTransparent(true)
        setContentView(R.layout.activity_user_order_record_video)
        localVideoLayout = findViewById<ViewGroup>(R.id.container_local_video_view)!!
        remoteVideoLayout = findViewById<ViewGroup>(R.id.container_remote_video_view)!!
        setFitSystemWindow(remoteVideoLayout)
        tvCountDown = findViewById<TextView>(R.id.tv_count_down)!!
        setFitSystemWindow(tvCountDown)
        ivMicrophone = findViewById<ImageView>(R.id.iv_microphone)!!
        ivVolume = findViewById<ImageView>(R.id.iv_volume)!!
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2
        if(originalVolume < targetVolume) {
            Logger.INSTANCE.log("RecordVideo", "volume = $originalVolume adjustVolume = $targetVolume")
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
        }
        // The ring plays only when no beat was passed in the intent and on API 24 or later, where
        // MediaPlayer.setDataSource accepts the AssetFileDescriptor from openRawResourceFd.
        val beat = intent.getSerializableExtra("com.dalvedor.phwr.extra.BEAT") as ThirdAccountGetMeetingRoomBeat?
        if(beat==null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            try {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setDataSource(resources.openRawResourceFd(R.raw.record_phone))
                mediaPlayer?.prepare()
                // Restarting on completion makes the sound loop; the first start happens in
                // onResume.
                mediaPlayer?.setOnCompletionListener { it?.start() }
            } catch (e: Exception) {
                // After any failure there is no player, so every later mediaPlayer call is
                // skipped.
                mediaPlayer = null
            }
        }
    }

    override fun initListeners() {
        ivMicrophone.setOnClickListener(this@UserOrderRecordVideoActivity)
        ivVolume.setOnClickListener(this@UserOrderRecordVideoActivity)
        findViewById<ImageView>(R.id.iv_stop)!!.setOnClickListener(this@UserOrderRecordVideoActivity)
        findViewById<TextView>(R.id.tv_stop)!!.setOnClickListener(this@UserOrderRecordVideoActivity)
    }

    override fun setChannelInfo(appId: String?, localUid: Int) {
        this.appId = appId
        this.localUid = localUid
        // The && short-circuits, so the camera is requested only once audio is already granted. If
        // either request is still pending, the call is started from onRequestPermissionsResult
        // instead.
        if(PermissionHelper.requestAudioPermission(this@UserOrderRecordVideoActivity, audioPermissionCode) && PermissionHelper.requestCameraPermission(this@UserOrderRecordVideoActivity, cameraPermissionCode)) startVideoCall()
    }

    override fun onRoomBeatReceived(meetingRoomBeat: ThirdAccountGetMeetingRoomBeat) {
        val channelName = meetingRoomBeat.data?.agoraChannelName
        val token = meetingRoomBeat.data?.agoraToken
        // A beat without a token or channel name, or one that arrives after the join, is ignored.
        if(!token.isNullOrEmpty() && !channelName.isNullOrEmpty() && !inChannel) {
            inChannel = true
            stopMediaPlayer()
            joinChannel(token, channelName)
            // Setting the start time makes updateCountDown begin writing the label on each
            // heartbeat tick.
            startTimeMillis = System.currentTimeMillis()
            heartbeatTimer = TimerHelper(object : TimerHelper.Listener {
                override fun onCallTimeout() {
                    updateCountDown()
                }
            })
            heartbeatTimer?.start()
        }
    }

    /**
     * Turns the elapsed whole seconds into h:mm:ss, or mm:ss under an hour. For example, 3725 s
     * gives hour 1, minute 2, second 5, shown as "1:02:05", while 125 s gives "02:05".
     */
    private fun updateCountDown() {
        if(startTimeMillis>0) {
            val endTimeMillis = System.currentTimeMillis()
            val total = (endTimeMillis-startTimeMillis)/1000
            val second = total%60
            val minute = total/60%60
            val hour = total/3600
            tvCountDown.post {
                tvCountDown.text = if(hour>0) hour.toString()+":"+formatTwoDigits(minute)+":"+formatTwoDigits(
                    second
                ) else formatTwoDigits(minute)+":"+formatTwoDigits(second)
            }
        }
    }

    /**
     * Any exception from RtcEngine.create is turned into false, and startVideoCall then reports
     * failure and leaves.
     */
    private fun createRtcEngine(): Boolean {
        return try {
            rtcEngine = RtcEngine.create(baseContext, appId, rtcEventHandler)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun joinChannel(token: String?, channelName: String?) {
        // The user id passed here is the one set earlier by setChannelInfo.
        rtcEngine?.joinChannel(token, channelName, "no data", localUid)
    }

    /**
     * The base onLeftClick is called directly because this class overrides onLeftClick to do
     * nothing. The procedure screen is opened only if the channel had been joined.
     */
    private fun leaveChannelAndFinish() {
        if(originalVolume < targetVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
        }
        if(inChannel) {
            inChannel = false
            rtcEngine?.leaveChannel()
            heartbeatTimer?.stop()
            heartbeatTimer = null
            AppNavigator.INSTANCE.openActivity(this@UserOrderRecordVideoActivity, UserOrderProcedureActivity::class.java)
        }
        super.onLeftClick()
    }

    /**
     * Renders the local camera into localVideoLayout at 1280x720, 15 fps, fixed portrait, then
     * starts the preview before any channel is joined.
     */
    private fun setupLocalVideo() {
        rtcEngine?.enableVideo()
        rtcEngine?.setVideoEncoderConfiguration(VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT))
        val surface = RtcEngine.CreateRendererView(baseContext)
        // setZOrderMediaOverlay places this SurfaceView above other surfaces in the window, so it
        // stays visible over the other video view.
        surface.setZOrderMediaOverlay(true)
        localVideoLayout.addView(surface)
        localCanvas = VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, localUid)
        rtcEngine?.setupLocalVideo(localCanvas)
        rtcEngine?.startPreview()
    }

    private fun setupRemoteView(uid: Int) {
        // Only the first remote user gets a view; later onUserJoined calls change remoteUid but
        // add no view. The local view and the audio buttons become visible at this point.
        if(remoteCanvas == null) {
            val surface = RtcEngine.CreateRendererView(baseContext)
            surface.setZOrderMediaOverlay(true)
            remoteVideoLayout.addView(surface)
            remoteCanvas = VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid)
            rtcEngine?.setupRemoteVideo(remoteCanvas)
            localVideoLayout.visibility = View.VISIBLE
            ivMicrophone.visibility = View.VISIBLE
            ivVolume.visibility = View.VISIBLE
        }
    }

    private fun startVideoCall() {
        if(createRtcEngine()) {
            setupLocalVideo()
            countDownTimer = TimerHelper(this)
            // Ticks from this timer arrive in onCallTimeout, because the activity itself is the
            // listener.
            countDownTimer?.start(0, 3)
        } else {
            showToastRes(R.string.act_user_order_record_video_connect_fail)
            super.onLeftClick()
        }
    }

    /**
     * Every tick notifies the presenter, but heartbeats are reported only until the channel is
     * joined.
     */
    override fun onCallTimeout() {
        presenter.onTimeout()
        if(!inChannel) {
            presenter.reportHeartbeat()
        }
    }

    private fun endCountDown() {
        countDownTimer?.stop()
        stopMediaPlayer()
    }

    /**
     * Besides releasing the ring player, this also stops the engine's local preview, both when the
     * channel is joined and when the call ends.
     */
    private fun stopMediaPlayer() {
        rtcEngine?.stopPreview()
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onClick(v: View) {
        if(v.id==R.id.iv_microphone) {
            // The current enabled flag is passed as the mute argument, so an enabled stream gets
            // muted. The flag and icon flip only when the engine returns 0; with no engine, null
            // never equals 0 and the click does nothing.
            if(0==rtcEngine?.muteLocalAudioStream(localAudioEnabled)) {
                localAudioEnabled = !localAudioEnabled
                ivMicrophone.setImageResource(if(localAudioEnabled) R.drawable.sp_03_s else R.drawable.sp_03_d)
            }
        } else if(v.id==R.id.iv_volume) {
            if(0==rtcEngine?.muteRemoteAudioStream(remoteUid, remoteAudioEnabled)) {
                remoteAudioEnabled = !remoteAudioEnabled
                ivVolume.setImageResource(if(remoteAudioEnabled) R.drawable.sp_04_s else R.drawable.sp_04_d)
            }
        } else if(v.id==R.id.tv_stop || v.id==R.id.iv_stop) {
            endCountDown()
            leaveChannelAndFinish()
        }
    }

    /**
     * The inherited back or left action is turned off, so the user can leave only through the stop
     * controls or a failure path.
     */
    override fun onLeftClick() {}

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Releases the shared engine instance, which RtcEngine.create made earlier.
        RtcEngine.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the ring while the screen is hidden, and onResume starts it again.
        mediaPlayer?.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode==audioPermissionCode) {
            when {
                // Once audio is granted, the camera request follows the same chain as in
                // setChannelInfo. A denial of either permission leaves the screen.
                PermissionHelper.hasAudioPermission(this@UserOrderRecordVideoActivity) -> {
                    if(PermissionHelper.requestCameraPermission(this@UserOrderRecordVideoActivity, cameraPermissionCode)) {
                        startVideoCall()
                    }
                }
                else -> super.onLeftClick()
            }
        } else if(requestCode==cameraPermissionCode) {
            when {
                PermissionHelper.hasCameraPermission(this@UserOrderRecordVideoActivity) -> startVideoCall()
                else -> super.onLeftClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.start()
    }

    /**
     * Pads single digits with a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private fun formatTwoDigits(value: Long): String = if(value>=10) value.toString() else "0$value"
}
