/*
 * Robolectric tests of JalsazaKanjiDrawBean, the database behind the screens. They cover the fresh
 * state, scoring and level unlocking, and study sets narrowing the random pick.
 */
package net.jalsaza.android.kanjidraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.ContainerCharacter;
import net.jalsaza.android.kanjidraw.kana.ContainerLevel;
import net.jalsaza.android.kanjidraw.kana.ContainerStudySet;
import net.jalsaza.android.kanjidraw.utils.Constants.CharacterType;
import net.jalsaza.android.kanjidraw.utils.ForcedLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalsazaKanjiDrawBeanTest {
	ApplicationSuper app;
	JalsazaKanjiDrawBean db;

	/**
	 * Each test opens its own database handle here, and close releases it after the test.
	 */
	@Before
	public void open() {
		app = (ApplicationSuper) RuntimeEnvironment.getApplication();
		db = new JalsazaKanjiDrawBean(app).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void freshDatabaseHasLevelOneOfEachSyllabaryUnlocked() {
		assertEquals(1, db.getCurrentLevel(CharacterType.HIRAGANA));
		assertEquals(1, db.getCurrentLevel(CharacterType.KATAKANA));
		// On a fresh database, hiragana level 1 holds 5 characters, and the BOTH count with
		// argument 1 is 132.
		assertEquals(5, db.getTotalLockedUnlocked(0, CharacterType.HIRAGANA));
		assertEquals(132, db.getTotalLockedUnlocked(1, CharacterType.BOTH));
		assertEquals("カ キ ク ケ コ ", db.getLevelCharacters(2, CharacterType.KATAKANA));
		assertTrue(db.isLocked(5));
		assertFalse(db.isLocked(71));
		for (int i = 0; i < 20; i++) {
			// Twenty draws without a forced level stay within ids 0 to 4; forcing katakana level 1
			// keeps them within 71 to 75.
			int h = db.getRandomNewCharacter(-1, null);
			assertTrue("hiragana level 1: " + h, h >= 0 && h <= 4);
			int k = db.getRandomNewCharacter(-1, new ForcedLevel(1, CharacterType.KATAKANA));
			assertTrue("katakana level 1: " + k, k >= 71 && k <= 75);
		}
	}

	@Test
	public void scoresRanksAndLevels() {
		// Seven correct answers give character 0 a score of 7, which ranks it gold.
		for (int i = 0; i < 7; i++) db.markCorrect(0);
		db.markCorrect(1);
		db.markCorrect(1);
		db.markMistake(1);
		ContainerCharacter cc = new ContainerCharacter();
		db.getStatusInfo(cc, 0);
		assertEquals(7, cc.getScore());
		assertTrue(cc.isGold());
		db.getStatusInfo(cc, 1);
		assertEquals(2, cc.getCorrect());
		assertEquals(1, cc.getWrong());
		assertEquals(1, cc.getScore()); // round(2 * 2/3)
		assertEquals(0b001, cc.getTrend());
		assertEquals(1, db.getTotalRanked(6, CharacterType.HIRAGANA));
		assertEquals(5, db.getTotalRanked(-1, CharacterType.HIRAGANA));
		// 9 correct out of 10 answers in all (7 + 2 correct, 1 wrong) gives an accuracy of 0.9.
		assertEquals(0.9f, db.getTotalAccuracy(), 0.001f);

		ContainerLevel cl = new ContainerLevel();
		db.getLevelInfo(cl, 1, CharacterType.HIRAGANA);
		assertEquals(5, cl.getCharacterCount());
		assertEquals(0, cl.getScore()); // the weakest character ranks the level
		assertFalse(cl.isLocked());
		assertEquals(0, db.getLevelCount(0, CharacterType.HIRAGANA));
		// Four more correct answers for ids 1 to 4 take the count for argument 3 from 0 to 1.
		for (int id = 1; id <= 4; id++) for (int i = 0; i < 4; i++) db.markCorrect(id);
		assertEquals(1, db.getLevelCount(3, CharacterType.HIRAGANA));

		db.unlockLevel(2, CharacterType.HIRAGANA);
		assertEquals(2, db.getCurrentLevel(CharacterType.HIRAGANA));
		assertEquals(1, db.getCurrentLevel(CharacterType.KATAKANA));
		// After the reset, hiragana is back to level 1 and character 0 has no correct answers.
		db.resetDatabase();
		assertEquals(1, db.getCurrentLevel(CharacterType.HIRAGANA));
		db.getStatusInfo(cc, 0);
		assertEquals(0, cc.getCorrect());
	}

	@Test
	public void aStudySetLimitsTheCharactersPicked() {
		ContainerStudySet set = db.insertStudySet();
		// The first inserted set is named "SS 1".
		assertEquals("SS 1", set.getName());
		db.addStudySetCharacter(3, set.getId());
		db.addStudySetCharacter(72, set.getId());
		db.setStudySet(set.getId());
		// With the set active, ten draws in a row all return 3.
		for (int i = 0; i < 10; i++) assertEquals(3, db.getRandomNewCharacter(-1, null));
		assertEquals(1, db.getStudySets(5, CharacterType.HIRAGANA)[0].getUnlockedCount());
		db.removeStudySetCharacter(72, set.getId());
		// Setting the set again after removing 72 leaves hiragana enabled and katakana disabled.
		db.setStudySet(set.getId()); // hiragana alone is enabled
		assertTrue(db.isHiragana());
		assertFalse(db.isKatakana());
		db.setStudySet(10000);
		// Switching back to the built-in set 10000 returns the 5 hiragana ids for these arguments.
		assertEquals(5, db.getStudySet(0, 0, CharacterType.HIRAGANA).length);
	}
}
