package app.player.layout;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Ref;

import selbevex.app.jas.playerx.R;

/**
 * Lowers the pending speed shared through the FloatRef and shows it. Nothing is applied to
 * playback here.
 */
public final class SpeedMinusClickListener implements View.OnClickListener {
    public final Ref.FloatRef f;
    public final Dialog di;
    public final DecimalFormat df;

    @Override
    public final void onClick(View view) {
        Ref.FloatRef f = this.f;
        Dialog di = this.di;
        DecimalFormat df = this.df;
        float current = f.element;
        // The value is lowered by 0.1 only while it is above 0.1, counted in tenths so that float
        // drift (0.1000001) takes no step to 0. Below that, taps just redraw the same value.
        if (Math.round(current * 10) > 1) {
            f.element = current - 0.1F;
        }
        ((TextView) di.findViewById(R.id.tv_di_play_speed_speed)).setText(df.format(Float.valueOf(f.element)).toString());
    }

    public SpeedMinusClickListener(Ref.FloatRef f, Dialog di, DecimalFormat df) {
        this.f = f;
        this.di = di;
        this.df = df;
    }
}
