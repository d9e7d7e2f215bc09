/*
 * Marks the level-one gold achievement, then opens the achievements list from the drawer. The
 * marked row must show its stored date in the gold text color, and every other row must show N/A.
 */
package net.jalsaza.android.kanjidraw.kana;

import static net.jalsaza.android.kanjidraw.kana.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentListAchievementsTest {

	@Test
	public void achievedRowShowsItsDateInGoldTheOthersNA() throws Exception {
		ActivityMain a = ActivityMainTest.start();
		ApplicationSuper app = (ApplicationSuper) a.getApplication();
		int gold = a.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_LEVEL_1_ID);
		app.markAchievement(gold);
		ListView lv = FragmentListLevelTest.open(a, R.id.nav_achievements);
		int[] ids = a.getResources().getIntArray(R.array.achievement_id);
		assertEquals(ids.length, lv.getCount());
		// The stored date starts with a yyyy-MM-dd date followed by a space.
		assertTrue(app.getAchievementDate(gold).matches("\\d{4}-\\d\\d-\\d\\d .*"));
		for (int i = 0; i < ids.length; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Only the marked id gets a date; every other row reads N/A.
			assertEquals(ids[i] == gold ? app.getAchievementDate(gold) : "N/A", text(row, R.id.row_level_text2));
			if (ids[i] == gold)
				assertEquals(a.getResources().getColor(R.color.gold), ((TextView) row.findViewById(R.id.row_level_text1)).getCurrentTextColor());
		}
	}
}
