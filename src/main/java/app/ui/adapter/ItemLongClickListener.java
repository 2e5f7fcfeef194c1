/*
 * Forwards a long press on a link row to the adapter's callback with the row position, true for a
 * long press, and the title view.
 */
package app.ui.adapter;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MLinkAdapter adapter;
    public final int position;
    public final MLinkAdapter.MLinkViewHolder holder;

    public ItemLongClickListener(MLinkAdapter adapter, int position, MLinkAdapter.MLinkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View it) {
        adapter.listener.invoke(position, true, holder.title);

        // Returning true consumes the long press, so Android does not fire a plain click after it.
        return true;
    }
}
