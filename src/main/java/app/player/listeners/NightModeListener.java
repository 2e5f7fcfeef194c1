/*
 * Switches night mode on and off. Switching on saves the window's current screenBrightness under
 * "SCBR", forces the brightness to 0.0 and paints plVPa with nModeOn. Switching off restores the
 * saved brightness, using 0.5 if nothing was ever saved, and paints nModeOff. Which branch runs
 * depends on the activity's nightMode field, which is not persisted, while the saved brightness is
 * persisted.
 */
package app.player.listeners;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

public final class NightModeListener implements View.OnClickListener {
    public final MainActivity activity;

    public NightModeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.showControlsTemporarily();
        WindowManager.LayoutParams attributes = mainActivity.getWindow().getAttributes();
        // This value is assigned to nightMode at the end of the switch-on path.
        boolean nightModeOn = true;
        if (mainActivity.nightMode) {
            // Restore the brightness saved when night mode was switched on
            attributes.screenBrightness = mainActivity.getPreferences().getFloat("SCBR", 0.5f);
            // Resources.getColor(int, Theme) exists from API 23. Older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                RelativeLayout relativeLayout = mainActivity.binding.plVPa;
                Resources resources = mainActivity.getResources();
                relativeLayout.setBackgroundColor(resources.getColor(R.color.nModeOff, null));
            } else {
                mainActivity.binding.plVPa.setBackgroundColor(mainActivity.getResources().getColor(R.color.nModeOff));
            }
            // Changing the LayoutParams object has no effect until it is set back on the window,
            // and this call must come after the brightness has been assigned.
            mainActivity.getWindow().setAttributes(attributes);
            mainActivity.binding.btNightMode.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_ni_mo_of, mainActivity.getTheme()));
            mainActivity.showMessage("Night Mode Off");
            mainActivity.nightMode = false;
            // The return keeps the switch-on code below from running right after switching off.
            return;
        }
        SharedPreferences.Editor edit = mainActivity.getPreferences().edit();
        // The screenBrightness saved here may be -1, the platform's "no override" value. Restoring
        // -1 later hands the brightness back to the system setting rather than to a fixed level.
        edit.putFloat("SCBR", attributes.screenBrightness).apply();
        attributes.screenBrightness = 0.0f;
        if (Build.VERSION.SDK_INT >= 23) {
            RelativeLayout relativeLayout2 = mainActivity.binding.plVPa;
            Resources resources2 = mainActivity.getResources();
            relativeLayout2.setBackgroundColor(resources2.getColor(R.color.nModeOn, null));
        } else {
            mainActivity.binding.plVPa.setBackgroundColor(mainActivity.getResources().getColor(R.color.nModeOn));
        }
        mainActivity.getWindow().setAttributes(attributes);
        mainActivity.binding.btNightMode.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_ni_mo, mainActivity.getTheme()));
        mainActivity.showMessage("Night Mode ON");
        mainActivity.nightMode = nightModeOn;
    }
}
