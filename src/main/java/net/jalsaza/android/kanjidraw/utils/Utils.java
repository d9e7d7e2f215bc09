/*
 * Formats time spans and percentages for display and measures the screen's physical diagonal in
 * inches.
 */
package net.jalsaza.android.kanjidraw.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class Utils {

	public static NumberFormat percentFormat = new DecimalFormat("##0.0 %");

	/**
	 * Shows minutes and leftover seconds as mm:ss: 125000 ms is 2 minutes and 125 - 120 = 5
	 * seconds, giving "02:05", and under a minute 45000 gives "00:45".
	 */
	public static String displayTimeLeft(long time) {
		if (time < 60000) return String.format("00:%02d", TimeUnit.MILLISECONDS.toSeconds(time));
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time),
				TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
	}

	public static NumberFormat secondsFormat = new DecimalFormat("##0.00");

    /**
     * Under a minute it shows seconds; under an hour, minutes with seconds dropped when zero;
     * under a day, hours with minutes dropped when zero; under 30 days, days; otherwise the
     * timestamp's date. For example, 125000 ms ago gives "2 m 5 s ago".
     */
    public static String testTime(long time) {
        long difference = System.currentTimeMillis() - time;
        if (difference < 60000) {
            return String.format("%d s", TimeUnit.MILLISECONDS.toSeconds(difference)) + " ago";
        } else if (difference < 3600000 && TimeUnit.MILLISECONDS.toSeconds(difference) % 60 == 0) {
            return String.format("%d m", TimeUnit.MILLISECONDS.toMinutes(difference)) + " ago";
        } else if (difference < 3600000) {
            return String.format("%d m %d s", TimeUnit.MILLISECONDS.toMinutes(difference),
                    TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference))) + " ago";
        } else if (difference < 86400000 && TimeUnit.MILLISECONDS.toMinutes(difference) % 60 == 0) {
            return String.format("%d h", TimeUnit.MILLISECONDS.toHours(difference)) + " ago";
        } else if (difference < 86400000) {
            return String.format("%d h %d m", TimeUnit.MILLISECONDS.toHours(difference),
                    TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference))) + " ago";
        } else if (difference < 2592000000L) {
            return String.format("%d days", TimeUnit.MILLISECONDS.toDays(difference)) + " ago";
        } else {
            return new SimpleDateFormat("MMM dd, yyyy").format(time);
        }
    }

	/**
	 * Pixels divided by per-axis dpi give inches: 1080/420 ≈ 2.57 and 1920/420 ≈ 4.57, so the
	 * diagonal is about 5.24.
	 */
	public static float getDiagonalInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float widthInches = dm.widthPixels / dm.xdpi;
		float heightInches = dm.heightPixels / dm.ydpi;
		return (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
	}

	public static String displayPercentage(int portion, int total) {
		// The zero check avoids dividing by zero; otherwise the pattern's % sign multiplies by
		// 100, so 1 of 3 gives "33.3 %".
		if (total == 0) return "0 %";
		return percentFormat.format((float) portion / total);
	}

}
