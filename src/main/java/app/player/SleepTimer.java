/*
 * Counts down a sleep period in one-second ticks, writing the remaining time to the SMPl label and
 * marking the timer as running. When time runs out it stops the media player, shows a stop
 * message, clears the running flag and lets the screen turn off again.
 */
package app.player;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.service.SMPl;

public final class SleepTimer extends CountDownTimer {
    public final SMPl playerService;

    public SleepTimer(SMPl playerService, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.playerService = playerService;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //called every second, which is used to update display
        if (playerService.sleepTimerLabel != null) {
            // Each field is the remainder after removing the larger units: 3,725,000 ms gives 1
            // hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as 01:02:05.
            String remaining = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            Intrinsics.checkNotNullExpressionValue(remaining, "java.lang.String.format(format, *args)");
            playerService.sleepTimerLabel.setText(Intrinsics.stringPlus("Timer Active : ", remaining));
        }
        // The flag is set on every tick, even when the label is null.
        playerService.sleepTimerRunning = true;
    }

    @Override
    public void onFinish() {
        if (playerService.mediaPlayer != null) playerService.mediaPlayer.stop();
        if (playerService.sleepTimerLabel != null) playerService.sleepTimerLabel.setText("Timer Stop");
        playerService.sleepTimerRunning = false;
        if (playerService.textureView != null) playerService.textureView.setKeepScreenOn(false);
    }

}
