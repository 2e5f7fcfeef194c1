/*
 * Plays the bound player service's current video full screen and connects every control on the
 * screen to its listener. onResume binds to the service without creating it, and onPause pauses
 * playback if it is running, then unbinds. Two independent callbacks, the service connection and
 * the texture's surface becoming available, each call showVideo. It acts only once both are
 * present: it gives the surface to the service's MediaPlayer, starts playback, applies the SCSI
 * scale and schedules the controls to hide. mainHandler runs the show and hide runnables, and
 * scheduleHide cancels any pending hide, so only the latest request counts.
 */
package selbevex.app.jas.playerx.ac;

import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivityPlayerBinding;
import app.player.layout.HideControlsRunnable;
import app.player.layout.HideLockedOverlayRunnable;
import app.player.layout.HideSubtitleRunnable;
import app.player.layout.HideSystemUiRunnable;
import app.player.layout.HomeListener;
import app.player.layout.LockScreenListener;
import app.player.layout.MuteListener;
import app.player.layout.NextClickListener;
import app.player.layout.NightModeListener;
import app.player.layout.OrientationToggleClickListener;
import app.player.layout.PlayPauseListener;
import app.player.layout.PlayerDragListener;
import app.player.layout.PlayerMarginUpdater;
import app.player.layout.PlaylistListener;
import app.player.layout.PreviousClickListener;
import app.player.layout.ScreenSizeClickListener;
import app.player.layout.ShowControlsRunnable;
import app.player.layout.ShowOverlayClickListener;
import app.player.layout.SleepTimerListener;
import app.player.layout.SnapshotClickListener;
import app.player.layout.SpeedDialogClickListener;
import app.player.layout.SubtitleToggleClickListener;
import app.player.layout.UnlockScreenListener;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * The full-screen player: shows the bound SMPl's current video on its TextureView, with the
 * controls of app.player.layout. Its starters hand over everything through the service.
 */
public final class AcPlayer extends AppCompatActivity {
    /**
     * Set in onServiceConnected. showVideo and applyScreenScale treat null as not yet connected.
     */
    public SMPl service;
    public ActivityPlayerBinding binding;
    // The transient message hides 1200 ms after it shows.
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    public final Runnable delayedHide = new HideSubtitleRunnable(this);
    // The controls hide a while after the last touch.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted only through scheduleHide, which removes the pending copy first, so each tap pushes
     * the hide back.
     */
    public final Runnable autoHideRunnable = new HideControlsRunnable(this);
    /**
     * While true, a tap on the root shows only lockedOverlay and not the controls.
     */
    public boolean locked;
    public boolean nightMode;
    public ViewGroup controlsLayout;
    public int state;
    /**
     * Written by applyScreenScale from the display's real size, which includes the system bar
     * areas.
     */
    public int screenHeight;
    /**
     * Wraps the TextureView's SurfaceTexture. It is null before the texture is available and after
     * it is destroyed.
     */
    private Surface surface;

