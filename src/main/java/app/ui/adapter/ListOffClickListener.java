/*
 * Reports a tap on a video row's menu button to the VideoAdapter callback as false, with the
 * button view and the row's movie.
 */
package app.ui.adapter;

import android.view.View;

import selbevex.app.jas.playerx.mo.MoVi;

public final class ListOffClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.ItemHolder holder;
    public final MoVi movie;

    public ListOffClickListener(VideoAdapter adapter, VideoAdapter.ItemHolder holder, MoVi movie) {
        this.adapter = adapter;
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public final void onClick(View it) {
        // The movie is the one fixed when the listener was built, not read from the list at tap
        // time.
        adapter.listener.invoke(false, holder.menuButton, movie);
    }
}
