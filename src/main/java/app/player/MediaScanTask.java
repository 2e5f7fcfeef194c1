package app.player;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Indexes external storage, removes stored videos whose file is gone, then notifies through the
 * handler.
 */
public final class MediaScanTask implements Runnable {
    public final SMPl service;
    public final Handler handler;
    public final List previousList;
    
    public MediaScanTask(final SMPl service, final Handler handler, final List previousList) {
        this.service = service;
        this.handler = handler;
        this.previousList = previousList;
    }
    
    @Override
    public final void run() {
        final SMPl service = this.service;
        final Handler handler = this.handler;
        final List previousList = this.previousList;
        final File externalStorageDirectory = Environment.getExternalStorageDirectory();
        service.indexVideos(externalStorageDirectory);
        // The cast requires the returned list to be an ArrayList.
        final ArrayList<MoVi> list = (ArrayList<MoVi>) service.videoBox.getAll();
        // drop stored videos whose file no longer exists
        for (int i = 0; i < list.size(); ++i) {
            final MoVi video = list.get(i);
            // A null path becomes the string "null" and is checked as a relative file name; a
            // content Uri from MediaStore is no file path: its record stays while MediaStore has its row.
            if (String.valueOf(video.getViPath()).startsWith("content:") ? !inMediaStore(Uri.parse(video.getViPath())) : !new File(String.valueOf(video.getViPath())).exists()) {
                service.videoBox.remove(video);
            }
        }
        // Posted only after all deletions finish, so the notifier runs on the handler's thread and
        // sees the pruned entities.
        handler.post(new PlaylistChangeNotifier(service, previousList));
    }

    private boolean inMediaStore(final Uri uri) {
        try (Cursor cursor = service.getContentResolver().query(uri, new String[]{"_id"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }
}
