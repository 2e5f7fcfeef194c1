/*
 * Click listener that closes the one Dialog it was built with; the same instance can be set on any
 * view inside that dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public final class SettingsDismissListener implements View.OnClickListener
{
    public final Dialog dialog;
    
    @Override
    public final void onClick(final View view) {
        final int initialValue = ZFrSettings.INITIAL_VALUE;
        // Throws, naming $di, if the listener was built with a null dialog, so dismiss is never
        // called on null.
        Intrinsics.checkNotNullParameter(this.dialog, "$di");
        this.dialog.dismiss();
    }
    
    public SettingsDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }
}
