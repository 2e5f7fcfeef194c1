/*
 * Observer that launches each IntentSender it receives through the activity, with request code
 * 4147, so the outcome arrives in the activity's result handling. Null values are ignored, and a
 * failed launch is rethrown as an unchecked RuntimeException.
 */
package app.player.listeners;

import android.content.IntentSender;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.MainActivity;

public final class IntentSenderResultCallback implements androidx.lifecycle.Observer {
    public final MainActivity activity;

    public IntentSenderResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onChanged(Object result) {
        MainActivity this$0 = this.activity;
        IntentSender intentSender = (IntentSender) result;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (intentSender != null) {
            try {
                this$0.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
