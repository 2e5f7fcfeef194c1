/*
 * Opens a folder's video list by storing the record's name, row id and path on MainActivity, then
 * navigating to nav_sub_vi.
 */
package app.ui.adapter;

import android.view.View;

import app.db.PlaybackRecord;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

public final class NoteClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;
    public final PlaybackRecord note;

    public NoteClickListener(NoteAdapter adapter, PlaybackRecord note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public final void onClick(View it) {
        // The adapter's context must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) adapter.context;
        activity.setCurrentName(String.valueOf(note.name));
        activity.setFolderBucketId(note.rowId);
        activity.setCurrentUri(String.valueOf(note.path));
        // The state is set before navigating, so it is already in place when the destination
        // opens.
        activity.getNavController().navigate(R.id.nav_sub_vi, null);
    }
}
