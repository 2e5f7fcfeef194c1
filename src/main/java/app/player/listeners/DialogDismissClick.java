/*
 * Click listener that dismisses the dialog given at construction; the null check runs first, so a
 * null dialog fails with an exception instead of dismissing anything.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;

// Dismisses the dialog
public final class DialogDismissClick implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        Dialog di;
        int i = MainActivity  .NONE;
di = dialog;
        Intrinsics.checkNotNullParameter(di , "$di");
        di .dismiss();
    }
}
