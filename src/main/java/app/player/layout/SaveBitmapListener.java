/*
 * Saves a captured bitmap as a JPEG named by the text in nameInput, then dismisses the dialog.
 * From API 29 on, the file is inserted through MediaStore into Pictures/playerXpro. On older
 * versions it is written directly to the public Pictures directory. Any Throwable raised while
 * naming, inserting, writing or closing is caught and shown as a toast.
 */
package app.player.layout;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

import selbevex.app.jas.playerx.ac.AcPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class SaveBitmapListener implements View.OnClickListener {
    public final AcPlayer player;
    public final Bitmap bitmap;
    public final EditText nameInput;
    public final Dialog dialog;

    public SaveBitmapListener(AcPlayer player, Bitmap bitmap, EditText nameInput, Dialog dialog) {
        this.player = player;
        this.bitmap = bitmap;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            AcPlayer this$0 = this.player;
            Bitmap bitmap = this.bitmap;
            EditText nameInput = this.nameInput;
            Dialog di = this.dialog;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
            Intrinsics.checkNotNullParameter(di, "$di");
            // The typed text is used as it is, with ".jpg" appended in both branches, so "clip1"
            // becomes clip1.jpg.
            String name = nameInput.getText().toString();
            OutputStream outputStream;
            // The MediaStore relative_path column exists from API 29 on, so older versions build a
            // File path instead.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = this$0.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", Intrinsics.stringPlus(name, ".jpg"));
                // These keys are the string values of MediaStore's DISPLAY_NAME, MIME_TYPE and
                // RELATIVE_PATH columns.
                contentValues.put("mime_type", "image/jpg");
                contentValues.put("relative_path", Intrinsics.stringPlus(Environment.DIRECTORY_PICTURES, "/playerXpro"));
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // insert can return null. requireNonNull then throws, and the catch turns that
                // into the toast.
                Objects.requireNonNull(uri);
                outputStream = resolver.openOutputStream(uri);
            } else {
                // On this path the file lands directly in Pictures, not in the playerXpro
                // subfolder used above.
                String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File file = new File(picturesDir, Intrinsics.stringPlus(name, ".jpg"));
                outputStream = new FileOutputStream(file);
            }
            // Quality 100 is the highest JPEG setting. The dialog is dismissed only after the
            // stream closes without error; a failure is shown in a toast and leaves it open.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Objects.requireNonNull(outputStream);
            outputStream.close();
            di.dismiss();
        } catch (Throwable thrown) {
            Toast.makeText(player, "Snapshot not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
