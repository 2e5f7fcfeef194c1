/*
 * Click listener for the speed dialog's increase button: it adds 0.1 to a mutable FloatRef, so any
 * other code holding the same reference sees the new speed, then writes the value into the
 * dialog's speed label through the given DecimalFormat.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

// Play speed up button
public final class PlaySpeedIncreaseClick implements View.OnClickListener {
    public final Ref.FloatRef speedRef  ;
    public final Dialog dialog;
    public final DecimalFormat format;

    public PlaySpeedIncreaseClick(Ref.FloatRef speedRef, Dialog dialog, DecimalFormat format) {
        this.speedRef = speedRef;
        this.dialog = dialog;
        this.format  = format ;
    }
    @Override
    public final void onClick(View v) {
        Ref.FloatRef f;
        Dialog di;
        DecimalFormat df;
        int i = MainActivity  .NONE;

     f= speedRef   ;
     di = dialog  ;
        df   = format;
        Intrinsics.checkNotNullParameter(f, "$f");
        Intrinsics.checkNotNullParameter(di, "$di");
        Intrinsics.checkNotNullParameter(df, "$df");
        // Adds in float, so steps can drift, e.g. 1.0 plus 0.1 gives about 1.1; the label shows
        // the value through the formatter's pattern.
        f.element+=0.1f;
        ((TextView) di.findViewById(R.id.tv_di_play_speed_speed)).setText(df.format(f.element).toString());
    }
}
