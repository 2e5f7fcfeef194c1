/*
 * Lists MoVi entries by name, one TextView per row from z_ro_tv. Each bind sets a
 * MoViClickListener that passes that row's movie to the one-argument callback. The list field is
 * public and not final, so it can be replaced, and the rows refresh only after a notify call.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;

public final class MoViTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NotNull
    public ArrayList < MoVi > list;
    /**
     * Receives the tapped row's MoVi; the constructor's cast only drops the wildcard.
     */
    public final Function1 < MoVi, Unit > listener;

    @SuppressWarnings("unchecked")
    public MoViTextAdapter(@NotNull ArrayList < MoVi > list, Function1<? super MoVi, Unit> listener) {
        super();
        this.list = list;
        this.listener = (Function1<MoVi, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.z_ro_tv, parent, false);
        return this.new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        TextViewHolder nH = (TextViewHolder)holder;
        MoVi movie = this.list.get(position);
        nH.textView.setText(movie.getViName());
        // A new listener on each bind ties the tap to the movie now at this position and replaces
        // the one left from the holder's previous row.
        nH.textView.setOnClickListener(new MoViClickListener(this, movie));
    }

    public final class TextViewHolder
            extends RecyclerView.ViewHolder {

        @NotNull
        public TextView textView;

        public TextViewHolder(@NotNull View view) {
            super(view);
            View found = view.findViewById(R.id.ro_tv);
            this.textView = (TextView)found;
        }
    }
}
