/*
 * Sends the movie captured at bind time to the MoViTextAdapter callback when that row's text is
 * tapped.
 */
package app.ui.adapter;

import android.view.View;

import selbevex.app.jas.playerx.mo.MoVi;

public final class MoViClickListener implements View.OnClickListener {
    public final MoViTextAdapter adapter;
    public final MoVi movie;

    public MoViClickListener(MoViTextAdapter adapter, MoVi movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public final void onClick(View it) {
        adapter.listener.invoke(movie);
    }
}
