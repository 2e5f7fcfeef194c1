/*
 * Raises the speed in the FloatRef box by 0.1 and refreshes the dialog's speed label, formatted
 * through the given DecimalFormat. It does not touch the player.
 */
package app.player.layout;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import selbevex.app.jas.playerx.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

public final class SpeedIncrementListener implements View.OnClickListener {
    public final FloatRef speed;
    public final Dialog dialog;
    public final DecimalFormat format;

    public SpeedIncrementListener(FloatRef speed, Dialog dialog, DecimalFormat format) {
        this.speed = speed;
        this.dialog = dialog;
        this.format = format;
    }

    @Override
    public final void onClick(View view) {
        FloatRef f = this.speed;
        Dialog di = this.dialog;
        DecimalFormat df = this.format;
        Intrinsics.checkNotNullParameter(f, "$f");
        Intrinsics.checkNotNullParameter(di, "$di");
        Intrinsics.checkNotNullParameter(df, "$df");
        // The box is mutable, so any other holder of the same FloatRef sees this value. Repeated
        // float additions can leave a value slightly off the decimal, such as 1.3000001 for 1.3,
        // and the label shows it through the format pattern rather than as the raw float.
        f.element += 0.1f;
        ((TextView) di.findViewById(R.id.tv_di_play_speed_speed)).setText(df.format(Float.valueOf(f.element)).toString());
    }
}
