/*
 * Opens a playback-speed dialog on API 23 and later, or shows a short toast on older versions. The
 * dialog's speed is kept in one FloatRef that the minus, plus and play listeners all read and
 * change. One shared DecimalFormat formats the label in every listener, so each value is shown the
 * same way. Reset goes through ResetSpeedClickListener, which sets the player to 1.0 without
 * touching the FloatRef.
 */
package app.player.layout;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;

public final class SpeedDialogClickListener implements View.OnClickListener {
    public final AcPlayer player;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        player.scheduleHide(3000);
        // PlaybackParams were added in API 23, so the dialog is built only there.
        if (Build.VERSION.SDK_INT >= 23) {
            // The FloatRef gives the listeners one mutable float to share; a plain local could not
            // be changed from inside them.
            Ref.FloatRef f = new Ref.FloatRef();
            SMPl service = player.service;
            MediaPlayer mediaPlayer;
            if (service == null) {
                mediaPlayer = null;
            } else {
                mediaPlayer = service.mediaPlayer;
            }
            // With no bound service or MediaPlayer it starts at the normal speed, 1.
            f.element = mediaPlayer == null ? 1f : mediaPlayer.getPlaybackParams().getSpeed();
            Dialog di = new Dialog(player);
            Window window = di.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            di.setContentView(R.layout.z_di_play_speed);
            // Shows one decimal place, rounded half up; "#.#" drops a trailing zero, so 1.0 shows as
            // "1".
            DecimalFormat df = new DecimalFormat("#.#");
            // Example: a speed of 1.25 shows as "1.3", and 0.5 shows as "0.5".
            df.setRoundingMode(RoundingMode.HALF_UP);
            ((TextView) di.findViewById(R.id.tv_di_play_speed_speed))
                    .setText(df.format(Float.valueOf(f.element)).toString());
            ((TextView) di.findViewById(R.id.bt_di_play_speed_minus))
                    .setOnClickListener(new SpeedMinusClickListener(f, di, df));
            ((TextView) di.findViewById(R.id.bt_di_play_speed_plus))
                    .setOnClickListener(new SpeedIncrementListener(f, di, df));
            ((TextView) di.findViewById(R.id.bt_di_play_speed_play))
                    .setOnClickListener(new ApplySpeedListener(player, df, f, di));
            ((TextView) di.findViewById(R.id.bt_di_play_speed_reset))
                    .setOnClickListener(new ResetSpeedClickListener(player, di));
            di.show();
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(player, "Current Android version not support this function", 0).show();
        }
    }

    public SpeedDialogClickListener(AcPlayer player) {
        this.player = player;
    }
}
