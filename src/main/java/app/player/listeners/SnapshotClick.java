/*
 * Click listener that captures the current video frame and opens a dialog to save it. It reads a
 * bitmap from the binding's plV texture view at the media player's video width and height, shows
 * it in the dialog with Glide, and fills the name field with the shown title minus its last
 * extension, an underscore and the formatted playback position. Cancel dismisses the dialog
 * through DialogDismissClick, and save hands the bitmap, name field and dialog to SaveBitmapClick.
 */
package app.player.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import app.format.DurationFormatter;
import app.ui.helpers.ViewHelpers;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

// Snapshot button
public final class SnapshotClick implements View.OnClickListener {
    public final MainActivity activity;

    public SnapshotClick(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;
        mainActivity.showControlsTemporarily();
        MainActivityBinding binding = mainActivity .binding;
        if (binding  == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextureView textureView = binding.plV;
        SMPl playerService = mainActivity .playerService ;
        MediaPlayer mediaPlayer;
        // Without a bound service or player the width is null and checkNotNull throws, so a
        // snapshot needs an active player.
        Integer videoWidth = playerService != null && (mediaPlayer = playerService.mediaPlayer) != null ? mediaPlayer.getVideoWidth() : null;
        Intrinsics.checkNotNull(videoWidth);
        SMPl playerService2 = mainActivity .playerService ;
        MediaPlayer mediaPlayer2;
        Integer videoHeight = playerService2 != null && (mediaPlayer2 = playerService2.mediaPlayer) != null ? mediaPlayer2.getVideoHeight() : null;
        Intrinsics.checkNotNull(videoHeight);
        // Asking for the video's dimensions gives a bitmap at the video's size, scaled from the
        // view, rather than at the view's on-screen size.
        Bitmap bitmap = textureView.getBitmap(videoWidth, videoHeight);
        Intrinsics.checkNotNull(bitmap);

        Dialog di = new Dialog(mainActivity);
        Window window = di.getWindow();
        if (window != null) {
            ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        di.setContentView(R.layout.z_di_snap);

        ((TextView) di.findViewById(R.id.di_snap_cancel)).setOnClickListener( new DialogDismissClick(di));

        EditText  editText  = (EditText) di.findViewById(R.id.snap_title);

        ((RequestBuilder) Glide.with(mainActivity).load(bitmap).placeholder(R.drawable.ic_mo)).into((ImageView) di.findViewById(R.id. snap_iv));
        StringBuilder builder = new StringBuilder();
        MainActivityBinding binding2 = mainActivity .binding;
        if (binding2  != null) {
            // With the full title as fallback, a title without a dot is kept whole; e.g. clip.mp4
            // gives clip_ and holiday gives holiday_.
            builder.append(kotlin.text.StringsKt.substringBeforeLast(binding2.titleTv.getText().toString(), '.', binding2.titleTv.getText().toString())).append('_');
            SMPl playerService3 = mainActivity .playerService ;
            MediaPlayer mediaPlayer3;
            Integer currentPosition = playerService3 != null && (mediaPlayer3 = playerService3.mediaPlayer) != null ? mediaPlayer3.getCurrentPosition() : null;

            Intrinsics.checkNotNull(currentPosition );


            // The position is read once here, so the name keeps the time the button was pressed
            // even as playback goes on.
            editText .setText(builder.append(DurationFormatter.formatDuration(currentPosition .intValue())).toString(), TextView.BufferType.EDITABLE);
            ((TextView) di.findViewById(R.id.di_snap_save)).setOnClickListener( new SaveBitmapClick(mainActivity,  bitmap, editText, di));
            di .show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
