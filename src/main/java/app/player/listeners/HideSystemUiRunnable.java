/*
 * Runnable that puts the screen into sticky immersive full screen by setting system UI flags on
 * the binding's bs view: the status and navigation bars are hidden, the layout stays stable as if
 * they were there, and bars brought back by a swipe hide again by themselves. The binding is read
 * at run time, and a null binding throws an uninitialized-property exception.
 */
package app.player.listeners;

import android.view.View;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;

// Hides the system UI
public final class HideSystemUiRunnable implements Runnable {
    public final MainActivity activity ;

    public HideSystemUiRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        MainActivity mainActivity = activity;

        MainActivityBinding binding = mainActivity .binding;
        if (binding != null) {
            binding.bs.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

}
