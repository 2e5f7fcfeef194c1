/*
 * Click listener for the snapshot dialog's save button that writes the captured bitmap as a JPEG,
 * named by the dialog's edit text plus .jpg. On Android 10 and later it inserts a new image row
 * through MediaStore in a subfolder of the pictures directory and writes through the output stream
 * of the returned URI; on older versions it writes a file directly in the public pictures
 * directory. Any error during the save is caught and shown as a toast.
 */
package app.player.listeners;

import android.app.Activity;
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

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;

// Save snapshot button
public final class SaveBitmapClick implements View.OnClickListener {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final EditText editText;
    public final Dialog dialog;

    public SaveBitmapClick(MainActivity activity, Bitmap bitmap, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.editText = editText;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        Activity activity;
        Bitmap bitmap;
        EditText editText;
        Dialog dialog;


        activity = this .activity  ;
        bitmap   = this .bitmap    ;
        editText = this .editText  ;
        dialog   = this .dialog    ;

        Intrinsics.checkNotNullParameter(bitmap  ,    "$bitmap"     );
        Intrinsics.checkNotNullParameter(dialog  ,    "$di"         );
        // The text is used as typed; e.g. entering clip_01 gives the name clip_01.jpg.
        String fn = editText.getText().toString();

        OutputStream out = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity   .getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues .put(MediaStore.MediaColumns.DISPLAY_NAME, Intrinsics.stringPlus(fn, ".jpg"));
                contentValues .put(MediaStore.MediaColumns. MIME_TYPE  , "image/jpg"            );
                contentValues .put(MediaStore.MediaColumns. RELATIVE_PATH  , Intrinsics.stringPlus(Environment .DIRECTORY_PICTURES, "/playerXpro"));
                // insert returns null if the row cannot be created; requireNonNull turns that into
                // an exception that the catch below handles.
                Uri imageUri   =  resolver .insert(MediaStore .Images  .Media .EXTERNAL_CONTENT_URI, contentValues);


                Objects.requireNonNull(imageUri);
                out            =  resolver.openOutputStream(imageUri);

            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment .DIRECTORY_PICTURES) .toString();
                Intrinsics.checkNotNullExpressionValue(imagesDir, "getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)\n                    .toString()");
                File file        =  new File(imagesDir, Intrinsics.stringPlus(fn, ".jpg"))                                                                ;
                // On older versions the file is created or overwritten at that path; this code
                // adds no MediaStore row for it.
                out              =  new FileOutputStream(file)                                                                                ;
            }
      // Quality 100 is the top of the 0 to 100 JPEG range.
      bitmap .compress(Bitmap.CompressFormat.JPEG, 100, out)     ;
Objects.requireNonNull(out);
out .close();
            // The dialog is dismissed only after a successful write and close; a failure is shown
            // in a toast and leaves it open.
            dialog  .dismiss();
        } catch (Throwable undeclared) {
            // Catching Throwable also covers runtime errors such as the null checks above, so any
            // failed step ends here.
            Toast.makeText(activity, "Snapshot not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
