/*
 * Shows a list of MLink entries, one TextView per row holding the entry's URI. Each bind attaches
 * fresh tap and long-press listeners that call the shared three-argument callback with the row
 * position, whether it was a long press, and the title view. The field holds the caller's own
 * ArrayList, so the caller's changes to it appear once the adapter is notified.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MLink;

public final class     MLinkAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<MLink>                           links;


    /**
     * Called with (position, isLongPress, titleView) by both row listeners.
     */
    public final Function3<Integer, Boolean, View, Unit> listener;

    @SuppressWarnings("unchecked")
    public MLinkAdapter(
            ArrayList<MLink> links,
            Function3<? super Integer, ? super Boolean, ? super View, Unit> listener
    ) {
        super();
        this.links = links;
        // The cast only drops the wildcards; the row listeners always call it with an Integer, a
        // Boolean and a View.
        this.listener = (Function3<Integer, Boolean, View, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ro_m_link, parent, false);
        return new MLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        MLinkAdapter.MLinkViewHolder linkHolder = (MLinkAdapter.MLinkViewHolder)holder;
        linkHolder.title.setText(links.get(position).getUri());
        // The position is captured now and stays the one from this bind until the row is bound
        // again.
        linkHolder.title.setOnClickListener(new ItemClickListener(this, position, linkHolder));
        linkHolder.title.setOnLongClickListener(new ItemLongClickListener(this, position, linkHolder));
    }

    public final class MLinkViewHolder
            extends RecyclerView.ViewHolder {

        @NotNull
        public TextView title;

        public MLinkViewHolder(@NotNull View view) {
            super(view);
            View found = view.findViewById(R.id.ro_m_link_tv);
            this.title = (TextView)found;
        }
    }
}
