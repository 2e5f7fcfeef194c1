/*
 * Runs once the MediaPlayer is prepared and brings the service's views and its videoBox in line
 * with the new source. It attaches the surface, sizes the seek bar and duration text and sets the
 * labels. For playlist items it also counts a play and seeks to a resume point. It then stores the
 * aspect ratio in service.scale, selects the first timed-text track, starts progress updates,
 * starts playback when a surface exists, and sets the icons from the player's real state. The
 * labeled block lets the transition and start-over cases skip ahead without skipping that shared
 * tail.
 */
package app.player;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.db.MoViEntityInfo;
import app.format.DurationFormatter;

import io.objectbox.Box;

import kotlin.jvm.internal.Intrinsics;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.service.SMPl;

public final class PreparedHandler implements MediaPlayer.OnPreparedListener {
    public final SMPl service;
    public final MediaPlayer player;
    
    public PreparedHandler(final SMPl service, final MediaPlayer player) {
        this.service = service;
        this.player = player;
    }
    
    @Override
    public final void onPrepared(MediaPlayer prepared) {
        final SMPl service = this.service;
        final TextView subtitleView = service.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText("");
        }
        // Without a surface the video has no output, and the player is also started further down
        // only when a surface exists.
        final Surface surface = service.surface;
        if (surface != null) {
            prepared = service.mediaPlayer;
            if (prepared != null) {
                prepared.setSurface(surface);
            }
        }
        final SeekBar seekBar = service.seekBar;
        if (seekBar != null) {
            prepared = service.mediaPlayer;
            Intrinsics.checkNotNull(prepared);
            // Seek bar max is getDuration() in milliseconds, so progress uses the same units.
            seekBar.setMax(prepared.getDuration());
        }
        final TextView durationText = service.durationText;
        if (durationText != null) {
            final DurationFormatter instance = DurationFormatter.INSTANCE;
            prepared = service.mediaPlayer;
            Intrinsics.checkNotNull(prepared);
            durationText.setText(instance.formatDuration(prepared.getDuration()));
        }
        final SeekBar seekBar2 = service.seekBar;
        if (seekBar2 != null) {
            seekBar2.setProgress(0);
        }
        playback: {
            // A raw path has no MoVi record, so both labels show dataSourcePath, and no play is
            // counted or resume position applied.
            if (service.usingRawPath) {
                final TextView nameText = service.nameText;
                if (nameText != null) {
                    nameText.setText(service.dataSourcePath);
                }
                final TextView titleText = service.titleText;
                if (titleText != null) {
                    titleText.setText(service.dataSourcePath);
                }
            }
            else {
                // During a transition the labels and database are left alone, and control jumps
                // straight to the aspect-ratio step.
                if (service.transitioning) {
                    break playback;
                }
                final TextView nameText2 = service.nameText;
                if (nameText2 != null) {
                    nameText2.setText(service.playlist.get(service.currentIndex).getViName());
                }
                final TextView titleText2 = service.titleText;
                if (titleText2 != null) {
                    titleText2.setText(service.playlist.get(service.currentIndex).getViName());
                }
                // On API 29 and later, the playlist item is matched to a stored record by viId.
                // Below 29, the playlist object itself is updated and put.
                if (Build.VERSION.SDK_INT >= 29) {
                    final QueryBuilder<MoVi> builder = service.videoBox.query();
                    builder.equal(MoViEntityInfo.videoIdProperty, service.playlist.get(service.currentIndex).getViId());
                    final Query<MoVi> query = builder.build();
                    final MoVi current = service.playlist.get(service.currentIndex);
                    MoVi stored;
                    // Example: a stored record with plCount 3 becomes 4 and gets the current time
                    // as lastPlayedDate before it is put back.
                    if (query.count() > 0L) {
                        stored = query.findFirst();
                        Intrinsics.checkNotNull(stored);
                        stored.setLastPlayedDate(System.currentTimeMillis());
                        stored.setPlCount(stored.getPlCount() + 1);
                        service.videoBox.put(stored);
                        // When wasPlaying is set, playback resumes at the playlist item's
                        // playedPos whatever SOS says. The flag is cleared here so it affects one
                        // prepare only.
                        if (service.wasPlaying) {
                            final MediaPlayer mediaPlayer = service.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.seekTo(service.playlist.get(service.currentIndex).getPlayedPos());
                            }
                            service.wasPlaying = false;
                        }
                        else {
                            final SharedPreferences pref = service.pref;
                            if (pref == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pref");
                                throw null;
                            }
                            // With SOS false, playback resumes from the stored record's playedPos;
                            // with SOS true it starts at 0.
                            if (!pref.getBoolean("SOS", false)) {
                                prepared = service.mediaPlayer;
                                if (prepared != null) {
                                    prepared.seekTo(stored.getPlayedPos());
                                }
                            }
                            else {
                                prepared = service.mediaPlayer;
                                if (prepared != null) {
                                    prepared.seekTo(0);
                                }
                            }
                        }
                    }
                    else {
                        // New record for a video not yet in videoBox, with plCount 1. playedPos is
                        // not copied and no seek is made on this path.
                        final MoVi created = new MoVi(0L, 0L, 0, 0, 0L, null, null, null, 0L, 0L, 0, null, null, 8191, null);
                        created.setBucketName(current.getBucketName());
                        created.setBucketFile(current.getBucketFile());
                        created.setBucketId(current.getBucketId());
                        final Long viDate = current.getViDate();
                        // viDate is the one boxed Long property, and checkNotNull throws here if
                        // the playlist item has none.
                        Intrinsics.checkNotNull(viDate);
                        created.setViDate(viDate);
                        created.setViPath(current.getViPath());
                        created.setViDur(current.getViDur());
                        created.setViId(current.getViId());
                        created.setViName(current.getViName());
                        created.setViSize(current.getViSize());
                        created.setLastPlayedDate(System.currentTimeMillis());
                        created.setPlCount(1);
                        service.videoBox.put(created);
                        stored = created;
                    }
                    // currentVideo points at the stored record, not the playlist item, so
                    // CompletionHandler later resets and puts that stored copy.
                    service.currentVideo = stored;
                }
                else {
                    // Below API 29 the playlist item is itself the stored record and is updated in
                    // place.
                    final MoVi currentVideo = service.playlist.get(service.currentIndex);
                    service.currentVideo = currentVideo;
                    Intrinsics.checkNotNull(currentVideo);
                    currentVideo.setLastPlayedDate(System.currentTimeMillis());
                    currentVideo.setPlCount(currentVideo.getPlCount() + 1);
                    final Box<MoVi> videoBox = service.videoBox;
                    videoBox.put(currentVideo);
                    // SOS is consulted only when wasPlaying is false; a true SOS then rewinds to 0
                    // and leaves the block. In every other case playback resumes at the item's
                    // playedPos.
                    if (!service.wasPlaying) {
                        final SharedPreferences pref = service.pref;
                        if (pref == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pref");
                            throw null;
                        }
                        if (pref.getBoolean("SOS", false)) {
                            prepared = service.mediaPlayer;
                            if (prepared != null) {
                                prepared.seekTo(0);
                            }
                            break playback;
                        }
                    }
                    final MediaPlayer mediaPlayer2 = service.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.seekTo(service.playlist.get(service.currentIndex).getPlayedPos());
                    }
                    service.wasPlaying = false;
                }
            }
        }
        prepared = service.mediaPlayer;
        Intrinsics.checkNotNull(prepared);
        final float videoHeight = (float)prepared.getVideoHeight();
        prepared = service.mediaPlayer;
        Intrinsics.checkNotNull(prepared);
        // Height over width, for example 1080 / 1920 = 0.5625; with a zero width, float division
        // gives Infinity or NaN instead of throwing.
        service.scale = videoHeight / prepared.getVideoWidth();
        final TextureView textureView = service.textureView;
        if (textureView != null) {
            textureView.setKeepScreenOn(true);
        }
        // The track list comes from the player given to the constructor, while the selection below
        // goes through service.mediaPlayer.
        final MediaPlayer.TrackInfo[] trackInfo = this.player.getTrackInfo();
        // pick the first timed-text (subtitle) track, if any
        int textTrack = -1;
        for (int index = 0; index < trackInfo.length; index++) {
            if (trackInfo[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                textTrack = index;
                break;
            }
        }
        // With no timed-text track, only a warning is logged under the tag "test".
        if (textTrack >= 0) {
            prepared = service.mediaPlayer;
            if (prepared != null) {
                prepared.selectTrack(textTrack);
            }
        }
        else {
            Log.w("test", "Cannot find text track!");
        }
        service.startProgressUpdates();
        // Playback starts only when a surface exists; otherwise the icons below show play.
        if (service.surface != null) {
            prepared = service.mediaPlayer;
            if (prepared != null) {
                prepared.start();
            }
        }
        prepared = service.mediaPlayer;
        Intrinsics.checkNotNull(prepared);
        // The icons follow isPlaying() rather than whether start() was called, so they match the
        // player's actual state.
        if (prepared.isPlaying()) {
            final ImageView playButton = service.playButton;
            if (playButton != null) {
                playButton.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_pause, service.playerTheme));
            }
            final ImageView pauseIcon = service.pauseIcon;
            if (pauseIcon != null) {
                pauseIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_pause, service.playerTheme));
            }
        }
        else {
            final ImageView playButton2 = service.playButton;
            if (playButton2 != null) {
                playButton2.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_play, service.playerTheme));
            }
            final ImageView pauseIcon2 = service.pauseIcon;
            if (pauseIcon2 != null) {
                pauseIcon2.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_play, service.playerTheme));
            }
        }
    }
}
