/*
 * Checks main's statistics screen on a fresh install, the hiragana and katakana switches that set
 * and persist the study mode, and fragment restore after recreation. start launches main and
 * drains its looper. text reads a TextView's string, and other test classes reuse both helpers.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import net.jalsaza.android.kanjidraw.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	static ActivityMain start() {
		ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void freshInstallShowsLevelOneAndNothingRanked() {
		ActivityMain a = start();
		View v = a.findViewById(R.id.main_view_content_frame);
		assertEquals("あ い う え お ", text(v, R.id.stats_tab_current_level_characters_hiragana));
		assertEquals("Level 1 of 14", text(v, R.id.stats_tab_current_level_number_hiragana));
		assertEquals(View.GONE, v.findViewById(R.id.stats_tab_current_level_characters_katakana).getVisibility());
		assertEquals("0.0 %", text(v, R.id.stats_tab_accuracy));
		for (int id : new int[] { R.id.stats_tab_gold_count_total, R.id.stats_tab_silver_count_total, R.id.stats_tab_bronze_count_total })
			assertEquals("0", text(v, id));
		// A fresh install unlocks 5 characters per syllabary and locks 66 in each. Across both
		// syllabaries that is 10 unranked and 132 locked, and 132 of 142 characters gives 93.0 %.
		assertEquals("5", text(v, R.id.stats_tab_unranked_count_hiragana));
		assertEquals("10", text(v, R.id.stats_tab_unranked_count_total));
		assertEquals("66", text(v, R.id.stats_tab_locked_count_katakana));
		assertEquals("132", text(v, R.id.stats_tab_locked_count_total));
		assertEquals("93.0 %", text(v, R.id.stats_tab_locked_percent));
		assertEquals("Statistics", a.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void switchesSetSaveAndRestoreTheStudyMode() {
		ActivityMain a = start();
		ApplicationSuper app = (ApplicationSuper) a.getApplication();
		// Checking katakana while hiragana stays on gives BOTH; unchecking hiragana then leaves
		// KATAKANA alone.
		a.mCheckKatakana.setChecked(true);
		assertEquals(Constants.CharacterType.BOTH, app.sp.getCharacterMode());
		a.mCheckHiragana.setChecked(false);
		assertEquals(Constants.CharacterType.KATAKANA, app.sp.getCharacterMode());
		assertEquals(1, app.getStateVarInt("12345"));
		View v = a.findViewById(R.id.main_view_content_frame);
		assertEquals(View.GONE, v.findViewById(R.id.stats_tab_current_level_characters_hiragana).getVisibility());
		assertEquals("ア イ ウ エ オ ", text(v, R.id.stats_tab_current_level_characters_katakana));

		// Replacing sp drops the in-memory mode, so the KATAKANA seen after the restart must come
		// from what main persisted.
		app.sp = new StudyProperties(); // a new process
		ActivityMain b = start();
		assertEquals(Constants.CharacterType.KATAKANA, app.sp.getCharacterMode());
		assertTrue(b.mCheckKatakana.isChecked());
		assertFalse(b.mCheckHiragana.isChecked());
	}

	@Test
	public void recreatingKeepsTheOneRestoredFragment() {
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		c.get().onNavigationItemSelected(c.get().mNavigationView.getMenu().findItem(R.id.nav_levels));
		shadowOf(Looper.getMainLooper()).idle();
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> shown = c.get().getSupportFragmentManager().getFragments();
		// Exactly one fragment after recreate shows that the restored FragmentListLevel was not
		// joined by a second one created during onCreate.
		assertEquals(1, shown.size());
		assertTrue(shown.get(0) instanceof FragmentListLevel);
	}
}
