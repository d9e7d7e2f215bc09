/*
 * Covers the study-sets screen and its character picker. startAndAdd opens the screen from main
 * and adds one user set, which takes list position 3, where an empty placeholder stood. choose
 * taps that row and picks a dialog option; the tests use 0 to select, 1 for characters, 2 to
 * rename and 3 to delete. Lists are rebuilt off the main thread, so each change is followed by
 * FragmentListLevelTest.await with the adapter captured before it.
 */
package net.jalsaza.android.kanjidraw.kana;

import static net.jalsaza.android.kanjidraw.kana.FragmentListLevelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityStudySetsTest {
	/**
	 * Kept as a controller so a test can pause and resume the activity.
	 */
	ActivityController<ActivityStudySets> c;
	/**
	 * The study-set list; its adapter is captured before each change so that await can detect the
	 * rebuild.
	 */
	ListView lv;

	/** Opens the study sets from the drawer and adds "SS 1" with the button. */
	void startAndAdd() throws Exception {
		ActivityMain m = ActivityMainTest.start();
		m.onNavigationItemSelected(m.mNavigationView.getMenu().findItem(R.id.nav_study_sets));
		c = Robolectric.buildActivity(ActivityStudySets.class, shadowOf(m).getNextStartedActivity()).setup();
		lv = await(c.get(), android.R.id.list, null);
		// Before any user set exists, position 3 holds an empty placeholder.
		assertTrue(((ListItem) lv.getItemAtPosition(3)).isEmpty());
		Adapter old = lv.getAdapter();
		c.get().findViewById(R.id.btn_fab).performClick();
		lv = await(c.get(), android.R.id.list, old);
		assertEquals("SS 1", ((ContainerStudySet) lv.getItemAtPosition(3)).getName());
	}

	/** Taps the user set's row and picks an option of its dialog. */
	void choose(int option) {
		// Position 3 is the row of the first user set.
		lv.performItemClick(null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	ActivityStudySetsCharacterSelection chooseCharacters() {
		choose(1);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		// The picker receives the set's id, which is 1 for the first set added.
		assertEquals(1, i.getIntExtra("ssId", 0));
		return Robolectric.buildActivity(ActivityStudySetsCharacterSelection.class, i).setup().get();
	}

	@Test
	public void addRenameChooseSelectAndDeleteASet() throws Exception {
		startAndAdd();
		ApplicationSuper app = (ApplicationSuper) c.get().getApplication();
		Adapter old = lv.getAdapter();
		choose(2);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_entry_value)).setText("Vowels");
		d.findViewById(R.id.dialog_entry_btn).performClick();
		lv = await(c.get(), android.R.id.list, old);
		assertEquals("Vowels", ((ContainerStudySet) lv.getItemAtPosition(3)).getName());

		// Tapping positions 0 and 2 adds those characters; pausing and resuming the list screen
		// makes it reload.
		GridView gv = await(chooseCharacters(), R.id.grid_view, null);
		gv.performItemClick(null, 0, 0);
		gv.performItemClick(null, 2, 2);
		old = lv.getAdapter();
		c.pause().resume();
		lv = await(c.get(), android.R.id.list, old);
		old = lv.getAdapter();
		choose(0);
		lv = await(c.get(), android.R.id.list, old);
		// Selecting the set stores id 1 both in sp and under state key "12350".
		assertEquals(1, app.sp.getStudySet());
		assertEquals(1, app.getStateVarInt("12350"));
		JalsazaKanjiDrawBean db = new JalsazaKanjiDrawBean(app).open();
		// Compared as sets, so the order returned by getStudySet does not matter.
		assertEquals(new HashSet<>(Arrays.asList(0, 2)), new HashSet<>(Arrays.asList(db.getStudySet(0, 0, Constants.CharacterType.BOTH))));

		old = lv.getAdapter();
		choose(3);
		lv = await(c.get(), android.R.id.list, old);
		assertTrue(((ListItem) lv.getItemAtPosition(3)).isEmpty());
		// After deletion the row is a placeholder again and the database holds no study sets.
		assertEquals(0, db.getStudySets(0, Constants.CharacterType.BOTH).length);
	}

	@Test
	public void gridTapTogglesSearchKeepsMembersEmptySetIsRefused() throws Exception {
		startAndAdd();
		// Selecting the still-empty set is refused with an explanatory dialog.
		choose(0);
		assertEquals("This study set cannot be selected until you add characters to it.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ActivityStudySetsCharacterSelection s = chooseCharacters();
		GridView gv = await(s, R.id.grid_view, null);
		// A fresh install shows only the five level-one characters.
		assertEquals(5, gv.getCount());
		JalsazaKanjiDrawBean db = new JalsazaKanjiDrawBean(s).open();
		gv.performItemClick(null, 1, 1);
		// Each tap toggles membership in the database at once; a second tap on the same cell
		// removes it.
		assertEquals(new HashSet<>(Arrays.asList(1)), db.getCustomStudySet(1));
		gv.performItemClick(null, 1, 1);
		assertTrue(db.getCustomStudySet(1).isEmpty());
		// Adds あ before searching, so the filter can be seen keeping members.
		gv.performItemClick(null, 0, 0);

		Adapter old = gv.getAdapter();
		((EditText) s.findViewById(R.id.grid_view_search)).setText("えか");
		gv = await(s, R.id.grid_view, old);
		// "えか" leaves え, which matches, and あ, kept as a member although it does not match; か is
		// not among the five characters shown.
		assertEquals(2, gv.getCount());
		assertEquals("あ", ((ContainerCharacter) gv.getItemAtPosition(0)).getCharacter());
		assertEquals("え", ((ContainerCharacter) gv.getItemAtPosition(1)).getCharacter());
	}

	@Test
	public void quickTypingShowsEachMatchOnce() throws Exception {
		startAndAdd();
		JalsazaKanjiDrawBean db = new JalsazaKanjiDrawBean(c.get()).open();
		// Unlocking levels 2 to 14 puts か, き, く and け into the grid.
		for (int level = 2; level <= 14; level++) db.unlockLevel(level, Constants.CharacterType.HIRAGANA);
		ActivityStudySetsCharacterSelection s = chooseCharacters();
		GridView gv = await(s, R.id.grid_view, null);
		EditText search = s.findViewById(R.id.grid_view_search);
		// Four quick setText calls each start a search. The loop polls up to 100 times at 50 ms
		// for exactly 4 items, and the joined string shows that results from earlier searches were
		// not repeated.
		for (String text : new String[] { "か", "かき", "かきく", "かきくけ" }) search.setText(text);
		for (int i = 0; i < 100 && gv.getCount() != 4; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < gv.getCount(); i++) shown.append(((ContainerCharacter) gv.getItemAtPosition(i)).getCharacter());
		assertEquals("かきくけ", shown.toString());
	}
}
