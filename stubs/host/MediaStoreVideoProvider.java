package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A small working stand-in for Android's MediaStore video table, which Robolectric lacks (not part
 * of the app; the start command and the tests register it under the authority "media"). It lists
 * the video files under the folder it is given, each file's own folder being its bucket. Each query
 * fills an in-memory SQLite table from the folder and runs the query on it; delete removes the
 * files. Uris: MediaStore.Video.Media.EXTERNAL_CONTENT_URI and that Uri followed by "/<_id>".
 * It also serves the two calls the app makes on the images table: an insert into
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI gives "content://media/external/images/media/<id>"
 * for the file <external storage>/<relative_path>/<_display_name>, and opening that Uri for writing
 * creates the file, its folders included.
 */
public final class MediaStoreVideoProvider extends ContentProvider {
    private static final String[] EXTENSIONS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov", ".m4v", ".ts", ".flv", ".wmv", ".mpg", ".mpeg"};
    private final File root;
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final List<File> images = new ArrayList<>(); // image <id> is its index + 1

    public MediaStoreVideoProvider(File root) {
        this.root = root;
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, duration INTEGER, "
                + "_size INTEGER, date_added INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        fill();
        return db.query("video", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        fill();
        int count = 0;
        try (Cursor cursor = db.query("video", new String[]{"_data"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) count++;
            }
        }
        return count;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!"images".equals(uri.getPathSegments().get(1))) throw new UnsupportedOperationException("insert");
        File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
        images.add(new File(folder, values.getAsString("_display_name")));
        return uri.buildUpon().appendPath(String.valueOf(images.size())).build();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"images".equals(uri.getPathSegments().get(1))) return super.openFile(uri, mode);
        File file = images.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** content://media/external/video/media/<id> adds "_id = <id>" to the selection. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 3
                ? DatabaseUtils.concatenateWhere("_id = " + Long.parseLong(uri.getLastPathSegment()), selection)
                : selection;
    }

    private void fill() {
        db.delete("video", null, null);
        add(root);
    }

    private void add(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                add(file);
            } else if (isVideo(file.getName())) {
                File folder = file.getParentFile();
                ContentValues row = new ContentValues();
                row.put("_id", file.getAbsolutePath().hashCode() & Integer.MAX_VALUE); // stable across queries
                row.put("_display_name", file.getName());
                row.put("_data", file.getAbsolutePath());
                row.put("duration", durationMs(file));
                row.put("_size", file.length());
                row.put("date_added", file.lastModified() / 1000);
                row.put("datetaken", file.lastModified());
                row.put("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                row.put("bucket_display_name", folder.getName());
                db.insertOrThrow("video", null, row);
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    /** The duration in the MP4 'mvhd' box (inside 'moov'), or null when the file has none. */
    private static Long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) return null;
                if (type == 0x6D6F6F76) { // moov: look inside it
                    end = pos + size;
                    pos += header;
                } else if (type == 0x6D766864) { // mvhd
                    boolean wide = in.readUnsignedByte() == 1;
                    in.skipBytes(3 + (wide ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = wide ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? null : duration * 1000 / timescale;
                } else {
                    pos += size;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
