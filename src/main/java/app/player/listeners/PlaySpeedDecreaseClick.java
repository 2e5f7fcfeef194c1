package app.player.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

/*** Play speed down button*/
public final class PlaySpeedDecreaseClick implements View.OnClickListener {
    public final Ref.FloatRef speedRef  ;
    public final Dialog dialog;
    public final DecimalFormat format;

    public PlaySpeedDecreaseClick(Ref.FloatRef speedRef, Dialog dialog, DecimalFormat format) {
        this.speedRef = speedRef;
        this.dialog = dialog;
        this.format  = format ;
    }
    @Override
    public final void onClick(View v) {
        Ref.FloatRef f;
        Dialog di;
        DecimalFormat df;
        int i = MainActivity .NONE;

      f=speedRef   ;
     di = dialog  ;
     df   = format;
        Intrinsics.checkNotNullParameter(f, "$f");
        Intrinsics.checkNotNullParameter(di, "$di");
        Intrinsics.checkNotNullParameter(df, "$df");
        // Steps down only while above 0.1 in tenths, e.g. 1.0 becomes 0.9, so float drift takes no
        // step to 0 and the speed stays positive. The label is refreshed even when no step is taken.
        if (Math.round(f .element*10)>1) {
            f .element-=0.1f;
        }
        ((TextView)di.findViewById(R.id.tv_di_play_speed_speed)).setText(df.format(f .element).toString());
    }
}
