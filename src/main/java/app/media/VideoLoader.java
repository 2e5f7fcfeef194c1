/*
 * Reads video rows from the MediaStore under a given content URI and turns each row into a MoVi.
 * The constructor fixes the column projection and keeps the application context. loadVideos clears
 * and refills one list that lives for the life of the loader and returns it, so every caller
 * shares the same list object. The query runs only on Android 10 (Q) and newer. The cursor is a
 * static field, so all instances share it.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import selbevex.app.jas.playerx.mo.MoVi;

public final class VideoLoader {
    /**
     * Static, so the most recent query from any instance replaces the one stored here.
     */
    public static Cursor cursor;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public final Context appContext;
    public String[] projection;
    public final ArrayList<MoVi> videos;

    public VideoLoader(Context context) {
        // Holding the application context means the loader does not keep a reference to the
        // calling activity or other short-lived context.
        appContext = context.getApplicationContext();
        projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_ADDED
        };
        videos = new ArrayList<>();
    }

    public final ArrayList<MoVi> loadVideos(Uri contentLocation) {

        // Below Q nothing is queried and the list comes back as it was: empty if it was never
        // filled, otherwise the rows from the last load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // Cleared first so that a repeat call does not add the same rows a second time.
            videos.clear();

            // Sorts by lowercased display name, descending, so "zoo.mp4" comes before "Apple.mp4".
            cursor = appContext.getContentResolver().query(
                    contentLocation,
                    projection,
                    null,
                    null,
                    "LOWER (_display_name) DESC"
            );

            try {
                if (cursor != null) {
                    // An empty result has no first row to read.
                    if (cursor.moveToFirst()) {
                        do {
                            MoVi video = new MoVi();
                            video.setViId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                            video.setViName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));

                            // The path is the content URI with the row id appended, for example
                            // "<contentLocation>/42". Thumbnail loaders and players open this URI,
                            // not a file path.
                            video.setViPath(Uri.withAppendedPath(contentLocation, String.valueOf(video.getViId())).toString());

                            video.setViDur(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            video.setViSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                            // The bucket file is set to the fixed "-" rather than read from the
                            // cursor.
                            video.setBucketFile("-");
                            video.setBucketName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                            video.setBucketId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)));
                            video.setViDate(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                            videos.add(video);

                        } while (cursor.moveToNext());
                    }
                    // Reached only when every row is read without an exception. If a getter
                    // throws, the catch prints the trace, and rows added before the failure stay
                    // in the returned list.
                    cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return videos;
    }

}
