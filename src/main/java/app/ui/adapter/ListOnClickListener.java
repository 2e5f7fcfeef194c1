/*
 * Reports a tap on a video row's panel to the VideoAdapter callback as true, with the panel view
 * and the row's movie, the counterpart of the menu button's false.
 */
package app.ui.adapter;

import android.view.View;

import selbevex.app.jas.playerx.mo.MoVi;

public final class ListOnClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.ItemHolder holder;
    public final MoVi movie;

    public ListOnClickListener(VideoAdapter adapter, VideoAdapter.ItemHolder holder, MoVi movie) {
        this.adapter = adapter;
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(true, holder.panel, movie);
    }
}
