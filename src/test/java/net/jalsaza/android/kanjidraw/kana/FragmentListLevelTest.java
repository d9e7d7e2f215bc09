/*
 * await drains the main looper and polls until a list built in the background gets a new adapter;
 * open selects a drawer item and waits for its list. Other test classes share both helpers. The
 * test checks the levels list in both-syllabary mode.
 */
package net.jalsaza.android.kanjidraw.kana;

import static net.jalsaza.android.kanjidraw.kana.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentListLevelTest {

	/** Waits until the list built on the background thread has an adapter other than old. */
	static <T extends AbsListView> T await(Activity a, int id, Adapter old) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		T v = a.findViewById(id);
		// Waits up to 100 rounds of 50 ms (about 5 s) and returns the view even on timeout, so a
		// late list shows up as a failing assertion in the caller.
		for (int i = 0; i < 100 && (v.getAdapter() == null || v.getAdapter() == old); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return v;
	}

	static ListView open(ActivityMain a, int item) throws InterruptedException {
		a.onNavigationItemSelected(a.mNavigationView.getMenu().findItem(item));
		return await(a, android.R.id.list, null);
	}

	@Test
	public void freshInstallInModeBothListsLevelOneOfEachSyllabary() throws Exception {
		ActivityMain a = ActivityMainTest.start();
		a.mCheckKatakana.setChecked(true);
		ListView lv = open(a, R.id.nav_levels);
		// Four rows: a heading and a level-one row for each syllabary.
		assertEquals(4, lv.getCount());
		assertEquals("Katakana", ((ListHeading) lv.getItemAtPosition(2)).getName());
		assertEquals("あ い う え お ", text(lv.getAdapter().getView(1, null, lv), R.id.row_level_text2));
		assertEquals("ア イ ウ エ オ ", text(lv.getAdapter().getView(3, null, lv), R.id.row_level_text2));
		// An unlocked level row is drawn in the enabled_list color.
		assertEquals(a.getResources().getColor(R.color.enabled_list),
				((android.widget.TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.row_level_text1)).getCurrentTextColor());
	}
}
