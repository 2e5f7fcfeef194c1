/*
 * On tap, either asks for READ_EXTERNAL_STORAGE with request code 101 or, once that permission is
 * granted, continues into the app. To continue, it starts the SMPl service, stores OPN as true in
 * prefs, opens MainActivity and finishes this activity.
 */
package app.player.layout;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.ac.AFiOp;
import selbevex.app.jas.playerx.service.SMPl;

public final class StartAppClickListener implements View.OnClickListener {
    public final AFiOp activity;

    @Override
    public final void onClick(View view) {
        AFiOp activity = this.activity;
        // Any value other than 0 (PERMISSION_GRANTED) means the permission is not held yet.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
            // Each requested name must be non-empty; the single literal here always passes.
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 101 tags the result; this tap does not go on into the app after
                // asking.
                activity.requestPermissions(permissions, 101);
            } else {
                // Older platforms deliver the permission result through the compat runnable
                androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 101);
            }
        } else {
            activity.startService(new Intent(activity, SMPl.class));
            activity.getPrefs().edit().putBoolean("OPN", true).apply();
            activity.startActivity(new Intent(activity, MainActivity.class));
            // finish takes this screen off the back stack, so Back from MainActivity does not
            // return here.
            activity.finish();
        }
    }

    public StartAppClickListener(AFiOp activity) {
        this.activity = activity;
    }
}
