/*
 * Runs a video player screen whose player view sits in a bottom sheet over a navigation host, and
 * drives a bound playback service. The service binds in onResume while the TextureView's surface
 * arrives on its own, and playback starts or resumes only once both exist, so both callbacks
 * attempt it and the later one succeeds. Touches on the player area go to a swipe gesture
 * listener: vertical swipes set volume on the right half or window brightness on the left,
 * horizontal swipes preview a seek that is applied on release, and multi-taps jump in 5 s steps.
 * Main-looper handlers post delayed runnables for controls, lock button, message and system bars;
 * each scheduling removes the pending copy first, so the latest delay wins. Bottom sheet state
 * changes set orientation, start or pause the player and resize the video from the "SCSI"
 * preference.
 */
package selbevex.app.jas.playerx

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs

import app.player.listeners.*
import app.player.listeners.SwipeGestureListener.Direction
import selbevex.app.jas.playerx.databinding.MainActivityBinding
import selbevex.app.jas.playerx.mo.MoVi
import selbevex.app.jas.playerx.service.SMPl
import app.format.DurationFormatter

/**
 * Acts as its own SurfaceTextureListener, and onResume registers it on binding.plV, so the
 * player's output surface follows the texture's lifecycle.
 */
class MainActivity : AppCompatActivity(), TextureView.SurfaceTextureListener {

    /**
     * Built from the TextureView's SurfaceTexture when it becomes available, then released and
     * nulled when it is destroyed; the service is handed this same object.
     */
    var surface: Surface? = null
    @JvmField var playerService: SMPl? = null
    /**
     * Set true only in onServiceConnected and false in onServiceDisconnected; together with
     * surfaceReady it gates startPlayback and resumePlayback.
     */
    var serviceBound: Boolean = false
    /**
     * True from onSurfaceTextureAvailable or a size change until onSurfaceTextureDestroyed.
     */
    var surfaceReady: Boolean = false
    lateinit var binding: MainActivityBinding
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    @JvmField var nightMode: Boolean = false
    /**
     * While true, onTap only flashes the unlock button, and swipes and multi-taps change nothing.
     */
    @JvmField var screenLocked: Boolean = false
    /**
     * Real display size in pixels from updateScreenSize; swipe distances are scaled by it and taps
     * are split into left and right halves at screenWidth / 2.
     */
    @JvmField var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * All handlers use the main looper, so their posted runnables run on the UI thread where views
     * may be touched.
     */
    val rotationHandler: Handler = Handler(Looper.getMainLooper())
    val spareHandler: Handler = Handler(Looper.getMainLooper())
    val controlsHandler: Handler = Handler(Looper.getMainLooper())
    val seekHandler: Handler = Handler(Looper.getMainLooper())
    val panelHandler: Handler = Handler(Looper.getMainLooper())
    val lockHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField val messageHandler: Handler = Handler(Looper.getMainLooper())
    val hideLockRunnable: Runnable = HideUnlockButtonRunnable(this)
    val hideControlsRunnable: Runnable = HidePlayerControlsRunnable(this)
    val hideSeekRunnable: Runnable = HidePlayButtonRunnable(this)
    val hidePanelRunnable: Runnable = HideViewRunnable2(this)
    @JvmField val hideMessageRunnable: Runnable = HideMessageRunnable(this)
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted by scheduleHideControls with the controls' delay and run at once on landscape or
     * expand; showSystemUi and hideSystemUi cancel a pending copy.
     */
    val showSystemUiRunnable: Runnable = HideSystemUiRunnable(this)
    /**
     * Posted 1 ms after hideSystemUi, and cancelled by scheduleHideControls and by the seek bar's
     * touch start.
     */
    val hideSystemUiRunnable: Runnable = ActionBarHideRunnable(this)
    val updateLayoutRunnable: Runnable = UpdateVideoLayoutRunnable(this)


    lateinit var navController: NavController
    lateinit var preferences: SharedPreferences

    val viewModel: MainActivityViewModel by viewModels()
    /**
     * Attached to the subtitle view in onCreate.
     */
    var touchListener: View.OnTouchListener = DragTouchListener(this)
    var folderBucketId: Int = 0
    var dragOffset: Int = 0
    var currentName: String = ""
    var currentUri: String = ""

    /**
     * Bound with flags 0 in onResume, so it connects only once the service is running, and onPause
     * unbinds it.
     */
    val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            // The binder must be SMPl.LocalBinder, or the cast throws ClassCastException.
            val binder = service as SMPl.LocalBinder

            playerService = binder.getService().apply {

                // Set true on each connection; onPause sets it false before unbinding.
                wasPaused = true

            }
            // Hands the activity's views to the service so it updates seek bar, times, titles and
            // play icon itself.
            playerService?.apply {

                seekBar = binding.plSb
                durationText = binding.plDu
                nameText = binding.plTi
                titleText = binding.titleTv
                subtitleView = binding.subtitleTv
                positionText = binding.plPo
                playButton = binding.btPlay
                pauseIcon = binding.playerPlay
                textureView = binding.plV
                // While the service shows its overlay, its surface is left as it is and not
                // replaced with the activity's.
                if (!overlayShown) surface = this@MainActivity.surface
                playerTheme = this@MainActivity.theme

            }
            serviceBound = true

