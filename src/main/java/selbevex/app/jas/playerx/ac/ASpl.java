/*
 * Shows a splash screen. It applies the same THEME mapping as AFiOp, makes the layout full-screen,
 * and posts a bounce animation to start 100 ms later. When the animation ends, it chooses the next
 * screen from the OPN flag and the storage permission, then posts a StartIntentRunnable to launch
 * that screen 120 ms later. The animation listener is attached in onCreate on the main thread. The
 * posted runnable cannot run on that same looper until onCreate returns, so the end callback is in
 * place before the animation can start.
 */
package selbevex.app.jas.playerx.ac;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.player.layout.SplashAnimationRunnable;
import app.player.layout.StartIntentRunnable;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class ASpl extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferences prefs;

    /** Exponentially damped cosine oscillation settling at 1. */
    public final class DampedBounceInterpolator implements Interpolator {
        /**
         * Time constant of the exponential decay. Larger values make the swing die out more
         * slowly.
         */
        public double damping;
        /**
         * Angular frequency in radians per unit of input. A value of 20 gives about three full
         * swings as the input goes from 0 to 1.
         */
        public double frequency;

        /**
         * The defaults 1.0 and 10.0 are overwritten at once by the arguments.
         */
        public DampedBounceInterpolator(double damping, double frequency) {
            this.damping = 1.0d;
            this.frequency = 10.0d;
            this.damping = damping;
            this.frequency = frequency;
        }

        @Override
        public float getInterpolation(float input) {
            // Math.pow with 2.718281828459045 raises e to a power, so the result is 1 -
            // e^(-t/damping)·cos(frequency·t). With damping 0.2 and frequency 20, t = 0 gives 0.
            // At t ≈ 0.157 the cosine is -1, giving about 1.456, an overshoot. At t = 1 the result
            // is about 0.997.
            return (float) ((Math.pow(2.718281828459045d, (double) (-input) / this.damping) * -1.0d * Math.cos(this.frequency * ((double) input))) + 1.0d);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int themeId;
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("playerX", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;

        // Read straight from the SharedPreferences just obtained, so no null check is needed here.
        int theme = sharedPreferences.getInt("THEME", DEFAULT_VALUE);
        // Same mapping as AFiOp: 0 gives ThemeA and 1 gives ThemeB. Any other value gives ThemeB
        // only in night mode.
        if (theme != 0) {
            if (theme != 1) {
                Integer nightMode = null;
                Configuration configuration = getResources() == null ? null : getResources().getConfiguration();
                if (configuration != null) {
                    nightMode = Integer.valueOf(configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
                }
                // A null configuration, or any mode other than night, gives ThemeA.
                if (nightMode == null || nightMode.intValue() != Configuration.UI_MODE_NIGHT_YES) {
                    themeId = getResources().getIdentifier("ThemeA", "style", getPackageName());
                } else {
                    themeId = getResources().getIdentifier("ThemeB", "style", getPackageName());
                }
            } else {
                themeId = getResources().getIdentifier("ThemeB", "style", getPackageName());
            }
        } else {
            themeId = getResources().getIdentifier("ThemeA", "style", getPackageName());
        }
        // Set before setContentView so the layout inflates with this theme.
        setTheme(themeId);
        setContentView(R.layout.ac_spl);
        ((ConstraintLayout) findViewById(R.id.spl_pa)).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.up);
        // Damping 0.2 with frequency 20 makes the movement overshoot several times and settle near
        // its end position by the end of the animation.
        final DampedBounceInterpolator dampedBounceInterpolator =
                new DampedBounceInterpolator(0.2d, 20.0d);
        loadAnimation.setInterpolator(dampedBounceInterpolator);
        // The animation is handed to SplashAnimationRunnable, which is posted on the main looper
        // to run 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashAnimationRunnable(this,
                        loadAnimation),  100L
        );

        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation arg0) {
            }
            @Override public void onAnimationRepeat(Animation arg0) {
            }
            @Override public void onAnimationEnd(Animation arg0) {
                Intent intent;
                // The listener reads prefs directly and throws if it is null, as AFiOp.getPrefs
                // does. onCreate sets prefs before the animation can end.
                SharedPreferences preferences = ASpl.this.prefs;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // MainActivity opens only when OPN is true and the storage permission is granted.
                // Otherwise AFiOp opens.
                if (!preferences.getBoolean("OPN", false) || androidx.core.content.ContextCompat.checkSelfPermission(ASpl.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(ASpl.this, AFiOp.class);
                } else {
                    // SMPl is started here only on the MainActivity route. On the other route,
                    // AFiOp starts it itself once the permission is granted.
                    startService(new Intent(ASpl.this,

                                    SMPl.class)
                    );
                    intent =new Intent(ASpl.this,
                                    MainActivity.class
                    );
                }
                // The chosen intent is launched through StartIntentRunnable 120 ms after the
                // animation ends.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new StartIntentRunnable(ASpl.this, intent), 120L);
            }
        });
    }
}
