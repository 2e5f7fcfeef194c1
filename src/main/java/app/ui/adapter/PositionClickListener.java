/*
 * Passes the row position fixed at creation to the PlayerListAdapter callback when the row is
 * tapped.
 */
package app.ui.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PlayerListAdapter adapter;
    public final int position;

    public PositionClickListener(PlayerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(position);
    }
}
