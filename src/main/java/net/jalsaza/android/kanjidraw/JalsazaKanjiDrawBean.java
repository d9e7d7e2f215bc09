/*
 * Stores per-character kana progress and user-made study sets in one SQLite database and answers
 * the app's questions about them with SQL built at run time. Call open() before any other method,
 * since every query uses the handle open() sets, and close() when done. DatabaseHelper creates the
 * tables on first use and seeds one kana_progress row per char_view entry, all locked except level
 * 1. Most queries take their text from string resources and append a level, id or type list to its
 * end, so those strings must finish where such a value fits. The study-set methods share the
 * kd_study_set_master and kd_study_set_detail tables.
 */
package net.jalsaza.android.kanjidraw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.ContainerCharacter;
import net.jalsaza.android.kanjidraw.kana.ContainerLevel;
import net.jalsaza.android.kanjidraw.kana.ContainerStudySet;
import net.jalsaza.android.kanjidraw.kana.R;
import net.jalsaza.android.kanjidraw.utils.Constants.CharacterType;
import net.jalsaza.android.kanjidraw.utils.ForcedLevel;
import net.jalsaza.android.kanjidraw.utils.StaticUtils;

public class JalsazaKanjiDrawBean {
	private final Context      mCtx;
	/**
	 * Read by getRandomNewCharacter for the current character mode when no level is forced.
	 */
	ApplicationSuper     mSuper;

	private static final String    DATABASE_NAME       = "lusilkddbv3";
	/**
	 * onUpgrade only handles a move from 2 to 3.
	 */
	private static final int       DATABASE_VERSION    = 3;

	/**
	 * Created by the first open() and reused by later calls, so reopening after close() needs no
	 * new helper.
	 */
	private DatabaseHelper         fcdb;
	private SQLiteDatabase         mdb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private final Context mCtx;

		DatabaseHelper(final Context pContext) {
			super (pContext, DATABASE_NAME, null, DATABASE_VERSION);
			mCtx = pContext;
		}

		@Override
		public void onCreate(final SQLiteDatabase pDB) {
			pDB.execSQL(mCtx.getString (R.string.DB_CREATE_PROGRESS_LIST));
			pDB.execSQL(mCtx.getString (R.string.DB_CREATE_STUDY_SET_MASTER));
			pDB.execSQL(mCtx.getString (R.string.DB_CREATE_STUDY_SET_DETAIL));

			// The first half of char_view gets type 1 and the rest type 2. For example, 10 entries
			// give half 5, so ids 0 to 4 get type 1 and ids 5 to 9 get type 2. level_markers is
			// read by the same index, so it needs at least as many entries as char_view.
			int half = mCtx.getResources().getStringArray (R.array.char_view).length / 2;
			int[] levels = mCtx.getResources().getIntArray (R.array.level_markers);
			int alllen = mCtx.getResources().getStringArray (R.array.char_view).length;

			// One ContentValues serves every insert; the loop only overwrites char_id, level, type
			// and diacritic. Every row therefore starts with zero counters, the same timestamps,
			// and ses_locked and app_locked set to 1.
			final ContentValues cv = new ContentValues();
			cv.put("correct", 0);
			cv.put("wrong", 0);
			cv.put("speed", 0);
			cv.put("disabled", 0);
			cv.put("ses_locked", 1);
			cv.put("app_locked", 1);
			cv.put("trend", 0);
			cv.put("taught", 0);
			cv.put("last_seen", System.currentTimeMillis());
			cv.put("modified", System.currentTimeMillis());
			cv.put("created", System.currentTimeMillis());

			// first half of the characters is type 1, the rest type 2
			for (int i = 0; i < alllen; i++) {
				cv.put("char_id", i);
				cv.put("level", levels[i]);
				cv.put("type", i < half ? 1 : 2);
				cv.put("diacritic", i < half ? 1 : 2);
				pDB.insert ("kana_progress", null, cv);
			}

			// Appending "1" to the unlock statement opens level 1, so a new database has something
			// to study.
			pDB.execSQL(mCtx.getString (R.string.SQL_UNLOCK_LEVEL) + "1");
		}

