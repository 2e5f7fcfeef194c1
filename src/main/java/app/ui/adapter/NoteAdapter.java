/*
 * Shows folder summaries from PlaybackRecord entries: an icon picked from the folder name, the
 * name and a video count. Tapping a row's panel hands its record to NoteClickListener, which needs
 * the context to be the MainActivity. The list and the context are stored as given, and the
 * adapter never changes the list itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.PlaybackRecord;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import selbevex.app.jas.playerx.R;

public final class NoteAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each record needs a non-null name, or binding it throws.
     */
    public final ArrayList<PlaybackRecord> notes;

    public final Context context;

    public NoteAdapter(@NotNull ArrayList<PlaybackRecord> notesList, @NotNull Context context) {
        super();
        this.notes = notesList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.z_ro_ho_vi_rv, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder nH = (NoteViewHolder) holder;
        PlaybackRecord note = this.notes.get(position);
        String name = note.name;
        // Throws at once on a null name, before any icon lookup.
        Intrinsics.checkNotNull(name);
        Drawable icon;
        // Well-known folders get their own icon, everything else the generic folder icon
        if (kotlin.text.StringsKt.contains(name, "WhatsApp", false)) {
            ImageView iconView = nH.iconView;
            // getDrawable with the context's theme resolves theme attributes used inside the
            // drawable.
            icon = context.getResources().getDrawable(R.drawable.z_ic_whatsapp, context.getTheme());
            iconView.setImageDrawable(icon);
        } else {
            String folderName = note.name;
            Intrinsics.checkNotNull(folderName);
            // Exact match only: "Download" gets the download icon, while "Downloads" falls through
            // to the generic folder.
            if (Intrinsics.areEqual(folderName, "Download")) {
                ImageView iconView = nH.iconView;
                icon = context.getResources().getDrawable(R.drawable.z_ic_download_folder, context.getTheme());
                iconView.setImageDrawable(icon);
            } else {
                folderName = note.name;
                Intrinsics.checkNotNull(folderName);
                // Also exact: "Camera" matches, "Camera Roll" does not.
                if (Intrinsics.areEqual(folderName, "Camera")) {
                    ImageView iconView = nH.iconView;
                    icon = context.getResources().getDrawable(R.drawable.z_ic_camera, context.getTheme());
                    iconView.setImageDrawable(icon);
                } else {
                    ImageView iconView = nH.iconView;
                    icon = context.getResources().getDrawable(R.drawable.z_ic_folder, context.getTheme());
                    iconView.setImageDrawable(icon);
                }
            }
        }

        // The count with a fixed suffix, e.g. count 3 shows "3 Video" and count 1 shows "1 Video".
        nH.detailText.setText(note.count + " Video");
        nH.titleText.setText(note.name);
        // A new listener on each bind keeps the tap tied to the record now at this position.
        nH.panel.setOnClickListener(new NoteClickListener(this, note));
    }

    public final class NoteViewHolder
            extends RecyclerView.ViewHolder {

        @NotNull
        public TextView titleText;

        @NotNull
        public TextView detailText;

        @NotNull
        public ImageView iconView;

        @NotNull
        public View panel;

        public NoteViewHolder(@NotNull View view) {
            super(view);
            View found = view.findViewById(R.id.ro_ho_vo_rv_na);
            this.titleText = (TextView) found;
            found = view.findViewById(R.id.ro_ho_vo_rv_no);
            this.detailText = (TextView) found;
            found = view.findViewById(R.id.ro_ho_vo_rv_iv);
            this.iconView = (ImageView) found;
            found = view.findViewById(R.id.ro_ho_vo_rv_pa);
            this.panel = found;
        }
    }
}
