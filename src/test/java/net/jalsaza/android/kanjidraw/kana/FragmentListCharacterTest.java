/*
 * Checks the character lists opened from the drawer for each syllabary, and that every character
 * in the resource arrays has a stroke template of the listed length. row flattens a list row into
 * one string for comparison, and lockedRows counts rows showing "?" in all three fields.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.jalsaza.android.kanjidraw.utils.KanaDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentListCharacterTest {

	/** The texts of a row: the heading, or character, text1 and text2. */
	static String row(ListView lv, int position) {
		View v = lv.getAdapter().getView(position, null, lv);
		// Position 0 is the heading, which has only a single text.
		if (position == 0) return ActivityMainTest.text(v, R.id.list_heading_text);
		return ActivityMainTest.text(v, R.id.character) + "|" + ActivityMainTest.text(v, R.id.text1)
				+ "|" + ActivityMainTest.text(v, R.id.text2);
	}

	static int lockedRows(ListView lv) {
		int n = 0;
		for (int i = 1; i < lv.getAdapter().getCount(); i++)
			if (row(lv, i).equals("?|?|?")) n++;
		return n;
	}

	@Test
	public void drawerItemsListEachSyllabaryWithLockedRowsHidden() throws Exception {
		ActivityMain a = ActivityMainTest.start();
		ListView lv = FragmentListLevelTest.open(a, R.id.nav_hiragana);
		assertEquals("Hiragana", a.getSupportActionBar().getTitle().toString());
		// 72 rows are one heading and 71 characters; with 5 unlocked, 66 stay locked.
		assertEquals(72, lv.getAdapter().getCount());
		assertEquals("Hiragana", row(lv, 0));
		assertEquals("あ|Strokes: 3  ·  Accuracy: 0.0 %|a  ·  「あさ」", row(lv, 1));
		assertEquals("?|?|?", row(lv, 6));
		assertEquals(66, lockedRows(lv));

		lv = FragmentListLevelTest.open(a, R.id.nav_katakana);
		assertEquals(72, lv.getAdapter().getCount());
		assertEquals("Katakana", row(lv, 0));
		assertEquals("オ", row(lv, 5).substring(0, 1));
		assertEquals(66, lockedRows(lv));
	}

	@Test
	public void everyCharacterHasATemplateWithItsStrokeCount() throws Exception {
		Resources r = RuntimeEnvironment.getApplication().getResources();
		String[] chars = r.getStringArray(R.array.char_view);
		int[] strokes = r.getIntArray(R.array.char_stroke);
		assertEquals(142, chars.length);
		for (int i = 0; i < chars.length; i++) {
			// Looks up a public static field by reflection, named "s0" plus the hex code of the
			// character's first char; for あ (U+3042) that is "s03042".
			String[] t = (String[]) KanaDriver.class.getField("s0" + Integer.toHexString(chars[i].charAt(0))).get(null);
			assertNotNull(chars[i], t);
			assertEquals(chars[i], strokes[i], t.length);
		}
	}
}
