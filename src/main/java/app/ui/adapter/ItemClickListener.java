/*
 * Forwards a plain tap on a link row to the adapter's callback with the row position, false for a
 * short tap, and the row's title view.
 */
package app.ui.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final MLinkAdapter adapter;
    public final int position;
    public final MLinkAdapter.MLinkViewHolder holder;

    public ItemClickListener(MLinkAdapter adapter, int position, MLinkAdapter.MLinkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(position, false, holder.title);
    }
}
