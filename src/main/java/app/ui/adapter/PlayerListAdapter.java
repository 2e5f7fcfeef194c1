/*
 * Shows each MoVi as a row with a thumbnail and a name, using the z_list_ro_gr_player layout. The
 * adapter keeps the caller's list by reference, so the item count and bound rows follow whatever
 * that list holds when RecyclerView asks. Each bind attaches a PositionClickListener made from
 * this adapter and the bound position, which links taps to the Function1 listener kept here.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;

public final class PlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<MoVi> videos;
    public final Context context;
    public final Function1<Integer, Unit> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayerItemHolder.
        PlayerItemHolder itemHolder = (PlayerItemHolder) holder;

        // Glide loads the content URI path. thumbnail(0.01f) first shows a preview at 1% of full
        // size, and ic_mo is drawn until an image arrives.
        Glide.with(context).load(videos.get(position).getViPath()).thumbnail(0.01f)
                .placeholder(R.drawable.ic_mo).into(itemHolder.icon);
        itemHolder.title.setText(videos.get(position).getViName());

        // A new listener is made on every bind, so it carries the position this holder is bound to
        // now.
        itemHolder.panel.setOnClickListener(new PositionClickListener(this, position));

    }

    @SuppressWarnings("unchecked")
    public PlayerListAdapter(ArrayList<MoVi> list, Context context, Function1<? super Integer, Unit> listener) {
        super();
        videos = list;
        this.context = context;
        // The unchecked cast stores a listener typed for some supertype of Integer as
        // Function1<Integer, Unit>. Integer arguments still fit what it accepts.
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.z_list_ro_gr_player, parent, false));
    }

    /**
     * Looks up the row's views once by id so that later binds can reuse them.
     */
    public final class PlayerItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View panel;
        public ImageView icon;

        public PlayerItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ro_h_na);
            panel = view.findViewById(R.id.ro_h_p);
            icon = (ImageView) view.findViewById(R.id.ro_h_iv);
        }
    }

}
