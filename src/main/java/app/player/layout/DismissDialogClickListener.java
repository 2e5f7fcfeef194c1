/*
 * Click handler that closes the dialog it was built with whenever it is tapped; the tapped view is
 * ignored.
 */
package app.player.layout;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog di;

    @Override
    public final void onClick(View view) {
        Dialog di = this.di;
        di.dismiss();
    }

    public DismissDialogClickListener(Dialog di) {
        this.di = di;
    }
}
