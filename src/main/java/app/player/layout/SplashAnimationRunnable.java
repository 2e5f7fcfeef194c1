/*
 * Runnable that starts one Animation on the splash screen's icon and on its two text views, all
 * found by id in ASpl.
 */
package app.player.layout;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.ASpl;

public final class SplashAnimationRunnable implements Runnable {
    public final ASpl splashView;
    public final Animation animation;

    @Override
    public final void run() {
        ASpl splashView = this.splashView;
        // All three views are given the same Animation instance rather than a separate one each.
        Animation animation = this.animation;
        ((ImageView) splashView.findViewById(R.id.spl_ic)).startAnimation(animation);
        ((TextView) splashView.findViewById(R.id.spl_ha)).startAnimation(animation);
        ((TextView) splashView.findViewById(R.id.spl_sh)).startAnimation(animation);
    }

    public SplashAnimationRunnable(ASpl splashView, Animation animation) {
        this.splashView = splashView;
        this.animation = animation;
    }
}