		@Override
		public void onUpgrade(final SQLiteDatabase pDB, final int pOld,
				final int pNew) {
			// Only this exact pair of versions changes the schema; any other pair leaves the
			// database as it is.
			if (pOld == 2 && pNew == 3) {
				pDB.execSQL(mCtx.getString (R.string.DB_CREATE_STUDY_SET_MASTER));
				pDB.execSQL(mCtx.getString (R.string.DB_CREATE_STUDY_SET_DETAIL));
				pDB.execSQL(mCtx.getString (R.string.DB_ALTER_TABLE_ADD_DISABLED));
			}
		}
	}

	public JalsazaKanjiDrawBean(final Context ctx) {
		mCtx = ctx;
		mSuper = (ApplicationSuper) ctx.getApplicationContext();
	}

	public JalsazaKanjiDrawBean open() throws SQLException {
		if ( null == fcdb ) fcdb = new DatabaseHelper (mCtx);
		// getWritableDatabase may trigger onCreate or onUpgrade through the helper.
		mdb = fcdb.getWritableDatabase();
		return this;
	}

	public void close() throws SQLException {
		mdb.close();
	}

	public boolean isOpen() {
		// Reports false until open() has run at least once.
		return (null == mdb) ? false : mdb.isOpen();
	}

	/**
	 * pInverted 0 keeps only rows with disabled=0 and 1 keeps all rows. pSorted 0 to 5 picks the
	 * order. Only rows with ses_locked=0 are returned, as ids in query order.
	 */
	public Integer[] getStudySet(final int pInverted, final int pSorted, final CharacterType pType) {
		String whereClause = "";
		String baseClause = "";
		String sortClause = "";
		String typeClause = "";

		switch (pInverted) {
		case 0:
			whereClause = "disabled=0 ";
			break;
		case 1:
			whereClause = "1=1 ";
			break;
		}

		switch (pSorted) {
		case 0:
			sortClause = "order by level";
			break;
		case 1:
			sortClause = "order by strokes";
			break;
		case 2:
			sortClause = "order by egrade desc";
			break;
		case 3:
			sortClause = "order by jgrade";
			break;
		case 4:
			sortClause = "order by wrong desc";
			break;
		case 5:
			// The tiny added term makes the divisor a real number, so the division is done in
			// floating point and never divides by zero. For example, correct 3 and wrong 1 gives
			// 0.75; 0 and 0 gives 0.
			sortClause = "order by (correct/(correct+wrong+0.000000000000000001))";
			break;
		}

		typeClause = " and type in " + StaticUtils.getSQLFromType(pType);
		baseClause = whereClause + typeClause + sortClause;
		
		final List<Integer> out = new ArrayList<Integer>();

		final Cursor cChar = mdb.rawQuery ("select char_id from kana_progress where ses_locked=0 and " + baseClause, null);
		
		while (cChar.moveToNext()) {
			out.add(cChar.getInt(0));
		}
		cChar.close();
	

		return out.toArray(new Integer[] {});
	}

	/**
	 * A HashSet, so an id stored twice in the set collapses to one entry.
	 */
	public HashSet<Integer> getCustomStudySet(final int pCSSID) {
		final HashSet<Integer> out = new HashSet<Integer>();

		final Cursor cChar = mdb.rawQuery ("select ssd_char_id ssd_char_id from kd_study_set_detail where ssd_id="
				+ pCSSID, null);
		while (cChar.moveToNext()) {
			out.add(cChar.getInt(0));
		}
		cChar.close();

		return out;
	}

	/**
	 * Picks the query by a draw t from 0 to 100. Below 35 it uses the accuracy query, above 80 the
	 * date query, and otherwise the views query. A forced level fixes t at 50, which always picks
	 * the views query. Returns pCurrent when the query yields no row.
	 */
	public int getRandomNewCharacter(final int pCurrent, final ForcedLevel pForcedLevel) {
		String sql = "";
		String query = "";
		String sort = "";
		String gold = "";
		String levelfilter = pForcedLevel != null ? ("and level=" + pForcedLevel.getLevel()) : "";

		final Random rNum = new Random();
		int t = rNum.nextInt(101);

		if (pForcedLevel != null) {
			t = 50;
		}

		// This is a second, separate draw; values 51 to 100 (50 of 101) add the gold filter. That
		// filter keeps characters where round(correct*accuracy) is below 6. For example, correct 6
		// and wrong 2 gives 4.5, which rounds to 5 and passes; correct 6 and wrong 0 gives 6 and
		// is excluded.
		if (rNum.nextInt(101) > 50) {
			gold = "round(correct*(correct/(correct+wrong+0.000000000000000001))) < 6 and";
		}

		if (t < 35) {
			query = mCtx.getString (R.string.SQL_GET_CHARACTER_ACCURACY);
		} else {
			query = (t > 80) ? mCtx.getString (R.string.SQL_GET_CHARACTER_DATE)
					: mCtx.getString (R.string.SQL_GET_CHARACTER_VIEWS);
		}

		// Replaces the $current and $gold placeholders in the chosen resource query text.
		sql = query.replace ("$current", String.valueOf(pCurrent))
				.replace ("$gold",		 gold);

		// A forced level supplies its own type and level filter; otherwise the app's character
		// mode is used and $levelclause is removed.
		if ( pForcedLevel != null ) {
			sql = sql.replace ("$type",		 StaticUtils.getSQLFromType(pForcedLevel.getType()))
					 .replace ("$levelclause",		levelfilter);
		}
		else {
			sql = sql.replace ("$type",		 StaticUtils.getSQLFromType(mSuper.sp.getCharacterMode()))
					 .replace ("$levelclause", "");
		}

		final Cursor cChar = mdb.rawQuery (sql, null);
		int n = pCurrent;

		if (cChar.moveToNext()) {
			n = cChar.getInt(0);
		}

		cChar.close();

		return n;
	}

	public void updateLastSeen(final long pCharID) {
		final ContentValues cv = new ContentValues();
		cv.put("last_seen", System.currentTimeMillis());

		mdb.update ("kana_progress", cv, "char_id=" + pCharID, null);
	}

	/**
	 * True when the SQL_IS_LOCKED query with the id appended returns any row at all.
	 */
	public boolean isLocked(final long pCharID) {
		boolean out = false;

		final Cursor cChar = mdb.rawQuery (mCtx.getString (R.string.SQL_IS_LOCKED) + pCharID, null);

		out = cChar.moveToNext();
		cChar.close();

		return out;
	}

	public int getCurrentLevel(final CharacterType pType) {
		// Stays 1 when the query returns no row.
		int out = 1;
		final Cursor cChar = mdb.rawQuery (mCtx.getString (R.string.SQL_GET_CURRENT_LEVEL) + StaticUtils.getSQLFromType(pType),
						null);

		if (cChar.moveToNext()) {
		  out = cChar.getInt(0);
		}

		cChar.close();

		return out;
	}

	public Integer[] getCharacters(final CharacterType pType) {
		final List<Integer> out = new ArrayList<Integer>();

		final Cursor cChar = mdb
				.rawQuery (mCtx.getString (R.string.SQL_GET_CHARACTERS) + StaticUtils.getSQLFromType(pType), null);
		
		while (cChar.moveToNext()) {
			out.add(cChar.getInt(0));
		}
		cChar.close();

		return out.toArray(new Integer[] {});
	}

	public void unlockLevel(final int pLevel, final CharacterType pType) {
		
		// The level number goes right after the resource text, followed by the type filter.
		mdb.execSQL (mCtx.getString (R.string.SQL_UNLOCK_LEVEL) + pLevel + " and type in "
				+ StaticUtils.getSQLFromType(pType));

		
	}

	public void unlockAllCharacters() {
		mdb.execSQL (mCtx.getString (R.string.SQL_UNLOCK_APPLICATION));
	}

	public void lockLevels(final int pLevel, final CharacterType pType) {
		// Level 0 is a no-op, so no statement runs.
		if (pLevel == 0) {
			return;
		}

		
		mdb.execSQL (mCtx.getString(R.string.SQL_LOCK_LEVELS) + pLevel + " and type in " + StaticUtils.getSQLFromType(pType));
	}

	/**
	 * Maps each returned id to its char_view entry and joins them with a space after each one;
	 * with no match the result is empty.
	 */
	public String getLevelCharacters(final int pLevel, final CharacterType pType) {
		String levelcharacters = "";

		final String[] chars = mCtx.getResources().getStringArray (R.array.char_view);
		final Cursor cChar = mdb.rawQuery (mCtx.getString(R.string.SQL_GET_LEVEL_CHARACTERS) + pLevel + " and type in"
				+ StaticUtils.getSQLFromType(pType), null);

		while (cChar.moveToNext()) {
			levelcharacters += chars[cChar.getInt(0)] + " ";
		}
		cChar.close();

		return levelcharacters;
	}

	/**
	 * First disables every row, then re-enables a chosen group. The value 10000 re-enables all
	 * rows; any other value is taken as a study-set id and re-enables that set's characters. The
	 * two statements run one after the other, not in a transaction.
	 */
	public void setStudySet(final int pValue) {
		String sql = "";

		mdb.execSQL ("update kana_progress set disabled=1");

		switch (pValue) {
		case 10000:
			sql = "1=1";
			break;
		default:
			sql = "char_id in (select ssd_char_id from kd_study_set_detail where ssd_id=" + pValue + ")";
		}

		sql = "update kana_progress set disabled=0 where " + sql;

		mdb.execSQL (sql);
	}

	public ContainerStudySet insertStudySet() {
		int highest = 0;
		final ContainerStudySet out = new ContainerStudySet();


		// max() over an empty table gives NULL, read here as 0, so the first set gets id 1. For
		// example, a highest id of 3 gives id 4, named "SS 4".
		final Cursor cDetail = mdb.rawQuery ("select max(ssm_id) from kd_study_set_master", null);
		if (cDetail.moveToNext()) {
			highest = cDetail.getInt(0);
		}
		cDetail.close();

		highest++;
		out.setId(highest);
		out.setName("SS " + highest);

		final ContentValues cv = new ContentValues();
		cv.put("ssm_id", out.getId());
		cv.put("ssm_name", out.getName());
		final long now = System.currentTimeMillis();
		cv.put("ssm_modified", now);
		cv.put("ssm_created", now);

		mdb.insert ("kd_study_set_master", null, cv);

		return out;
	}

	public void updateStudySetName(final String pName, final int pID) {
		final ContentValues cv = new ContentValues();
		cv.put("ssm_name", pName);
		// The id is passed as a bound argument rather than joined into the SQL text.
		mdb.update ("kd_study_set_master", cv, "ssm_id=?", new String[] { Integer.toString(pID) });
	}

	public void removeStudySet(final int pID) {
		// Deletes the detail rows first, then the master row.
		mdb.delete ("kd_study_set_detail", "ssd_id=" + pID, null);
		mdb.delete ("kd_study_set_master", "ssm_id=" + pID, null);
	}

	/**
	 * Each call inserts one detail row linking the character to the set.
	 */
	public void addStudySetCharacter(final int pCharID, final int pID) {
		final ContentValues cv = new ContentValues();
		cv.put("ssd_id", pID);
		cv.put("ssd_char_id", pCharID);
		cv.put("ssd_created", System.currentTimeMillis());

		mdb.insert ("kd_study_set_detail", null, cv);
	}

	public void removeStudySetCharacter(final int pCharID, final int pID) {
		mdb.delete ("kd_study_set_detail", "ssd_id=" + pID + " and ssd_char_id=" + pCharID, null);
	}

	/**
	 * Disables every row, then re-enables those whose character column matches one of the given
	 * chars. Each Java char becomes one bound argument. For example, "あい" gives "in (?,?)" with
	 * the arguments "あ" and "い".
	 */
	public void useCustomSet(final String pChars) {
		String sql = "";

		mdb.execSQL ("update kana_progress set disabled=1");

		final char[] t = pChars.toCharArray();
		final StringBuilder where = new StringBuilder();
		final String[] args = new String[t.length];

		for (int i = 0; i < t.length; i++) {
			if (i != 0) {
				where.append(",");
			}
			where.append("?");
			args[i] = String.valueOf(t[i]);
		}

		sql = "update kana_progress set disabled=0 where character in (" + where + ")";

		mdb.execSQL (sql, args);
	}

	/**
	 * The left join keeps sets that have no characters of pType. The count counts only detail rows
	 * whose character has a type in pType. The character count is simply pTotal for every set.
	 */
	public ContainerStudySet[] getStudySets(final int pTotal, final CharacterType pType) {
		final Cursor cDetail = mdb
				.rawQuery (
						"select ssm_id,ssm_name,x.cnt from kd_study_set_master left join ( select ssd_id,count(*) cnt from kd_study_set_detail ssd where exists (select 1 from kana_progress where type in "
								+ StaticUtils.getSQLFromType(pType)
								+ " and char_id=ssd.ssd_char_id) group by ssd_id ) x on ssm_id=x.ssd_id",
						null);

		final List<ContainerStudySet> out = new ArrayList<ContainerStudySet>();

		while (cDetail.moveToNext()) {
			final ContainerStudySet css = new ContainerStudySet();
			css.setId(cDetail.getInt(0));
			css.setName(cDetail.getString(1));
			css.setUnlockedCount(cDetail.getInt(2));
			css.setCharacterCount(pTotal);

			out.add(css);
		}
		cDetail.close();

		return out.toArray(new ContainerStudySet[] {});
	}

	public void markTaught(final long pChar) {
		mdb.execSQL ("update kana_progress set taught = 1 where char_id=" + pChar);
	}

	public void markCorrect(final long pChar) {
		// trend is shifted left by one bit and 0 is appended, so bit 0 holds the latest answer.
		// For example, 0b10 becomes 0b100.
		mdb.execSQL ("update kana_progress set trend = ((trend << 1) + 0), last_seen="
				+ System.currentTimeMillis() + ", correct=correct+1 where char_id=" + pChar);
	}

	public void markMistake(final long pChar) {
		// Same shift as in markCorrect but appends 1. For example, 0b10 becomes 0b101.
		mdb.execSQL ("update kana_progress set trend = ((trend << 1) + 1), last_seen="
				+ System.currentTimeMillis() + ", wrong=wrong+1 where char_id=" + pChar);
	}

	public void bumpToGold(final long pChar) {
		// Clears wrong and adds 6 to correct, so accuracy becomes 1 and round(correct*accuracy) is
		// at least 6. The gold filter in getRandomNewCharacter then excludes the character.
		mdb.execSQL ("update kana_progress set last_seen=" + System.currentTimeMillis()
				+ ", wrong=0, correct=correct+6 where char_id=" + pChar);
	}
	
	

	/**
	 * Fills the container from columns by their position; the container is left unchanged if no
	 * row comes back.
	 */
	public void getStatusInfo(final ContainerCharacter pContainer, final long pChar) {
		final Cursor cProgress = mdb.rawQuery (mCtx.getString (R.string.SQL_PROGRESS_INFO_CHAR) + pChar, null);

		if (cProgress.moveToNext()) {
			pContainer.setCorrect(cProgress.getInt(0));
			pContainer.setWrong(cProgress.getInt(1));
			
			pContainer.setDisabled( cProgress.getInt(2) == 1 );
			
			pContainer.setTrend(cProgress.getLong(3));
			pContainer.setScore(cProgress.getInt(4));
			pContainer.setLevel(cProgress.getInt(5));
			pContainer.setLocked( cProgress.getInt(6) == 1);
			// Set again from column 7, so this value replaces the one from column 2.
			pContainer.setDisabled( cProgress.getInt(7) == 1);
			pContainer.setTaught( cProgress.getInt(8) == 1);
			
			// A type of 1 maps to HIRAGANA; any other value maps to KATAKANA.
			pContainer.setType( cProgress.getInt(9) == 1 ? CharacterType.HIRAGANA : CharacterType.KATAKANA );
			
			pContainer.setId((int) pChar);
		}
		cProgress.close();
	}

	public void getLevelInfo(final ContainerLevel pContainer, final int pLevel, final CharacterType pType) {
		// Groups by level, so at most one row per level; the container is left unchanged if there
		// is no row.
		final Cursor cLevelInfo = mdb
				.rawQuery (mCtx.getString(R.string.SQL_PROGRESS_INFO_LEVEL) + pLevel + " and type in "
						+ StaticUtils.getSQLFromType(pType) + " group by level", null);

		if (cLevelInfo.moveToNext()) {
			pContainer.setLevel(cLevelInfo.getInt(0));
			pContainer.setCharacterCount(cLevelInfo.getInt(1));
			pContainer.setCorrect(cLevelInfo.getInt(2));
			pContainer.setWrong(cLevelInfo.getInt(3));
			pContainer.setScore(cLevelInfo.getInt(4));
			pContainer.setLocked( cLevelInfo.getInt(5) == 1);
			pContainer.setType( pType );
		}
		cLevelInfo.close();
	}

	public int getLevelCount(final int pLevel, final CharacterType pType) {
		int out = 0;
		// Replaces $type in the resource text and then appends the level.
		final String sql = mCtx.getString (R.string.SQL_LEVEL_RANKED_ABOVE).replace ("$type",
				StaticUtils.getSQLFromType(pType));
		final Cursor cCount = mdb.rawQuery (sql + pLevel, null);

		if (cCount.moveToNext()) {
			out = cCount.getInt(0);
		}
		cCount.close();

		return out;
	}

	public boolean isHiragana() {
		int out = 0;

		final Cursor cCount = mdb
				.rawQuery (
						"select count(*) from kana_progress where (type & 1) > 0 and disabled=0", null);

		if (cCount.moveToNext()) {
			out = cCount.getInt(0);
		}
		cCount.close();

		return out > 0;
	}

	public boolean isKatakana() {
		int out = 0;

		final Cursor cCount = mdb
				.rawQuery (
						"select count(*) from kana_progress where (type & 2) > 0 and disabled=0",
						null);

		if (cCount.moveToNext()) {
			out = cCount.getInt(0);
		}
		cCount.close();

		return out > 0;
	}

	public int getTotalLockedUnlocked(final int pLocked, final CharacterType pType) {
		int out = 0;
		final Cursor cLevelInfo = mdb.rawQuery (mCtx.getString(R.string.SQL_TOTAL_LOCKED_UNLOCKED) + pLocked
				+ " and type in " + StaticUtils.getSQLFromType(pType), null);

		if (cLevelInfo.moveToNext()) {
			out = cLevelInfo.getInt(0);
		}
		cLevelInfo.close();

		// A count of exactly 142 is returned as 141.
		if ( out == 142 ) out--;
		return out;
	}

	public int getTotalRanked(final int pCount, final CharacterType pType) {
		int out = 0;
		final Cursor cRanked = mdb.rawQuery (mCtx.getString(R.string.SQL_STATS_RANKED_ABOVE) + pCount
				+ " and type in " + StaticUtils.getSQLFromType(pType), null);

		if (cRanked.moveToNext()) {
			out = cRanked.getInt(0);
		}
		cRanked.close();

		return out;
	}

	public float getTotalAccuracy() {
		float out = 0;
		// Returns 0 when the query yields no row.
		final Cursor cStats = mdb.rawQuery (mCtx.getString(R.string.SQL_STATS_TOTAL_ACCURACY), null);

		if (cStats.moveToNext()) {
			out = cStats.getFloat(0);
		}
		cStats.close();

		return out;
	}

	public void resetDatabase() {
		mdb.execSQL (mCtx.getString(R.string.SQL_RESET_DATABASE));
		// Unlocks level 1 again, matching the state that onCreate leaves.
		mdb.execSQL (mCtx.getString(R.string.SQL_UNLOCK_LEVEL) + "1");
	}

}
