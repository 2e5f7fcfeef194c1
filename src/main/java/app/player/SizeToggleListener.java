/*
 * Handles a tap on the size button of a floating player. It shows the SMPl instance's controls
 * view and restarts a 2000 ms hide timer. It then advances the shared overlaySize counter and
 * applies it twice: first as the button's icon, then as a new width and height for rootView,
 * pushed through mWindowManager. All this state lives on the SMPl object, so the next click
 * continues the cycle from where this one left it.
 */
package app.player;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Both references are fixed at construction, so one listener serves one SMPl instance and one icon
 * view.
 */
public final class SizeToggleListener implements View.OnClickListener {
    public final SMPl playerService;
    public final ImageView imageView;

    public SizeToggleListener(SMPl playerService, ImageView imageView) {
        this.playerService = playerService;
        this.imageView = imageView;
    }

    /*show media player controls, then step to the next player size*/
    @Override
    public final void onClick(View view) {
        SMPl playerService = this.playerService;
        ImageView imageView = this.imageView;
        int serviceState = SMPl.serviceState;
        //counter n = n>=3 ? 1 : n+1
        //1: full width
        //2: half width
        //3: two thirds width

        //show controls
        View controls = playerService.controlsView;
        if (controls != null) controls.setVisibility(View.VISIBLE);

        // Removing the pending hide before posting a new one keeps a single hide queued, so
        // repeated taps keep the controls visible until 2000 ms after the last tap.
        playerService.hideHandler.removeCallbacks(playerService.hideRunnable);
        playerService.hideHandler.postDelayed(playerService.hideRunnable, 2000);

        //resize
        if (playerService.overlaySize >= 3) playerService.overlaySize = 1;
        else playerService.overlaySize += 1;
        // overlaySize cycles 1, 2, 3, 1. Any value of 3 or more resets to 1, and any lower value
        // just increments, so 0 gives 1. The icon and the size below read the same value, so they
        // stay in step.
        switch (playerService.overlaySize) {
            case 1:
                imageView.setImageResource(R.drawable.z_ic_service_siza_a);
                break;
            case 2:
                imageView.setImageResource(R.drawable.z_ic_service_siza_b);
                break;
            case 3:
                imageView.setImageResource(R.drawable.z_ic_service_siza_c);
                break;
        }
        ViewGroup.LayoutParams layoutParams = playerService.rootView == null
                ? null : playerService.rootView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        // mWindowManager must be set before any click; if it is null this throws the Kotlin
        // uninitialized-property exception and nothing is resized, though the counter and icon
        // have already changed above.
        if (playerService.mWindowManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
            throw null;
        }
        playerService.mWindowManager.getDefaultDisplay().getMetrics(metrics);
        switch (playerService.overlaySize) {
            case 1:
                //full width view
                if (layoutParams != null) {
                    // Sizes derive from screenMinSide at close to a 16:9 ratio; with 1080 this
                    // gives 1080 by 604, since the int cast drops the .8 of 604.8.
                    layoutParams.width = playerService.screenMinSide;
                    layoutParams.height = (int) (playerService.screenMinSide * 0.56D);
                }
                break;
            case 2:
                //half width view
                if (layoutParams != null) {
                    // With 1080 this gives width 540 and height 302, from 302.4 truncated.
                    layoutParams.width = (int) (playerService.screenMinSide / 2d);
                    layoutParams.height = (int) (playerService.screenMinSide * 0.28D);
                }
                break;
            case 3:
                //two thirds width view
                if (layoutParams != null) {
                    // With 1080 this gives width 723 from 723.6 and height 410 from 410.4; the
                    // casts truncate rather than round.
                    layoutParams.width = (int) (playerService.screenMinSide * 0.67D);
                    layoutParams.height = (int) (playerService.screenMinSide * 0.38D);
                }
                break;
        }
        if (playerService.mWindowManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
            throw null;
        }
        playerService.mWindowManager.updateViewLayout(playerService.rootView, layoutParams);
    }
}
