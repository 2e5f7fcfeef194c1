/*
 * Confirm action for a dialog: deletes every MoVi record from the ObjectBox store held in
 * AppStore.boxStore, then closes the dialog. The store must be opened and assigned before the
 * button can be pressed.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import app.player.listeners.AppStore;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrSettings;
import selbevex.app.jas.playerx.mo.MoVi;

public final class ClearDataClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    
    @Override
    public final void onClick(final View view) {
        final int initialValue = ZFrSettings.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(this.dialog, "$di");
        final BoxStore boxStore = AppStore.boxStore;
        // AppStore.boxStore must be set before any click, or this throws naming boxStore.
        if (boxStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxStore");
            throw null;
        }
        // boxFor gives the Box that stores MoVi entities, and removeAll below acts on that type
        // only.
        final Box<MoVi> box = boxStore.boxFor(MoVi.class);
        Intrinsics.checkNotNullExpressionValue(box, "boxFor(T::class.java)");
        // Deletes every stored video entry
        box.removeAll();
        // Dismissal runs only after removeAll returns, so if deletion throws the dialog stays
        // open.
        this.dialog.dismiss();
    }
    
    public ClearDataClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }
}
