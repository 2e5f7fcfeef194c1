package app.player.listeners;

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
        int i = MainActivity.NONE;

        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        MainActivityBinding binding = mainActivity .binding;
        if (binding != null) {
            // View.SYSTEM_UI_FLAG bits for low profile, hide navigation, fullscreen, layout
            // stable, layout hide navigation and immersive sticky, 4871 combined.
            binding.bs.setSystemUiVisibility(1 | 2 | 4 | 256 | 512 | 4096);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

}
