/*
 * Inflates R.layout.main_activity without a parent and looks up each named view once, keeping them
 * in final fields so callers avoid repeated findViewById calls. The constructor is private, so
 * inflate is the only way to build one. inflate casts the inflated root, so the layout's top
 * element must be a CoordinatorLayout or the cast throws. A field whose id is missing from the
 * layout ends up null, because findViewById returns null when nothing matches.
 */
package selbevex.app.jas.playerx.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import selbevex.app.jas.playerx.R;

/**
 * Holds the views of R.layout.main_activity: the nav host and the bottom-sheet player bs.
 */
public final class MainActivityBinding {
    public final CoordinatorLayout root;
    public final MotionLayout bs;
    public final View krt;
    public final RelativeLayout plVPa;
    public final TextureView plV;
    public final TextView subtitleTv;
    public final TextView titleTv;
    public final TextView plTi;
    public final TextView plDu;
    public final TextView plPo;
    public final SeekBar plSb;
    public final View plControl;
    public final ImageView btPlay;
    public final ImageView playerPlay;
    public final View btScreenUnLk;
    public final View btScreenLk;
    public final ImageView icPlayerPbH;
    public final ProgressBar pbPlayerHo;
    public final TextView plMsg;
    public final ImageView btScreenSize;
    public final ImageView btRotate;
    public final ImageView btMute;
    public final ImageView btSubtitle;
    public final ImageView btNightMode;
    public final View btBack;
    public final View btNext;
    public final View btPrevious;
    public final View btPip;
    public final View btPlaySpeed;
    public final View btTimer;
    public final View btSnap;

    /**
     * Each lookup searches the whole tree under root and takes the first view with that id. Ids
     * must therefore be unique in the layout for each field to get the intended view.
     */
    private MainActivityBinding(CoordinatorLayout root) {
        this.root = root;
        bs = root.findViewById(R.id.bs);
        krt = root.findViewById(R.id.krt);
        plVPa = root.findViewById(R.id.pl_v_pa);
        plV = root.findViewById(R.id.pl_v);
        subtitleTv = root.findViewById(R.id.subtitle_tv);
        titleTv = root.findViewById(R.id.title_tv);
        plTi = root.findViewById(R.id.pl_ti);
        plDu = root.findViewById(R.id.pl_du);
        plPo = root.findViewById(R.id.pl_po);
        plSb = root.findViewById(R.id.pl_sb);
        plControl = root.findViewById(R.id.pl_control);
        btPlay = root.findViewById(R.id.bt_play);
        playerPlay = root.findViewById(R.id.player_play);
        btScreenUnLk = root.findViewById(R.id.bt_screen_un_lk);
        btScreenLk = root.findViewById(R.id.bt_screen_lk);
        icPlayerPbH = root.findViewById(R.id.ic_player_pb_h);
        pbPlayerHo = root.findViewById(R.id.pb_player_ho);
        plMsg = root.findViewById(R.id.pl_msg);
        btScreenSize = root.findViewById(R.id.bt_screen_size);
        btRotate = root.findViewById(R.id.bt_rotate);
        btMute = root.findViewById(R.id.bt_mute);
        btSubtitle = root.findViewById(R.id.bt_subtitle);
        btNightMode = root.findViewById(R.id.bt_night_mode);
        btBack = root.findViewById(R.id.bt_back);
        btNext = root.findViewById(R.id.bt_next);
        btPrevious = root.findViewById(R.id.bt_previous);
        btPip = root.findViewById(R.id.bt_pip);
        btPlaySpeed = root.findViewById(R.id.bt_play_speed);
        btTimer = root.findViewById(R.id.bt_timer);
        btSnap = root.findViewById(R.id.bt_snap);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root comes back unattached and the
        // caller must add it, for example through setContentView.
        return new MainActivityBinding((CoordinatorLayout) inflater.inflate(R.layout.main_activity, null, false));
    }
}
