package app.ui.adapter;

import android.view.View;

import selbevex.app.jas.playerx.mo.MoVi;

/**
 * Tap on the row panel reports true with the panel, the counterpart of the menu button tap, which
 * reports false.
 */
public final class MediaOnClickListener implements View.OnClickListener {
    public final MoViAdAdapter adapter;
    public final MoViAdAdapter.MoViViewHolder holder;
    public final MoVi movie;

    public MediaOnClickListener(MoViAdAdapter adapter, MoViAdAdapter.MoViViewHolder holder, MoVi movie) {
        this.adapter = adapter;
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(true, holder.panel, movie);
    }
}
