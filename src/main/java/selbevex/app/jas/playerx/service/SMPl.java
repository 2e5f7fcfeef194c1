/*
 * Holds one MediaPlayer and the list of MoVi entries it plays, starts playback for them, keeps
 * play positions in the ObjectBox store, and adds video files found on disk to that store. Screens
 * bind through LocalBinder and then set the public view fields and the Surface. Each prepare
 * starts with a reset and then calls prepareAsync, after which PreparedHandler, CompletionHandler
 * and TimedTextHandler take over. A repeating main-thread task copies the player position into the
 * seek bar and the position text. showOverlay adds a floating window whose TextureView feeds the
 * same player, so moving between screen and overlay never creates a second player.
 */
package selbevex.app.jas.playerx.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.db.MoViEntityInfo;
import app.format.DurationFormatter;
import app.player.CompletionHandler;
import app.player.DelayedStartTask;
import app.player.ExitClickListener;
import app.player.HideControlsTask;
import app.player.MediaScanTask;
import app.player.PlayPauseClickListener;
import app.player.PreparedHandler;
import app.player.SizeToggleListener;
import app.player.StartPlaybackTask;
import app.player.StopClickListener;
import app.player.TimedTextHandler;
import app.player.listeners.AppStore;
import io.objectbox.Box;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;

/**
 * The playback service: one MediaPlayer for every screen, the playlist it plays, and the views
 * of the screen that shows it.
 */
public final class SMPl extends Service {
    /**
     * Created once in onCreate, reset for each new source and released in onDestroy, so no caller
     * may use it after the service is destroyed.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Read by index in restartPlayback, playNext and playPrevious, which all throw if it is empty:
     * get fails on index 0, and the modulo by size divides by zero.
     */
    public ArrayList<MoVi> playlist = new ArrayList<>();
    public int currentIndex;
    /**
     * The stored entry whose position savePlaybackPosition writes back; null means there is
     * nothing to save.
     */
    public MoVi currentVideo;
    public Box<MoVi> videoBox;
    public SharedPreferences pref;
    public AudioManager audioManager;
    /**
     * An Integer rather than an int, so it can be null when no volume has been saved, as in a
     * newly created service.
     */
    public Integer savedVolume;
    /**
     * True while a path given to playFromPath plays; savePlaybackPosition then skips, because no
     * stored entry matches that path.
     */
    public boolean usingRawPath;
    public boolean transitioning;
    public boolean wasPlaying;
    public boolean wasPaused;
    public boolean overlayShown;
    public String dataSourcePath;
    /**
     * The player draws on this Surface; prepare hands it over again after each reset, and the
     * overlay replaces it with one that wraps its own texture.
     */
    public Surface surface;
    public float scale;

    public SeekBar seekBar;
    public TextView durationText;
    public TextView nameText;
    public TextView titleText;
    public TextView subtitleView;
    public TextView positionText;
    public ImageView playButton;
    public ImageView pauseIcon;
    public TextureView textureView;
    public Resources.Theme playerTheme;

    public Handler progressHandler;
    public Runnable progressUpdater;

    // The sleep timer, whether it runs, and its countdown label.
    public CountDownTimer sleepTimer;
    public boolean sleepTimerRunning;
    public TextView sleepTimerLabel;

    // The floating overlay: its window, views, the hiding of its controls and its size step (1..3).
    public static int serviceState;
    public WindowManager mWindowManager;
    public View rootView;
    public View controlsView;
    public Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted and removed by identity, so every removeCallbacks has to name this same instance.
     */
    public Runnable hideRunnable = new HideControlsTask(this);
    public int overlaySize;
    /**
     * The shorter side of the display in pixels; it is the overlay's width and the base for its
     * height.
     */
    public int screenMinSide;

