/*
 * Records plV's current layout width as the activity's baseWidth and stores in widthRange how much
 * narrower it is than screenWidth. Example: screenWidth 1080 and width 600 give widthRange 480.
 */
package app.player.listeners;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import selbevex.app.jas.playerx.MainActivity;

public final class LayoutWidthRunnable implements Runnable {
    public final MainActivity activity;

    public LayoutWidthRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MainActivityBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This is the layout parameter, not the measured width, so MATCH_PARENT or WRAP_CONTENT
        // come through as their negative constants, -1 and -2.
        int width = binding.plV.getLayoutParams().width;
        this$0.baseWidth = width;
        this$0.widthRange = this$0.screenWidth - width;
    }
}
