package app.ui.adapter;

import android.view.View;

import selbevex.app.jas.playerx.mo.MoVi;

/**
 * Tap on the menu button reports false with that button, so the listener can tell it from a tap
 * on the rest of the row.
 */
public final class MediaOffClickListener implements View.OnClickListener {
    public final MoViAdAdapter adapter;
    public final MoViAdAdapter.MoViViewHolder holder;
    public final MoVi movie;

    public MediaOffClickListener(MoViAdAdapter adapter, MoViAdAdapter.MoViViewHolder holder, MoVi movie) {
        this.adapter = adapter;
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(false, holder.menuButton, movie);
    }
}
