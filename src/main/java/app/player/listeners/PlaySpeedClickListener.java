/*
 * Opens the playback-speed dialog. It reads the service player's current speed, shows it
 * formatted, and wires minus, plus, apply and reset buttons that share one speed holder and
 * formatter. Apply and reset act on the service's MediaPlayer and close the dialog. Below API 23 a
 * toast is shown instead, since MediaPlayer playback parameters need that level.
 */
package app.player.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.ui.helpers.ViewHelpers;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class PlaySpeedClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlaySpeedClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showControlsTemporarily();
        if (Build.VERSION.SDK_INT >= 23) {
            // One FloatRef is shared by the minus, plus and apply listeners, so all see the same
            // current speed. With no bound service it starts at the normal speed, 1.
            Ref.FloatRef speedHolder = new Ref.FloatRef();
            SMPl plSer = this$0.playerService;
            // getPlaybackParams reports the speed in effect, so after an earlier apply of 1.5 the
            // dialog opens at 1.5.
            speedHolder.element = plSer == null || plSer.mediaPlayer == null ? 1f : plSer.mediaPlayer.getPlaybackParams().getSpeed();
            Dialog dialog = new Dialog(this$0);
            Window window = dialog.getWindow();
            if (window != null) {
                // Clears the dialog window's default background so only the layout's own drawing
                // shows.
                ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
            }
            dialog.setContentView(R.layout.z_di_play_speed);

            // Shows one decimal rounded half up, so 1.04 shows "1". The apply listener reuses this
            // formatter, so the applied speed matches the text.
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.HALF_UP);
            ((TextView) dialog.findViewById(R.id.tv_di_play_speed_speed)).setText(df.format(speedHolder.element).toString());

            ((TextView) dialog.findViewById(R.id.bt_di_play_speed_minus)).setOnClickListener(new PlaySpeedDecreaseClick(speedHolder, dialog, df));
            ((TextView) dialog.findViewById(R.id.bt_di_play_speed_plus)).setOnClickListener(new PlaySpeedIncreaseClick(speedHolder, dialog, df));
            ((TextView) dialog.findViewById(R.id.bt_di_play_speed_play)).setOnClickListener(new SpeedApplyListener(this$0, df, speedHolder, dialog));
            ((TextView) dialog.findViewById(R.id.bt_di_play_speed_reset)).setOnClickListener(new SpeedResetListener(this$0, dialog));
            dialog.show();
            return;
        }
        Toast.makeText(this$0, "Current Android version not support this function", Toast.LENGTH_SHORT).show();
    }
}
