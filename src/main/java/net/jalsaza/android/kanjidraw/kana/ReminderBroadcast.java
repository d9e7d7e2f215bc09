/*
 * On each alarm broadcast, picks a random new character from the database and posts a low-priority
 * reminder about it, which opens ActivityMain when tapped. It then schedules the next broadcast to
 * this same receiver 2 or 4 days later. When no new character exists, nothing is posted but the
 * next reminder is still scheduled, so the chain of alarms goes on. Both PendingIntents use
 * request code 0 and FLAG_UPDATE_CURRENT, so each one replaces any earlier matching intent instead
 * of adding another.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

public class ReminderBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Opens app if notification tapped
		Intent onClickIntent = new Intent(context, ActivityMain.class);
		PendingIntent mPendingOnClickIntent;

		// FLAG_IMMUTABLE exists only from API 23, so older versions pass FLAG_UPDATE_CURRENT
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPendingOnClickIntent = PendingIntent.getActivity(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			mPendingOnClickIntent = PendingIntent.getActivity(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		ApplicationSuper mSuper = (ApplicationSuper) context.getApplicationContext();
		JalsazaKanjiDrawBean kjdb = new JalsazaKanjiDrawBean(context);
		kjdb.open();
		// -1 means there is no new character: nothing is posted then, and the next reminder is
		// scheduled.
		int charIdx = kjdb.getRandomNewCharacter(-1, null);
		ContainerCharacter cc = new ContainerCharacter();
		// The status, including the character's type, is read before the database is closed,
		// because the type is needed later for the message.
		kjdb.getStatusInfo(cc, charIdx);
		kjdb.close();

		if (charIdx > -1) {
			// charIdx indexes the parallel char_view and char_english arrays, so both arrays must
			// keep the same order as the database indices.
			cc.setCharacter(mSuper.getResources().getStringArray(R.array.char_view)[charIdx]);
			cc.setEnglish(mSuper.getResources().getStringArray(R.array.char_english)[charIdx]);
		} else {
			createOrCancelNotificationReminder(context);
			return;
		}

		// The %KANA% placeholder becomes "hiragana" or "katakana", and then the English text and
		// "?" are appended.
		String kana = context.getResources().getString(R.string.reminder_description).replace("%KANA%",
				(cc.getType() == Constants.CharacterType.HIRAGANA ? "hiragana" : "katakana"));
		kana += " " + cc.getEnglish() + "?";

		Notification notification = new NotificationCompat.Builder(context, "STUDY_REMINDER")
				.setSmallIcon(R.drawable.ic_reminder)
				.setContentTitle(kana)
				.setPriority(NotificationCompat.PRIORITY_LOW)
				.setCategory(NotificationCompat.CATEGORY_REMINDER)
				.setContentIntent(mPendingOnClickIntent)
				.setAutoCancel(true)
				.build();

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		// The fixed id 1 means a new reminder replaces any earlier one still showing.
		notificationManager.notify(1, notification);

		// Schedule the next reminder
		createOrCancelNotificationReminder(context);
	}

	// Schedule the reminder broadcast with the alarm manager
	private void createOrCancelNotificationReminder(Context context) {
		Intent notificationIntent = new Intent(context, ReminderBroadcast.class);
		PendingIntent pendingIntent;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long futureInMillis;
		Random rand = new Random();

		// Set new Alarm randomly 2 or 4 days from now
		futureInMillis = ((rand.nextInt(2) + 1) * 86400000L * 2);

		// set is a one-shot alarm; the chain continues only because onReceive calls this again
		// each time. RTC_WAKEUP can wake the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + futureInMillis, pendingIntent);
	}
}
