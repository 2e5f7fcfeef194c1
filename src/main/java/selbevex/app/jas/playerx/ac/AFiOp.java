/*
 * Sets up a first-run screen. It picks a theme from the "playerX" preferences, shows a full-screen
 * layout whose button gets a StartAppClickListener, and reacts to the result of permission request
 * 101. When that request is granted, it starts the SMPl service, stores OPN as true, opens
 * MainActivity and closes itself. onCreate must assign prefs before getPrefs is called, because
 * getPrefs throws while prefs is still null.
 */
package selbevex.app.jas.playerx.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.player.layout.StartAppClickListener;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class AFiOp extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until onCreate assigns it. Read it through getPrefs, which throws instead of returning
     * null.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        int themeId;
        super.onCreate(bundle);

        SharedPreferences sharedPreferences = getSharedPreferences("playerX", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        // THEME 0 gives ThemeA and 1 gives ThemeB. Any other stored value, for example 2, follows
        // the system night mode. With nothing stored, the default 0 applies, which gives ThemeA.
        switch (getPrefs().getInt("THEME", DEFAULT_VALUE)) {
            case 0:
                themeId = getResources().getIdentifier("ThemeA", "style", getPackageName());
                break;
            case 1:
                themeId = getResources().getIdentifier("ThemeB", "style", getPackageName());
                break;
            default:
                Integer nightMode = null;
                Configuration configuration = getResources() == null ? null : getResources().getConfiguration();
                if (configuration != null) {
                    nightMode = Integer.valueOf(configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
                }
                // Night mode gives ThemeB. An unknown or day
                // mode falls back to ThemeA.
                if (nightMode == null || nightMode.intValue() != Configuration.UI_MODE_NIGHT_YES) {
                    themeId = getResources().getIdentifier("ThemeA", "style", getPackageName());
                    break;
                } else {
                    themeId = getResources().getIdentifier("ThemeB", "style", getPackageName());
                    break;
                }
        }
        // The theme is set before setContentView so the layout is inflated with the chosen style.
        setTheme(themeId);
        // The root and the button are looked up only after the layout is set. The root gets sticky
        // immersive flags that hide the status and navigation bars.
        setContentView(R.layout.ac_fi_op);
        ((ConstraintLayout) findViewById(R.id.ac_fi_op_pa)).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ((TextView) findViewById(R.id.fi_op_al_bt)).setOnClickListener(new StartAppClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request 101 with a non-empty result whose first entry is granted. A
        // denial leaves this screen open.
        if (requestCode == 101 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, SMPl.class));
            // Saving OPN lets ASpl send later launches straight to MainActivity for as long as the
            // storage permission stays granted.
            getPrefs().edit().putBoolean("OPN", true).apply();
            startActivity(new Intent(this, MainActivity.class));
            startService(new Intent(this, SMPl.class));
            finish();
        }
    }

    /**
     * Returns prefs once it is set. Otherwise the Kotlin intrinsic throws an
     * UninitializedPropertyAccessException naming "pref", so the trailing throw is never reached.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pref");
        throw null;
    }
}
