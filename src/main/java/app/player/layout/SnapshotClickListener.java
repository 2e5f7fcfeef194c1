/*
 * Grabs the current video frame from the TextureView at the video's own pixel size and shows it in
 * a new dialog with an editable file name. The name is the title without its last extension, plus
 * "_" and the formatted playback position. Cancel closes the dialog, and Save passes the bitmap,
 * the name field and the dialog to SaveBitmapListener. Width, height and position are each read
 * from the service's MediaPlayer, and if any is missing, NullPointerException is thrown before the
 * dialog is shown.
 */
package app.player.layout;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.databinding.ActivityPlayerBinding;
import app.format.DurationFormatter;

public final class SnapshotClickListener implements View.OnClickListener {
    public final AcPlayer player;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        // Restarts the 3000 ms hide delay for the controls.
        player.scheduleHide(3000);
        ActivityPlayerBinding binding = player.binding;
        // Stays null unless a MediaPlayer is bound, and is checked before use further down.
        Integer position = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextureView textureView = binding.textureView;
        SMPl service = player.service;
        MediaPlayer widthSource;
        Integer width;
        if (service != null && (widthSource = service.mediaPlayer) != null) {
            width = widthSource.getVideoWidth();
        } else {
            width = null;
        }
        Intrinsics.checkNotNull(width);
        int videoWidth = width;
        SMPl heightService = player.service;
        MediaPlayer heightSource;
        Integer height;
        if (heightService != null && (heightSource = heightService.mediaPlayer) != null) {
            height = heightSource.getVideoHeight();
        } else {
            height = null;
        }
        Intrinsics.checkNotNull(height);
        // Passing width and height makes getBitmap scale the view's content to the video's size
        // rather than to the view's size.
        Bitmap frame = textureView.getBitmap(videoWidth, height.intValue());
        Intrinsics.checkNotNull(frame);
        Dialog di = new Dialog(player);
        Window window = di.getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        di.setContentView(R.layout.z_di_snap);
        ((TextView) di.findViewById(R.id.di_snap_cancel)).setOnClickListener(new DismissDialogClickListener(di));
        EditText nameInput = (EditText) di.findViewById(R.id.snap_title);
        // Glide loads the captured frame into the preview, showing ic_mo until it is ready.
        Glide.with(player).load(frame).placeholder(R.drawable.ic_mo).into((ImageView) di.findViewById(R.id.snap_iv));
        StringBuilder builder = new StringBuilder();
        ActivityPlayerBinding titleBinding = player.binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // substringBeforeLast falls back to the full text: "clip.mp4" gives "clip", "a.b.mp4"
        // gives "a.b", and a title with no '.' stays whole; "_" is then appended.
        StringBuilder title = builder.append(kotlin.text.StringsKt.substringBeforeLast(titleBinding.titleView.getText().toString(), '.', titleBinding.titleView.getText().toString())).append('_');
        DurationFormatter formatter = DurationFormatter.INSTANCE;
        SMPl positionService = player.service;
        if (positionService != null) {
            MediaPlayer positionSource = positionService.mediaPlayer;
            if (positionSource != null) {
                position = positionSource.getCurrentPosition();
            }
        }
        // Throws NullPointerException when no player is bound; the dialog has been built by then
        // but is not yet shown.
        Intrinsics.checkNotNull(position);
        // The position in milliseconds goes through DurationFormatter and is appended after "_";
        // EDITABLE lets the user change the suggested name.
        nameInput.setText(title.append(formatter.formatDuration(position.intValue())).toString(), TextView.BufferType.EDITABLE);
        ((TextView) di.findViewById(R.id.di_snap_save)).setOnClickListener(new SaveBitmapListener(player, frame, nameInput, di));
        // A new dialog and a new bitmap are made on every tap.
        di.show();
    }

    public SnapshotClickListener(AcPlayer player) {
        this.player = player;
    }
}
