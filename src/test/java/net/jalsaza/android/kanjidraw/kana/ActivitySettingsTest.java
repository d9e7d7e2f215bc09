/*
 * Exercises the settings screen opened from main's drawer. It checks preference summaries and
 * titles rewritten by change listeners, the reset-progress confirmation, and a purchase passed
 * straight to onPurchasesUpdated. open is a shared helper that other test classes use for any
 * drawer screen. progressAndLocked reads character 0's correct count and the locked total through
 * a fresh database bean.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

	/** Opens a screen from ActivityMain's drawer as the user does. */
	static <T extends Activity> T open(int navId, Class<T> cls) {
		ActivityMain a = ActivityMainTest.start();
		a.onNavigationItemSelected(a.mNavigationView.getMenu().findItem(navId));
		// The screen is built from the exact intent main started for the drawer item.
		T t = Robolectric.buildActivity(cls, shadowOf(a).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return t;
	}

	static Preference pref(ActivitySettings s, String key) {
		// The preferences belong to the PreferenceFragmentCompat hosted in the R.id.settings
		// container.
		return ((PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference(key);
	}

	static int[] progressAndLocked(ApplicationSuper app) {
		JalsazaKanjiDrawBean db = new JalsazaKanjiDrawBean(app).open();
		ContainerCharacter cc = new ContainerCharacter();
		db.getStatusInfo(cc, 0);
		// The locked total counts both syllabaries.
		int locked = db.getTotalLockedUnlocked(1, Constants.CharacterType.BOTH);
		db.close();
		return new int[] { cc.getCorrect(), locked };
	}

	@Test
	public void summariesTitlesAndResetOfProgress() {
		ActivitySettings s = open(R.id.nav_settings, ActivitySettings.class);
		ApplicationSuper app = s.mSuper;
		Preference tolerance = pref(s, "strokeTolerenceV4");
		assertEquals("Normal", tolerance.getSummary().toString());
		// callChangeListener runs the preference's listener and returns whether the change is
		// accepted; the value "2.0" yields the "Very lenient" summary.
		assertTrue(tolerance.callChangeListener("2.0"));
		assertEquals("Very lenient", tolerance.getSummary().toString());
		Preference visibility = pref(s, "bkgdVisibility");
		assertEquals("Template visibility 100%", visibility.getTitle().toString());
		// For visibility the listener rewrites the title, which carries the percent, rather than
		// the summary.
		visibility.callChangeListener(40);
		assertEquals("Template visibility 40%", visibility.getTitle().toString());
		assertEquals("Template visibility at gold 10%", pref(s, "zeroTransparencyOverride").getTitle().toString());

		JalsazaKanjiDrawBean db = new JalsazaKanjiDrawBean(app).open();
		db.markCorrect(0);
		db.close();
		// Moves the study set and state key "12350" to 3, so the reset can be seen returning both
		// to 10000.
		app.sp.setStudySet(3);
		app.setStateVarInt("12350", 3);
		assertEquals(1, progressAndLocked(app)[0]);
		pref(s, "resetDatabase").performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming runs the reset; idling lets its posted work finish before progress is read.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, progressAndLocked(app)[0]);
		assertEquals(10000, app.sp.getStudySet());
		assertEquals(10000, app.getStateVarInt("12350"));
	}

	@Test
	public void unpaidUntilBillingReportsAPurchase() throws Exception {
		ActivitySettings s = open(R.id.nav_settings, ActivitySettings.class);
		ApplicationSuper app = s.mSuper;
		// Both static flags start false, so both purchase entries show their unpaid titles and 132
		// characters are locked.
		assertFalse(ApplicationSuper.CHARACTER_UNLOCK);
		assertFalse(ApplicationSuper.ADS_REMOVED);
		assertEquals("Remove ads", pref(s, "purchase").getTitle().toString());
		assertEquals("Unlock all characters", pref(s, "purchaseUnlock").getTitle().toString());
		assertEquals(132, progressAndLocked(app)[1]);

		// test-only: billing reports a bought unlock, as the store would after the purchase flow
		Purchase bought = new Purchase("{\"productId\":\"character.unlock\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
		// An OK response with the character.unlock purchase is handled as if the store had
		// completed the flow.
		s.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(bought));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ApplicationSuper.CHARACTER_UNLOCK);
		assertTrue(app.getStateVarBoolean("character.unlock"));
		// The unlock sets the static flag and the stored boolean and leaves no character locked,
		// while the ad-removal title is unchanged.
		assertEquals(0, progressAndLocked(app)[1]);
		assertEquals("All characters unlocked", pref(s, "purchaseUnlock").getTitle().toString());
		assertEquals("Remove ads", pref(s, "purchase").getTitle().toString());
	}
}
