/*
 * Finds each child of the inflated player layout once by id and keeps it in a public final field,
 * so player code reaches views through fields rather than repeated findViewById calls. Instances
 * come only from inflate, which builds the view tree and hands its root to the private
 * constructor, which fills every field. The fields are never reassigned, so a binding stays tied
 * to the one view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import selbevex.app.jas.playerx.R;

/**
 * Holds the views of R.layout.activity_player, the full-screen player AcPlayer.
 */
public final class ActivityPlayerBinding {
    /**
     * Root of the inflated tree, which belongs to no parent until the caller adds it, for example
     * with setContentView.
     */
    public final RelativeLayout rootView;
    public final View nightOverlay;
    public final TextureView textureView;
    public final TextView subtitleContainer;
    public final TextView messageText;
    public final RecyclerView playlistView;
    /**
     * HideLockedOverlayRunnable reads this field when it runs and sets the view to GONE.
     */
    public final TextView lockedOverlay;
    public final LinearLayout controlsLayout;
    public final TextView titleView;
    public final LinearLayout unlockedControls;
    public final TextView backButton;
    public final TextView previousButton;
    public final ImageView playPauseIcon;
    public final TextView nextButton;
    public final TextView playlistButton;
    public final TextView floatButton;
    public final TextView lockButton;
    public final ImageView screenSizeButton;
    public final ImageView orientationButton;
    public final ImageView muteIcon;
    public final ImageView nightModeIcon;
    public final ImageView subtitleButton;
    public final TextView speedButton;
    public final TextView sleepButton;
    public final TextView snapshotButton;

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        // The tree is inflated with no parent and attachToRoot false, so layout params on the root
        // element are not applied against a parent; the cast throws ClassCastException if the
        // layout's root is not a RelativeLayout.
        return new ActivityPlayerBinding((RelativeLayout) inflater.inflate(R.layout.activity_player, null, false));
    }

    private ActivityPlayerBinding(RelativeLayout root) {
        rootView = root;
        // Each lookup searches the root's subtree once, here; an id not found in the layout leaves
        // its field null, and the fault shows only when that field is used.
        nightOverlay = root.findViewById(R.id.ac_pl_night);
        textureView = root.findViewById(R.id.ac_pl_video);
        subtitleContainer = root.findViewById(R.id.ac_pl_subtitle);
        messageText = root.findViewById(R.id.ac_pl_msg);
        playlistView = root.findViewById(R.id.ac_pl_list);
        lockedOverlay = root.findViewById(R.id.ac_pl_unlock);
        controlsLayout = root.findViewById(R.id.ac_pl_controls);
        titleView = root.findViewById(R.id.ac_pl_title);
        unlockedControls = root.findViewById(R.id.ac_pl_unlocked);
        backButton = root.findViewById(R.id.ac_pl_back);
        previousButton = root.findViewById(R.id.ac_pl_prev);
        playPauseIcon = root.findViewById(R.id.ac_pl_play);
        nextButton = root.findViewById(R.id.ac_pl_next);
        playlistButton = root.findViewById(R.id.ac_pl_playlist);
        floatButton = root.findViewById(R.id.ac_pl_float);
        lockButton = root.findViewById(R.id.ac_pl_lock);
        screenSizeButton = root.findViewById(R.id.ac_pl_size);
        orientationButton = root.findViewById(R.id.ac_pl_rotate);
        muteIcon = root.findViewById(R.id.ac_pl_mute);
        nightModeIcon = root.findViewById(R.id.ac_pl_night_bt);
        subtitleButton = root.findViewById(R.id.ac_pl_sub_bt);
        speedButton = root.findViewById(R.id.ac_pl_speed);
        sleepButton = root.findViewById(R.id.ac_pl_sleep);
        snapshotButton = root.findViewById(R.id.ac_pl_snap);
    }
}