            // "Resume" is checked before "OPENFILE", so an intent carrying both resumes; either
            // call returns at once if the surface is not ready yet.
            if (intent.getBooleanExtra("Resume", false)) {

                resumePlayback()

            } else if (intent.getBooleanExtra("OPENFILE", false)) {

                startPlayback()

            }
        }

        override fun onServiceDisconnected(name: ComponentName) {

            // Called only when the connection is lost unexpectedly, not on unbindService, so
            // playerService keeps its last reference.
            serviceBound = false

        }
    }
    var gestureListener: SwipeGestureListener = object : SwipeGestureListener() {

        // These three use -1 to mean no horizontal swipe in progress.
        private var startPosition = -1f
        private var seekDelta = -1f
        private var seekTarget = -1f
        // Brightness percent 0..100; 55 applies only until the first vertical swipe start reads
        // "SCBR".
        private var startBrightness = 55
        // Stays 0 until a vertical swipe starts, so onSwipeMove always runs after onSwipeStart has
        // set it.
        private var maxVolume = 0
        private var maxBrightness = 0

        // Locked: show the unlock button for 1300 ms. Expanded sheet: hide visible controls after
        // 100 ms, or show them and hide after 2000 ms. Collapsed sheet: toggle the play button,
        // auto-hiding after 2000 ms when shown.
        override fun onTap() {

            if (screenLocked) {

                lockHandler.removeCallbacks(hideLockRunnable)
                // 0 is View.VISIBLE; removing the pending runnable first restarts the 1300 ms
                // timer on each tap.
                binding.btScreenUnLk.visibility = (0)
                lockHandler.postDelayed(hideLockRunnable, 1300)

            } else {

                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED){

                    if (binding.plControl.visibility == (0)){

                        scheduleHideControls(100)
                        scheduleHideSeek(100)

                    } else {

                        hideSystemUi()
                        showControlViews()
                        scheduleHideControls(2000)
                        scheduleHideSeek(2000)

                    }
                } else {

                    if (binding.btPlay.visibility == (0)) {

                        // 8 is View.GONE.
                        binding.btPlay.visibility = (8)

                    } else {

                        binding.btPlay.visibility = (0)
                        panelHandler.removeCallbacks(hidePanelRunnable)
                        panelHandler.postDelayed(hidePanelRunnable, 2000)

                    }
                }
            }
        }

        // Takes the starting brightness and volume once per vertical swipe, so each move adds its
        // distance to a fixed base rather than to the previous move's result; for "SCBR" 0.5 the
        // base is 50.
        override fun onSwipeStart(direction: Direction) {

            if (!screenLocked && direction != Direction.LEFT && direction != Direction.RIGHT) {

                maxBrightness = 100
                startBrightness = (preferences.getFloat("SCBR", 0.5f) * 100).toInt()
                // Without a service the range falls back to 100.
                maxVolume = playerService?.audioManager?.getStreamMaxVolume(3) ?: 100
                // savedVolume holds the stream volume at swipe start, and onSwipeMove adds to it.
                // Stream 3 is AudioManager.STREAM_MUSIC.
                playerService?.savedVolume = playerService?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100

            }
        }

        // Applies the previewed seek, clears the swipe state, hides the overlay message after 800
        // ms and the level bar at once, and stores the current stream volume under "PLVO".
        override fun onTouchEnd() {

            // seekTarget and startPosition use -1 to mean "no horizontal swipe". A target clamped
            // to the start, 0, is applied too.
            if (seekTarget >= 0){

                playerService?.mediaPlayer?.seekTo(seekTarget.toInt())

            }

            seekTarget = -1f
            startPosition = -1f
            messageHandler.postDelayed(hideMessageRunnable, 800)
            binding.icPlayerPbH.visibility = (8)
            binding.pbPlayerHo.visibility = (8)
            preferences.edit().putInt("PLVO", playerService?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100).apply()

        }

        // Vertical moves set volume or brightness at once; horizontal moves only compute and show
        // a seek target, which onTouchEnd applies.
        override fun onSwipeMove(direction: Direction, delta: Float) {

            if (!screenLocked && playerService != null) {

                if (direction != Direction.LEFT && direction != Direction.RIGHT) {

                    // A vertical move drops any pending seek, so onTouchEnd does not jump.
                    seekTarget = -1f

                    if (downX >= screenWidth / 2) {

                        if (preferences.getBoolean("EW", true)){

                            // When "MU" is true the volume swipe does nothing.
                            if (preferences.getBoolean("MU", false)) return
                            binding.pbPlayerHo.visibility = (0)
                            binding.icPlayerPbH.setImageDrawable(resources.getDrawable(R.drawable.z_pb_sp, theme))
                            binding.icPlayerPbH.visibility = (0)
                            binding.pbPlayerHo.max = maxVolume
                            // Half the screen height spans the full volume range. Example:
                            // maxVolume 15, screenHeight 2000, delta 200 gives change 3; upward
                            // from savedVolume 7 gives 10, then clamped to 0..15.
                            val change = maxVolume * delta / (screenHeight.toFloat() / 2)
                            val signedChange = if (direction == Direction.DOWN) -change else change
                            val volume = playerService?.savedVolume!! + signedChange.toInt()


                            val newVolume = when {

                                volume < 0 -> 0
                                volume > maxVolume -> maxVolume
                                else -> volume

                            }

                            // Flags 0 sets the stream volume without showing the system volume UI.
                            playerService?.audioManager?.setStreamVolume(3, newVolume, 0)
                            binding.pbPlayerHo.progress = newVolume

                        }
                    } else if (downX < screenWidth / 2) {

                        if (preferences.getBoolean("EX", true)){
                            binding.pbPlayerHo.visibility = (0)
                            binding.icPlayerPbH.setImageDrawable(resources.getDrawable(R.drawable.z_pb_br, theme))
                            binding.icPlayerPbH.visibility = (0)
                            binding.pbPlayerHo.max = maxBrightness
                            // Half the screen height spans 0..100. Example: startBrightness 50,
                            // screenHeight 2000, delta 100 upward gives change 10 and brightness
                            // 60.
                            val change = maxBrightness * delta / (screenHeight.toFloat() / 2)
                            val brightness = startBrightness + (if (direction == Direction.DOWN) -change else change).toInt()
                            val newBrightness = when {

                                brightness < 0 -> 0
                                brightness > maxBrightness -> maxBrightness
                                else -> brightness

                            }
                            // screenBrightness 0..1 overrides brightness for this window only; the
                            // same fraction is stored in "SCBR" to be the next swipe's base.
                            val attributes = window.attributes
                            val windowBrightness = newBrightness.toFloat() / 100
                            attributes?.screenBrightness = windowBrightness
                            window.attributes = (attributes)
                            preferences.edit().putFloat("SCBR", windowBrightness).apply()
                            binding.pbPlayerHo.progress = (newBrightness)

                        }
                    }
                } else if (direction == Direction.LEFT || direction == Direction.RIGHT) {

                    if (preferences.getBoolean("EY", true)){

                        messageHandler.removeCallbacks(hideMessageRunnable)
                        binding.plMsg.visibility = (0)

                        // Throws if the service has no player.
                        val mediaPlayer = playerService?.mediaPlayer!!

                        // The target is counted from the live position on every move, since the
                        // player only seeks on touch end.
                        startPosition = mediaPlayer.currentPosition.toFloat()
                        // A full screen-width swipe spans 60000 ms, or the whole duration when it
                        // is 60 or less. Example: screenWidth 1080, delta 540 gives 30000 ms.
                        seekDelta = if (mediaPlayer.duration <= 60) {

                            (mediaPlayer.duration * delta) / screenWidth

                        } else {

                            ((delta * 60000) / screenWidth)

                        }


                        seekDelta = if (direction == Direction.LEFT) seekDelta * -1 else seekDelta
                        seekTarget = mediaPlayer.currentPosition + seekDelta


                        // Clamped to 0..duration so the seek never points outside the media.
                        if (seekTarget < 0) {

                            seekTarget = 0.0f

                        }
                        else if (seekTarget > mediaPlayer.duration) {

                            seekTarget = mediaPlayer.duration.toFloat()

                        }

                        // Shows the start position then the signed offset, as position [+delta].
                        binding.plMsg.text = StringBuilder()
                            .append(DurationFormatter.formatDurationWithSign(startPosition.toLong(), false))
                            .append(" [")
                            .append(if (direction == Direction.LEFT) "-" else "+")
                            .append(DurationFormatter.formatDurationWithSign(abs(seekDelta).toLong(), false))
                            .append(']')
                            .toString()

                    }
                }
            }
        }

        override fun onMultiTap(event: MotionEvent, tapCount: Int) {

            // All player calls below use !! and throw if the service has no player.
            if (!screenLocked && playerService != null && preferences.getBoolean("EV", true)) {

                // Each tap skips 5 s: this runs on every release from the second on, so the first
                // run skips both taps and each later one a tap more, 15000 ms in all for tapCount 3.
                val increment = (1000 * 5) * (if (tapCount == 2) 2 else 1)

                messageHandler.removeCallbacks(hideMessageRunnable)
                binding.plMsg.visibility = (0)
                startPosition = playerService?.mediaPlayer!!.currentPosition.toFloat()

                var message = ""

                // Taps right of centre jump forward, others backward.
                if (event.x > screenWidth / 2){

                    message += DurationFormatter.formatDurationWithSign(startPosition.toLong(),false)
                    val targetPosition = startPosition + increment

                    // A forward jump is made only if it stays before the end; otherwise no seek
                    // happens and the message shows +0.
                    if (targetPosition < playerService?.mediaPlayer!!.duration){

                        playerService?.mediaPlayer!!.seekTo(targetPosition.toInt())
                        message += " [ +" + DurationFormatter.formatDurationWithSign(abs(increment.toLong()), false)

                    } else {

                        message += " [ +" + DurationFormatter.formatDurationWithSign(0L, false)

                    }
                } else {

                    message += DurationFormatter.formatDurationWithSign(startPosition.toLong(),false)
                    val targetPosition = startPosition - increment

                    // A backward jump needs a target above 0, so within one step of the start
                    // nothing seeks and the message shows -0.
                    if (targetPosition > 0 && targetPosition < playerService?.mediaPlayer!!.duration){

                        playerService?.mediaPlayer!!.seekTo(targetPosition.toInt())
                        message += " [ -" + DurationFormatter.formatDurationWithSign(abs(increment.toLong()), false)

                    } else {

                        message += " [ -" + DurationFormatter.formatDurationWithSign(0L, false)

                    }
                }

                binding.plMsg.text = "$message]"

            }
        }
    }
    /**
     * Same sequence as a tap on the expanded sheet with hidden controls: bars hidden, controls
     * shown, both hidden again after 2000 ms.
     */
    fun showControlsTemporarily() {

        hideSystemUi()
        showControlViews()
        scheduleHideControls(2000)
        scheduleHideSeek(2000)

    }
    fun showToast(message: String) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    }
    /**
     * Screen width in dp divided by spacingDp, truncated. Example: 1080 px at density 2.625 is
     * about 411 dp; with 120 that gives 3.
     */
    fun getColumnCount(spacingDp: Int): Int {

        val metrics = resources.displayMetrics
        return (metrics.widthPixels / metrics.density / spacingDp).toInt()

    }
    /**
     * Removing the pending hide first restarts the 1200 ms timer on each call.
     */
    fun showMessage(message: String) {

        binding.plMsg.text = message
        messageHandler.removeCallbacks(hideMessageRunnable)
        binding.plMsg.visibility = (0)
        messageHandler.postDelayed(hideMessageRunnable, 1200)

    }
    /**
     * apply writes asynchronously, so the value is readable at once but may reach disk later.
     */
    fun putPreferenceInt(key: String, value: Int) {

        preferences.edit().putInt(key, value).apply()

    }
    fun showControlViews() {


        binding.plControl.visibility = (0)
        binding.btPlay.visibility = (0)
        binding.plTi.visibility = (0)


    }
    /**
     * On API 23 and up the bars take the theme's bg_heading colour; with only LAYOUT_FULLSCREEN
     * set the bars stay visible and the action bar returns.
     */
    fun showSystemUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.bg_heading, typedValue, true)

            window.statusBarColor = typedValue.data
            window.navigationBarColor = typedValue.data

        }

        mainHandler.removeCallbacks(showSystemUiRunnable)
        binding.bs.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        supportActionBar?.show()
        binding.krt.fitsSystemWindows = (true)

    }
    /**
     * Makes the bars transparent on API 23 and up and lays content behind status and navigation
     * bars; the runnable follows 1 ms later on the main queue.
     */
    fun hideSystemUi() {

        mainHandler.removeCallbacks(showSystemUiRunnable)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val transparentColor = getColor(R.color.transparent)

            window.statusBarColor = transparentColor
            window.navigationBarColor = transparentColor

        }

        binding.bs.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mainHandler.postDelayed(hideSystemUiRunnable, 1)

    }
    /**
     * Returns without effect until both the service and the surface are ready; the other callback
     * retries later.
     */
    fun startPlayback() {

        if (!serviceBound || !surfaceReady) return

        playerService?.apply {

            transitioning = true
            surface = this@MainActivity.surface
            // The "M" extra must be present, or !! throws.
            dataSourcePath = intent.getStringExtra("M")!!

            transitioning = true
            // reset returns the player to idle, as setDataSource requires; prepareAsync returns at
            // once and the player becomes ready later.
            mediaPlayer?.reset()
            mediaPlayer?.setSurface(surface)
            mediaPlayer?.setDataSource(this, Uri.parse(dataSourcePath))
            mediaPlayer?.prepareAsync()

            // Expanding the sheet also triggers onStateChanged, which starts the player and
            // schedules a layout pass.
            bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)
            hideSystemUi()
            showControlViews()
            scheduleHideControls(2000)
            scheduleHideSeek(2000)
            updateVideoLayout()

            // Titles show the raw data source string, not a display name.
            binding.titleTv.text = (dataSourcePath)
            binding.plTi.text = (dataSourcePath)

            binding.playerPlay.setImageDrawable(this@MainActivity.resources.getDrawable(R.drawable.ic_ac_pause, this@MainActivity.theme))
            binding.plV.keepScreenOn = (true)
            // The file opens once: coming back to the screen later keeps its place.
            intent.removeExtra("OPENFILE")

        }
    }
    /**
     * Reattaches the new surface to the player as it stands, with no reset, and starts it from its
     * current position.
     */
    fun resumePlayback() {

        if (!serviceBound || !surfaceReady) {

            return

        }

        playerService?.apply {

            surface = this@MainActivity.surface
            mediaPlayer?.setSurface(this@MainActivity.surface)

            bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)

            hideSystemUi()
            showControlViews()
            scheduleHideControls(2000)
            scheduleHideSeek(2000)
            updateVideoLayout()

            // Needs a player that already has media; playlist[currentIndex] throws if the index is
            // out of range.
            binding.plSb.max = (mediaPlayer!!.duration)
            binding.plDu.text = (DurationFormatter.formatDuration(mediaPlayer!!.duration.toLong()))
            binding.titleTv.text = (playlist[currentIndex].viName)

            binding.plTi.text = (playlist[currentIndex].viName)

            mediaPlayer?.start()

            binding.playerPlay.setImageDrawable(this@MainActivity.resources.getDrawable(R.drawable.ic_ac_pause, this@MainActivity.theme))
            binding.plV.keepScreenOn = (true)

        }
    }
    @SuppressLint("SimpleDateFormat")
    fun showVideoInfo(video : MoVi) {

        val retriever = MediaMetadataRetriever()
        // viDate is read as seconds and turned into milliseconds for Date; !! throws if it is
        // null.
        val date = Date(video.viDate!! * 1000)
        val format: Format = SimpleDateFormat("dd/MM/yyyy-HH:mm:ss")

        val infoDialog = Dialog(this, R.style.Theme_Dialog)

        infoDialog.window?.setBackgroundDrawable(ColorDrawable(0))

        infoDialog.setContentView(R.layout.z_di_vi_info)

        infoDialog.findViewById<TextView>(R.id.deta_tv_na).text = (video.viName)
        infoDialog.findViewById<TextView>(R.id.deta_tv_du).text = (DurationFormatter.formatDuration(video.viDur))


        // Example: 5,242,880 bytes is 5120 KB, giving "5.00Mb"; 512,000 bytes gives "500Kb"; 0 or
        // less gives "0". The KB step truncates.
        val size: String
        var fileSize: Long = video.viSize

        if (fileSize > 0){

            fileSize /= 1024

            if (fileSize >= 1024){

                val megabytes = fileSize / 1024.0

                size = if (fileSize / 1024 >= 1024){

                    String.format("%.2f", (megabytes / 1024.0)) + "Gb"

                }
                else{

                    String.format("%.2f", megabytes) + "Mb"

                }
            }
            else{

                size = "$fileSize" + "Kb"

            }
        } else {

            size = "0"

        }


        infoDialog.findViewById<TextView>(R.id.deta_tv_si).text = (size)
        infoDialog.findViewById<TextView>(R.id.deta_tv_da).text = (format.format(date))

        // From API 29 on, the folder's bucket name is shown instead of the file path.
        infoDialog.findViewById<TextView>(R.id.deta_tv_lo).text = (if (Build.VERSION.SDK_INT >= 29) video.bucketName else video.viPath)

        // A source that cannot be opened throws a RuntimeException and leaves the resolution field
        // empty; the retriever is released either way.
        try {

            retriever.setDataSource(this, Uri.parse(video.viPath))
            // Keys 18 and 19 are MediaMetadataRetriever's video width and height, shown as e.g.
            // "1920 X 1080".
            infoDialog.findViewById<TextView>(R.id.deta_tv_re).text = (retriever.extractMetadata(18) + " X " + retriever.extractMetadata(19))

        } catch (e: java.lang.RuntimeException) {

            // ignore

        }

        retriever.release()

        infoDialog.setCancelable(true)
        infoDialog.setCanceledOnTouchOutside(true)
        infoDialog.show()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the size is set after show so the dialog's
        // window uses it.
        infoDialog.window?.setLayout(-1, -2)

    }
    fun deleteVideo(video : MoVi) {

        viewModel.deleteVideo(video)

    }
    /**
     * Hides the action bar now and, after delay, runs hideControlsRunnable and
     * showSystemUiRunnable together; removing both first means only the last call's timer runs.
     */
    fun scheduleHideControls(delay: Long) {

        controlsHandler.removeCallbacks(hideControlsRunnable)
        mainHandler.removeCallbacks(hideSystemUiRunnable)
        supportActionBar?.hide()
        controlsHandler.postDelayed(hideControlsRunnable, delay)
        mainHandler.postDelayed(showSystemUiRunnable, delay)

    }
    fun scheduleHideSeek(delay: Long) {

        seekHandler.removeCallbacks(hideSeekRunnable)
        seekHandler.postDelayed(hideSeekRunnable, delay)

    }
    /**
     * Sizes the TextureView by the "SCSI" mode; without a service or player the current layout
     * params are set back unchanged.
     */
    fun updateVideoLayout() {

        updateScreenSize()
        val textureLayont = binding.plV.layoutParams
        val mediaPlayer = playerService?.mediaPlayer

        if (playerService != null && mediaPlayer != null) {

            // A player with no video size yet, 0 by 0, takes the 16:9 fallback below.
            if (mediaPlayer.videoWidth >= 1 &&
                mediaPlayer.videoHeight >= 1) {

                // The default 4 matches no case and falls to the fit-inside branch.
                when (preferences.getInt("SCSI", 4)) {

                    1 -> {

                        // Mode 1: the video's own pixel size.
                        textureLayont.height = mediaPlayer.videoHeight
                        textureLayont.width = mediaPlayer.videoWidth

                        binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_width, theme))

                    }

                    2 -> {

                        // Mode 2: full parent width, height by aspect. Example: 1920x1080 video in
                        // a 1080-wide parent gives height 607.
                        textureLayont.height = ((binding.plVPa.width / mediaPlayer.videoWidth.toDouble()) * mediaPlayer.videoHeight).toInt()
                        textureLayont.width = binding.plVPa.width

                        binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_height, theme))

                    }

                    3 -> {

                        // Mode 3: full parent height, width by aspect.
                        textureLayont.width = ((binding.plVPa.height / mediaPlayer.videoHeight.toDouble()) * mediaPlayer.videoWidth).toInt()
                        textureLayont.height = binding.plVPa.height

                        binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_best, theme))

                    }

                    0 -> {

                        // Mode 0: fills the parent, ignoring aspect.
                        textureLayont.height = binding.plVPa.height
                        textureLayont.width = binding.plVPa.width

                        binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_100, theme))

                    }

                    else -> {

                        // Fit inside: width-fit first, falling back to height-fit if too tall.
                        // Example: a 1080x1920 video in a 2200x1080 parent gives heightAtFullWidth
                        // 3911 > 1080, so width 607 and height 1080.
                        val heightAtFullWidth = ((binding.plVPa.width / mediaPlayer.videoWidth.toDouble()) * mediaPlayer.videoHeight).toInt()

                        if (heightAtFullWidth > binding.plVPa.height) {

                            textureLayont.width = ((binding.plVPa.height / mediaPlayer.videoHeight.toDouble()) * mediaPlayer.videoWidth).toInt()
                            textureLayont.height = binding.plVPa.height

                        } else {

                            textureLayont.height = heightAtFullWidth
                            textureLayont.width = binding.plVPa.width

                        }
                        binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_width_height, theme))
                    }
                }
            } else {

                binding.btScreenSize.setImageDrawable(resources.getDrawable(R.drawable.z_ic_fit_height, theme))
                textureLayont.width = screenWidth
                // Example: screenWidth 1080 gives height 607.
                textureLayont.height = (screenWidth.toFloat() * 9 / 16).toInt()

            }
        }

        // Setting the params again is what triggers a new layout of the view.
        binding.plV.layoutParams = (textureLayont)

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // -1 is Activity.RESULT_OK; other result codes are ignored.
        if (resultCode == -1 && requestCode == 4147) {
            //Delete video
            val video = viewModel.currentVideo

            if (video != null) {

                // Cleared before deleting, so a repeated result finds nothing to delete.
                viewModel.currentVideo = (null)
                viewModel.deleteVideo(video)

            }
        } else if (resultCode == -1 && requestCode == 8567) {
            //Display overlay
            playerService?.let {

                it.showOverlay()
                finish()

            }
        }
    }
    override fun onBackPressed() {

        // An expanded sheet is collapsed instead of leaving; bars are restored first and the
        // collapse is posted 10 ms later.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {

            showSystemUi()
            var handler: Handler = (Handler(Looper.getMainLooper()))
            handler!!.postDelayed(CollapseSheetRunnable(this), 10)

        } else {

            super.onBackPressed()

        }
    }
    /**
     * Landscape forces the sheet expanded and locks dragging; portrait unlocks dragging and
     * matches the bars to the sheet state. The delay, 80, 400 or 250 for other orientations, goes
     * to PositionRunnable, posted 200 ms later.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        var delay = 250

        when (newConfig.orientation) {

            Configuration.ORIENTATION_LANDSCAPE -> {

                supportActionBar?.hide()
                mainHandler.removeCallbacks(hideSystemUiRunnable)
                mainHandler.post(showSystemUiRunnable)
                bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.isDraggable = false
                delay = 80

            }

            Configuration.ORIENTATION_PORTRAIT -> {

                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {

                    hideSystemUi()
                }
                else {

                    showSystemUi()

                }

                bottomSheetBehavior.isDraggable = true
                delay = 400

            }
        }

        val handler= Handler(Looper.getMainLooper())
        handler.postDelayed(PositionRunnable(this, delay), 200)

    }

    @SuppressLint("ClickableViewAccessibility", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        val config = resources.configuration

        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }

        super.onCreate(savedInstanceState)

        preferences = getSharedPreferences("playerX", Context.MODE_PRIVATE)

        // "THEME" 0 gives ThemeA, 1 ThemeB, any other value follows the system night mode;
        // setTheme precedes inflation so the views resolve its attributes.
        val styleId: Int = when (preferences.getInt("THEME", 0)) {

            0 -> resources.getIdentifier("ThemeA", "style", packageName)

            1 -> resources.getIdentifier("ThemeB", "style", packageName)

            else -> {

                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

                    resources.getIdentifier("ThemeB", "style", packageName)

                } else {

                    resources.getIdentifier("ThemeA", "style", packageName)

                }
            }
        }

        setTheme(styleId)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The companion keeps the latest created instance.
        activity = this
        // 1 is SCREEN_ORIENTATION_PORTRAIT.
        requestedOrientation = (1)

        binding.btRotate.setImageDrawable(resources.getDrawable(R.drawable.z_ic_screen_land, theme))

        viewModel.deleteResultData.observe(this, IntentSenderResultCallback(this))
        binding.btMute.setImageDrawable(resources.getDrawable(if (preferences.getBoolean("MU", false)) R.drawable.z_ic_sp_mute else R.drawable.z_ic_sp, theme))
        binding.btSubtitle.setImageDrawable(resources.getDrawable(R.drawable.z_ic_subtitles, theme))
        binding.btNightMode.setImageDrawable(resources.getDrawable(if (nightMode) R.drawable.ic_ni_mo else R.drawable.ic_ni_mo_of, theme))

        if (screenLocked) {

            binding.btScreenUnLk.visibility = (0)
            lockHandler.postDelayed(hideLockRunnable, 1200)

        } else {

            binding.btScreenUnLk.visibility = (8)

        }

        binding.subtitleTv.setOnTouchListener(touchListener)

        binding.plSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Only user drags seek; progress set by the service has fromUser false and is ignored.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                if (fromUser) {

                    // While the user drags, the service's progress updates are stopped so they do
                    // not move the thumb back; onStopTrackingTouch restarts them.
                    playerService?.progressHandler?.removeCallbacks(playerService!!.progressUpdater!!)
                    playerService?.mediaPlayer?.seekTo(seekBar.progress)
                    playerService?.positionText?.text = (DurationFormatter.formatDuration(playerService?.mediaPlayer!!.currentPosition.toLong()))
                }
            }

            // Cancels every pending auto-hide so the controls stay up during the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {

                playerService?.progressHandler?.removeCallbacks(playerService!!.progressUpdater!!)
                seekHandler.removeCallbacks(hideSeekRunnable)
                controlsHandler.removeCallbacks(hideControlsRunnable)
                mainHandler.removeCallbacks(hideSystemUiRunnable)

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                scheduleHideControls(2000)
                scheduleHideSeek(2000)
                playerService?.startProgressUpdates()

            }
        })
        binding.btPlay.setOnClickListener(PlayPauseClick(this))
        binding.playerPlay.setOnClickListener(PlayPauseListener(this))
        binding.btBack.setOnClickListener(BackClickListener(this))
        binding.btScreenSize.setOnClickListener(ScreenSizeClickListener(this))
        binding.btNext.setOnClickListener(NextClickListener(this))
        binding.btPip.setOnClickListener(PipModeClick(this))
        binding.btPrevious.setOnClickListener(PreviousClickListener(this))
        binding.btPlaySpeed.setOnClickListener(PlaySpeedClickListener(this))
        binding.btMute.setOnClickListener(MuteToggleListener(this))
        binding.btSubtitle.setOnClickListener(SubtitleToggleClick(this))
        binding.btTimer.setOnClickListener(TimePickerClick(this))
        binding.btSnap.setOnClickListener(SnapshotClick(this))
        binding.btScreenLk.setOnClickListener(ScreenLockListener(this))
        binding.btScreenUnLk.setOnClickListener(ScreenUnlockListener(this))
        binding.btNightMode.setOnClickListener(NightModeListener(this))
        binding.btRotate.setOnClickListener(OrientationToggleClick(this))
        // Read once here and changed in place on each slide.
        val videoParams = binding.plV.layoutParams
        val sheetLayoutParams = binding.bs.layoutParams

        // The sheet's layout params must carry a BottomSheetBehavior, or the cast throws.
        bottomSheetBehavior = (sheetLayoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // slideOffset runs 0..1 from collapsed to expanded. Example: baseWidth 400, widthRange
            // 680, offset 0.5 gives width 740, and height is width times the service's scale;
            // throws if sliding before the service binds.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                binding.bs.progress = (slideOffset)
                videoParams.width = baseWidth + (widthRange * slideOffset).toInt()
                videoParams.height = ((videoParams.width * playerService!!.scale).toInt())
                binding.plV.layoutParams = (videoParams)

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {

                    // STATE_EXPANDED: orientation 4 is SCREEN_ORIENTATION_SENSOR, dragging is
                    // locked, playback starts and the layout is redone after 100 ms.
                    3 -> {

                        requestedOrientation = (4)
                        supportActionBar?.hide()
                        bottomSheetBehavior.isDraggable = false
                        mainHandler.removeCallbacks(hideSystemUiRunnable)
                        mainHandler.post(showSystemUiRunnable)
                        rotationHandler.postDelayed(updateLayoutRunnable, 100)
                        playerService?.mediaPlayer?.start()

                    }

                    // STATE_COLLAPSED: dragging is allowed again, controls are hidden at once,
                    // bars return and LayoutWidthRunnable runs after 400 ms.
                    4 -> {

                        bottomSheetBehavior.isDraggable = true
                        controlsHandler.removeCallbacks(hideControlsRunnable)
                        mainHandler.removeCallbacks(hideSystemUiRunnable)
                        controlsHandler.post(hideControlsRunnable)
                        binding.plTi.visibility = (0)
                        showSystemUi()
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(LayoutWidthRunnable(this@MainActivity), 400)
                        binding.btPlay.visibility = (8)

                    }
                    // STATE_HIDDEN: back to portrait, the position is saved and playback paused.
                    5 -> {

                        showSystemUi()
                        requestedOrientation = (1)
                        playerService?.let {

                            it.savePlaybackPosition()
                            playerService?.mediaPlayer?.pause()

                        }

                    }

                    // STATE_DRAGGING.
                    1 -> {

                        updateVideoLayout()

                    }
                }

                // Runs after every state, so dragging lays out twice.
                updateVideoLayout()
            }
        })

        // The sheet starts hidden until playback opens it.
        bottomSheetBehavior.state = (BottomSheetBehavior.STATE_HIDDEN)
        binding.plVPa.setOnTouchListener(gestureListener)

        val navController = findNavController(R.id.fff)

        this.navController = navController

    }

    /**
     * Playing media is paused and wasPaused cleared before unbinding, and unbindService runs
     * before super.onPause.
     */
    override fun onPause() {

        playerService?.let {

            if (it.mediaPlayer?.isPlaying == true) {

                playerService?.pausePlayback()

            }

            playerService?.wasPaused = false

        }

        unbindService(serviceConnection)

        super.onPause()

    }
    override fun onResume() {

        super.onResume()

        // Listens for local broadcasts with action "PLXR".
        LocalBroadcastManager.getInstance(this).registerReceiver(videoOpenReceiver, IntentFilter("PLXR"))

        binding.plV.surfaceTextureListener = (this)

        updateScreenSize()

        // Flags 0: the connection arrives only while the service is running, and asynchronously.
        bindService(Intent(this, SMPl::class.java), serviceConnection, 0)

        val params = binding.subtitleTv.layoutParams as RelativeLayout.LayoutParams
        // Example: screenHeight 2400 and a 60 px subtitle view give topMargin 2040; before the
        // first layout the height reads 0.
        params.topMargin = ((screenHeight) - (binding.subtitleTv.height + 300))
        binding.subtitleTv.layoutParams = (params)

        // playerService can still hold the reference from the previous binding here, since the new
        // connection comes later.
        playerService?.let { it.wasPaused = true }

    }
    override fun onStop() {

        // The receiver registered in onResume is removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoOpenReceiver)

        super.onStop()

    }

    /**
     * Mirrors onServiceConnected, so playback starts from whichever of the two arrives last.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {

        surface = Surface(surfaceTexture)
        surfaceReady = true
        // A surface that comes after the service connected is handed on, as the connection does.
        playerService?.let { if (!it.overlayShown) it.surface = surface }

        if (intent.getBooleanExtra("Resume", false)) {

            resumePlayback()

        } else if (intent.getBooleanExtra("OPENFILE", false)) {

            startPlayback()

        }
    }
    /** The Surface made when the texture came stays valid for it, and the player draws on that one. */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {

        if (surface == null) surface = Surface(surfaceTexture)
        surfaceReady = true

    }
    /**
     * Called for each frame; it only builds a Surface when none exists.
     */
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

        if (surface == null) surface = Surface(surfaceTexture)

    }
    /**
     * Returning true lets the TextureView release the SurfaceTexture; surfaceReady false blocks
     * start and resume until a new texture arrives.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {

        surface?.release()
        surface = null
        surfaceReady = false
        return true

    }
    /**
     * getRealSize includes the system bar areas, so the values are the full display size.
     */
    fun updateScreenSize() {

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        screenWidth = size.x
        screenHeight = size.y

    }
    val videoOpenReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Only intents with "OPEN" true act: the sheet expands, the player draws on this
            // surface, the layout is redone and playback starts.
            if (intent.getBooleanExtra("OPEN", false)) {

                bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)
                playerService?.surface = surface
                playerService?.mediaPlayer?.setSurface(surface)
                updateVideoLayout()
                playerService?.mediaPlayer?.start()

            }
        }
    }
    /**
     * Both start at 0; onSlide uses width = baseWidth + widthRange × offset, so while both are 0
     * the video width is 0.
     */
    @JvmField var widthRange = 0
    @JvmField var baseWidth = 0

    companion object {
        const val NONE = 0
        /**
         * Throws UninitializedPropertyAccessException if read before any onCreate has run.
         */
        lateinit var activity: Activity
    }
}