    /**
     * Hands the service the views it updates (title, subtitle container, play/pause icon, texture)
     * and this theme, then tries to start the video.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((SMPl.LocalBinder) binder).getService();
            service.nameText = binding.titleView;
            service.subtitleView = binding.subtitleContainer;
            service.pauseIcon = binding.playPauseIcon;
            service.textureView = binding.textureView;
            service.playerTheme = getTheme();
            showVideo();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        controlsLayout = binding.controlsLayout;
        // MU true shows the muted speaker icon. The default false shows the normal speaker icon.
        binding.muteIcon.setImageDrawable(getResources().getDrawable(getPrefs().getBoolean("MU", false) ? R.drawable.z_ic_sp_mute : R.drawable.z_ic_sp, getTheme()));
        // SB true shows the subtitle container and sets its button icon. Otherwise both keep their
        // layout state.
        if (getPrefs().getBoolean("SB", false)) {
            binding.subtitleContainer.setVisibility(View.VISIBLE);
            binding.subtitleButton.setImageDrawable(getResources().getDrawable(R.drawable.z_ic_subtitles, getTheme()));
        }
        // The video's surface and the service connection may come in either order.
        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                showVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Releases the Surface wrapper and clears the field, so showVideo waits for the
                // next texture. Returning true lets the TextureView release the SurfaceTexture
                // itself.
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        // A touch shows the controls, or only the unlock button while locked.
        binding.rootView.setOnClickListener(view -> {
            if (locked) {
                binding.lockedOverlay.setVisibility(View.VISIBLE);
            } else {
                // Lays the content out behind the status and navigation bars, so showing those
                // bars does not push the video around.
                binding.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                mainHandler.post(new ShowControlsRunnable(this));
            }
            // Both branches restart the 3000 ms countdown to hide the controls.
            scheduleHide(3000);
        });
        binding.backButton.setOnClickListener(new HomeListener(this));
        binding.previousButton.setOnClickListener(new PreviousClickListener(this));
        binding.playPauseIcon.setOnClickListener(new PlayPauseListener(this));
        binding.nextButton.setOnClickListener(new NextClickListener(this));
        binding.playlistButton.setOnClickListener(new PlaylistListener(this));
        binding.floatButton.setOnClickListener(new ShowOverlayClickListener(this));
        binding.lockButton.setOnClickListener(new LockScreenListener(this));
        binding.lockedOverlay.setOnClickListener(new UnlockScreenListener(this));
        binding.screenSizeButton.setOnClickListener(new ScreenSizeClickListener(this));
        binding.orientationButton.setOnClickListener(new OrientationToggleClickListener(this));
        binding.muteIcon.setOnClickListener(new MuteListener(this));
        binding.nightModeIcon.setOnClickListener(new NightModeListener(this));
        binding.subtitleButton.setOnClickListener(new SubtitleToggleClickListener(this));
        binding.speedButton.setOnClickListener(new SpeedDialogClickListener(this));
        binding.sleepButton.setOnClickListener(new SleepTimerListener(this));
        binding.snapshotButton.setOnClickListener(new SnapshotClickListener(this));
        binding.subtitleContainer.setOnTouchListener(new PlayerDragListener(this));
        // Runs once the first layout is done, so the controls' height is known.
        binding.rootView.post(new PlayerMarginUpdater(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flag 0: binding never creates SMPl; the starter has it running.
        bindService(new Intent(this, SMPl.class), connection, 0);
    }

    @Override
    protected void onPause() {
        // Pauses through the service only when something is playing. The unbind follows in every
        // case, matching the bind in onResume.
        if (service != null && service.mediaPlayer.isPlaying()) {
            service.pausePlayback();
        }
        unbindService(connection);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the margins 200 ms after a configuration change, giving the views time to be
        // laid out in their new size.
        mainHandler.postDelayed(new PlayerMarginUpdater(this), 200);
    }

    /** Continues the service's current video on this screen once both service and surface are here. */
    private void showVideo() {
        // Called from both the connection and the surface callback. Whichever of the two arrives
        // second passes this guard.
        if (service == null || surface == null) {
            return;
        }
        service.surface = surface;
        service.mediaPlayer.setSurface(surface);
        // currentIndex must be a valid index into the service's playlist at this point.
        binding.titleView.setText(service.playlist.get(service.currentIndex).getViName());
        service.mediaPlayer.start();
        binding.playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ac_pause, getTheme()));
        binding.textureView.setKeepScreenOn(true);
        // Scaling needs the MediaPlayer's video size and the measured size of the root view.
        applyScreenScale();
        scheduleHide(3000);
    }

    public SharedPreferences getPrefs() {
        // MU, SB and SCSI are all read from this private playerX file.
        return getSharedPreferences("playerX", Context.MODE_PRIVATE);
    }

    /** Hides the controls delay ms after the last call. */
    public void scheduleHide(int delay) {
        mainHandler.removeCallbacks(autoHideRunnable);
        mainHandler.postDelayed(autoHideRunnable, delay);
    }

    /**
     * The action bar, if there is one, and the controls hide at once. The locked overlay and the
     * system bars hide on a later main-loop turn through the posted runnables.
     */
    public void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        controlsLayout.setVisibility(View.GONE);
        mainHandler.post(new HideLockedOverlayRunnable(this));
        mainHandler.post(new HideSystemUiRunnable(this));
    }

    /**
     * Sizes the video by SCSI: 0 fills the screen, 1 the video's own pixels, 2 fits the width, 3
     * fits the height, any other fits inside keeping the aspect ratio. An unknown video size gives
     * 16:9 at screen width.
     */
    public void applyScreenScale() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        screenHeight = size.y;
        ViewGroup.LayoutParams params = binding.textureView.getLayoutParams();
        MediaPlayer mediaPlayer = service == null ? null : service.mediaPlayer;
        if (mediaPlayer != null) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int width = binding.rootView.getWidth();
            int height = binding.rootView.getHeight();
            int icon;
            // A width or height of 0, meaning the video size is not known yet, takes the 16:9
            // branch below.
            if (videoWidth >= 1 && videoHeight >= 1) {
                // SCSI defaults to 4, which is the fit-inside case. For case 2, a root 1080 wide
                // with a 1920x1080 video gives a height of 1080/1920*1080 = 607.
                switch (getPrefs().getInt("SCSI", 4)) {
                    case 0:
                        params.width = width;
                        params.height = height;
                        icon = R.drawable.z_ic_fit_100;
                        break;
                    case 1:
                        params.width = videoWidth;
                        params.height = videoHeight;
                        icon = R.drawable.z_ic_fit_width;
                        break;
                    case 2:
                        params.width = width;
                        params.height = (int) (width / (double) videoWidth * videoHeight);
                        icon = R.drawable.z_ic_fit_height;
                        break;
                    case 3:
                        params.width = (int) (height / (double) videoHeight * videoWidth);
                        params.height = height;
                        icon = R.drawable.z_ic_fit_best;
                        break;
                    default:
                        // Example: root 1080x2000 and video 1280x720 give fitHeight =
                        // 1080/1280*720 = 607, which is under 2000, so the size is 1080x607. With
                        // a 2000x1080 root, fitHeight is 1125 > 1080, so the width becomes
                        // 1080/720*1280 = 1920 and the height 1080.
                        int fitHeight = (int) (width / (double) videoWidth * videoHeight);
                        if (fitHeight > height) {
                            params.width = (int) (height / (double) videoHeight * videoWidth);
                            params.height = height;
                        } else {
                            params.width = width;
                            params.height = fitHeight;
                        }
                        icon = R.drawable.z_ic_fit_width_height;
                }
            } else {
                // Uses the display's real width, not the root view's width. For example, 1080
                // gives 1080x607.
                params.width = size.x;
                params.height = (int) (size.x * 9f / 16);
                icon = R.drawable.z_ic_fit_height;
            }
            // The screen size button shows the icon paired with the mode just applied.
            binding.screenSizeButton.setImageDrawable(getResources().getDrawable(icon, getTheme()));
        }
        // Without a service the params are not changed, but they are still set again.
        binding.textureView.setLayoutParams(params);
    }
}