    /**
     * Returned by onBind; a client in the same process gets this service instance itself and works
     * with its public fields and methods.
     */
    public final class LocalBinder extends Binder {
        public SMPl getService() {
            return SMPl.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on AppStore.boxStore already being set when the service is created.
        pref = getSharedPreferences("playerX", MODE_PRIVATE);
        videoBox = AppStore.boxStore.boxFor(MoVi.class);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point screen = new Point();
        mWindowManager.getDefaultDisplay().getRealSize(screen);
        // getRealSize measures the whole display, so a 1080×2340 screen gives 1080 in either
        // orientation.
        screenMinSide = Math.min(screen.x, screen.y);
        mediaPlayer = new MediaPlayer();
        // Set only here; the later resets in prepare do not remove these listeners.
        mediaPlayer.setOnPreparedListener(new PreparedHandler(this, mediaPlayer));
        mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
        mediaPlayer.setOnTimedTextListener(new TimedTextHandler(this));
        progressHandler = new Handler(Looper.getMainLooper());
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                int position = mediaPlayer.getCurrentPosition();
                // The null checks let the loop run while no screen has set its views.
                if (seekBar != null) seekBar.setProgress(position);
                if (positionText != null) positionText.setText(DurationFormatter.INSTANCE.formatDuration(position));
                // Posting itself again makes the task repeat every second, even while playback is
                // paused; only removeCallbacks ends the chain.
                progressHandler.postDelayed(this, 1000L);
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the start intent is never
        // read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // The updater is stopped first so that it never asks a released player for its position.
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    /** Plays playlist[currentIndex] from the start of a prepare; PreparedHandler does the rest. */
    public void restartPlayback() {
        // Clearing usingRawPath lets positions be saved again after a raw path has played.
        usingRawPath = false;
        transitioning = false;
        prepare(playlist.get(currentIndex).getViPath());
    }

    public void playNext() {
        // Wraps past the end: with 3 entries, index 2 becomes 0.
        currentIndex = (currentIndex + 1) % playlist.size();
        restartPlayback();
    }

    public void playPrevious() {
        // Adding size before subtracting keeps the value non-negative, because Java's % keeps the
        // sign of its left side: with 3 entries, index 0 gives (0+3-1)%3 = 2.
        currentIndex = (currentIndex + playlist.size() - 1) % playlist.size();
        restartPlayback();
    }

    public void pausePlayback() {
        mediaPlayer.pause();
        savePlaybackPosition();
    }

    /** Keeps the playing position on the stored video, so its next play resumes there. */
    public void savePlaybackPosition() {
        // A raw path has no stored entry, and during a transition the player's position does not
        // belong to currentVideo, so both cases return without writing.
        if (usingRawPath || transitioning || currentVideo == null) return;
        currentVideo.setPlayedPos(mediaPlayer.getCurrentPosition());
        // put writes the whole entity, so any other field changed on currentVideo is stored as
        // well.
        videoBox.put(currentVideo);
    }

    public void startProgressUpdates() {
        // Removing first leaves exactly one chain running, so repeated calls never make the
        // updates faster.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);
    }

    public void setDataSourcePath(String path) {
        dataSourcePath = path;
    }

    /** Plays a stream link or raw path; nothing of it is stored. */
    public void playFromPath() {
        usingRawPath = true;
        transitioning = false;
        prepare(dataSourcePath);
    }

    private void prepare(String path) {
        try {
            // reset brings the player back to idle from any state, which setDataSource requires,
            // and the surface is then attached again for the new source.
            mediaPlayer.reset();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(this, Uri.parse(path));
            // Returns at once; playback begins only when PreparedHandler runs.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure, such as a path that cannot be opened, is printed and dropped, and
            // nothing gets prepared.
            e.printStackTrace();
        }
    }

    /**
     * Moves the video into a floating window over other apps, full width at first. The screen that
     * opens it pauses as it closes, so playback starts again a moment later.
     */
    public void showOverlay() {
        rootView = LayoutInflater.from(this).inflate(R.layout.z_service_overlay, null);
        controlsView = rootView.findViewById(R.id.ov_controls);
        ImageView overlayPlayButton = rootView.findViewById(R.id.ov_play);
        ImageView sizeButton = rootView.findViewById(R.id.ov_size);
        overlayPlayButton.setOnClickListener(new PlayPauseClickListener(this, overlayPlayButton));
        sizeButton.setOnClickListener(new SizeToggleListener(this, sizeButton));
        rootView.findViewById(R.id.ov_close).setOnClickListener(new StopClickListener(this));
        rootView.findViewById(R.id.ov_app).setOnClickListener(new ExitClickListener(this));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsView.setVisibility(View.VISIBLE);
                // The pending hide is dropped before a new one is posted, so the controls stay 2 s
                // after the last tap rather than the first.
                hideHandler.removeCallbacks(hideRunnable);
                hideHandler.postDelayed(hideRunnable, 2000L);
            }
        });
        TextureView video = rootView.findViewById(R.id.ov_video);
        video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // The overlay's texture gets a Surface of its own, which replaces the one the
                // player drew on before.
                surface = new Surface(texture);
                mediaPlayer.setSurface(surface);
                hideHandler.postDelayed(new DelayedStartTask(SMPl.this), 500L);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the TextureView release the texture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        overlaySize = 1;
        // Size 1 is the full short side wide and 0.56 of it high: a 1080 px side gives 1080×604,
        // because the cast drops the .8 of 604.8. TYPE_APPLICATION_OVERLAY needs the
        // draw-over-other-apps permission, and FLAG_NOT_FOCUSABLE leaves key input to the app
        // underneath.
        mWindowManager.addView(rootView, new WindowManager.LayoutParams(screenMinSide, (int) (screenMinSide * 0.56D),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        overlayShown = true;
        hideHandler.postDelayed(hideRunnable, 2000L);
        hideHandler.postDelayed(new StartPlaybackTask(this), 500L);
    }

    public void scanMediaLibrary() {
        // The stored entries are read on the calling thread and passed to a new thread, together
        // with a handler bound to the main looper.
        new Thread(new MediaScanTask(this, new Handler(Looper.getMainLooper()), videoBox.getAll())).start();
    }

    /** Walks a folder and stores a MoVi for each video file not stored yet. */
    public void indexVideos(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be read and for a path that is not a
        // folder, and that ends this branch quietly.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                indexVideos(file);
            } else if (isVideo(file.getName())
                    && videoBox.query().equal(MoViEntityInfo.videoPathProperty, file.getAbsolutePath()).build().count() == 0) {
                // Reached only for a video name whose absolute path is not stored yet, so scanning
                // again adds nothing for files already known.
                File folder = file.getParentFile();
                MoVi video = new MoVi();
                // The id and the bucket id come from String.hashCode of the paths, so the same
                // path always gives the same id.
                video.setViId(file.getAbsolutePath().hashCode());
                video.setViName(file.getName());
                video.setViPath(file.getAbsolutePath());
                // lastModified is in milliseconds; dividing by 1000 stores seconds.
                video.setViDate(file.lastModified() / 1000);
                // Opens each new file with a metadata retriever on the current thread to read its
                // length.
                video.setViDur(durationOf(file));
                video.setViSize(file.length());
                video.setBucketId(folder.getAbsolutePath().hashCode());
                video.setBucketName(folder.getName());
                video.setBucketFile(folder.getAbsolutePath());
                videoBox.put(video);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps lower-casing independent of the device language, so "CLIP.MP4" matches
        // ".mp4" everywhere.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : new String[]{".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov", ".m4v", ".ts", ".flv", ".wmv", ".mpg", ".mpeg"}) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration arrives as a string of milliseconds; a missing value becomes 0.
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // A file the retriever cannot open, or a value that is not a number, also gives 0, so
            // one bad file does not stop the scan.
            return 0L;
        } finally {
            // The retriever is released in every case, and any error while releasing is ignored so
            // that it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
