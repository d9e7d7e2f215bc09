/*
 * Drives ActivityMain under Robolectric through two flows. In the first, stopping the activity
 * schedules a study-reminder alarm and starting it again cancels that alarm. Firing the alarm's
 * broadcast then posts a notification and schedules a new alarm. In the second, the rate-me dialog
 * shows only after both the launch-count and days-since-first-launch thresholds are passed, and it
 * does not return after no-thanks.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndRateMeTest {

	@Test
	public void leavingArmsTheReminderWhichNamesACharacterAndRearms() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		assertNull(alarms.getNextScheduledAlarm());
		main.pause().stop();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The extra minute absorbs the milliseconds that pass between scheduling and this line
		// before integer division by a day; a trigger 172799990 ms away gives (172799990 + 60000)
		// / 86400000 = 2, not 1.
		long days = (alarm.getTriggerAtMs() - System.currentTimeMillis() + 60000) / 86400000L;
		assertTrue(days == 2 || days == 4);
		main.start();
		// Coming back to the foreground must cancel the pending reminder.
		assertNull(alarms.getNextScheduledAlarm());
		main.stop();

		// Emptying the list means the final non-null check can only pass if onReceive schedules a
		// new alarm itself.
		alarms.getScheduledAlarms().clear();
		// Delivers the alarm's saved intent directly, as the system would when the alarm triggers.
		new ReminderBroadcast().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("STUDY_REMINDER", n.getChannelId());
		assertTrue(shadowOf(n).getContentTitle().toString().matches("Time to practise your hiragana! Do you remember [aiueo]\\?"));
		assertNotNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void rateMeShowsPastTheThresholdsUntilNoThanks() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// Seven launches after the next start, but the first-launch date is still today, so the
		// day threshold keeps the dialog hidden.
		prefs.edit().putLong("launch_count", 6).commit();
		ActivityMainTest.start(); // the 7th launch, but on the first day
		assertNull(ShadowDialog.getLatestDialog());

		// Backdating the first launch by four days passes the day threshold as well.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		ActivityMainTest.start();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.dialog_btn_no_thanks).performClick();
		assertFalse(rate.isShowing());

		// After no-thanks, a further launch must show no new dialog, so the latest dialog stays
		// the same one and only one dialog was ever shown.
		ActivityMainTest.start();
		assertEquals(rate, ShadowDialog.getLatestDialog());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
