/*
 * Turns a millisecond count into clock text: "HH:MM:SS " when at least one full hour is present,
 * otherwise "MM:SS ", with a trailing space either way. formatDurationWithSign can put a "-" in
 * front and lets the hour count grow without limit, while formatDuration wraps hours at 24. Both
 * methods are static, so calling them through INSTANCE works the same as a static call.
 */
package app.format;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormatter {
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    public static String formatDurationWithSign(long duration, boolean negativeOrPositive) {

        // Each unit counts the whole span from zero, and the format arguments subtract the larger
        // unit to get remainders. For example, 3,723,000 ms gives 1 hour, 62 minutes and 3723
        // seconds, which prints "01:02:03 ".
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        String hms;
        if (hours > 0L) {
            hms = String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d:%02d",
                    negativeOrPositive ? "-" : "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
            );
        } else {
            hms = String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d",
                    negativeOrPositive ? "-" : "",
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
            );
        }

        return hms + " ";
    }

    public static String formatDuration(long duration) {
        // Works in whole seconds and takes remainders per unit, so whole days are dropped. For
        // example, 90,061,000 ms gives 90061 s, which prints "01:01:01 ", and 65,000 ms prints
        // "01:05 ".
        long delta = duration / 1000;
        long seconds = delta % 60;
        long minutes = delta / 60 % 60;
        long hours = delta / 3600 % 24;

        String hms;
        if (hours > 0L) {
            hms = String.format("%02d:%02d:%02d ", hours, minutes, seconds);
        } else {
            hms = String.format("%02d:%02d ", minutes, seconds);
        }

        return hms;
    }

}
