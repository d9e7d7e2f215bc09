/*
 * Runs a study session. Once the drawing view is laid out, the template's scale and offsets go
 * into mScale, and handOff picks a character. showCharacter loads that character's strokes, its
 * rank-based template alpha and hints, and DrawView passes each finished touch path to
 * checkStroke. checkStroke scores the stroke through StrokeView, then either advances mStroke or,
 * on a recorded miss, logs a mistake and opens the detail screen. characterPassed records a pass,
 * may unlock the next level and moves on, while onActivityResult turns the detail screen's answer
 * into the next step. mPractice, mGuide and mDrill decide whether a pass is recorded.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.larvalabs.svgandroid.SVGParser;

import java.util.ArrayList;
import java.util.List;

import net.jalsaza.android.kanjidraw.DottedBackgroundView;
import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.StrokeView;
import net.jalsaza.android.kanjidraw.utils.Constants;
import net.jalsaza.android.kanjidraw.utils.ForcedLevel;
import net.jalsaza.android.kanjidraw.utils.KanaDriver;
import net.jalsaza.android.kanjidraw.utils.Popups;
import net.jalsaza.android.kanjidraw.utils.StaticUtils;
import net.jalsaza.android.kanjidraw.utils.StrokeCheckContainer;
import net.jalsaza.android.kanjidraw.utils.ZeroTransparencyId;

/**
 * The study screen: shows a character and checks each stroke the user draws against its template.
 * A positive result asks ActivityMain for the settings.
 */
public class ActivityCanvas extends AppCompatActivity {
	/**
	 * Request codes for the detail screen, plus the number of passes a drill asks for. With mDrill
	 * at 3, characterPassed counts down 3→2→1, redrawing the same id each time, and the pass that
	 * brings it to 0 moves on.
	 */
	private static final int REQUEST_DETAIL = 1, REQUEST_NEW_CHARACTER = 2, DRILL_ROUNDS = 3;

	public ApplicationSuper mSuper;
	ContainerCharacter mChar;
	/** scale, x offset and y offset of the template, in the drawing view's pixels */
	Float[] mScale;
	/**
	 * mStroke is the index of the next template stroke to draw. mTransparency is a percentage
	 * turned into alpha by *255/100. mDrill is the number of drill passes left.
	 */
	int mStroke, mTransparency, mDrill;
	float mTolerance;
	/**
	 * Practice shows the stroke guide and records nothing. mGuide is set by the detail screen's
	 * educate result and cleared after one guided pass.
	 */
	boolean mPractice, mGuide;
	/**
	 * Set when a level unlocks; handOff uses it for one random pick and then clears it.
	 */
	private ForcedLevel mForcedLevel;
	/**
	 * Characters passed in recorded mode; the history list adapter is rebuilt from it after each
	 * pass.
	 */
	private final List<ListItem> mHistory = new ArrayList<ListItem>();
	private StrokeView mStrokeView;
	private DrawView mDraw;
	private DottedBackgroundView mBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canvas);

		mSuper = (ApplicationSuper) getApplicationContext();
		mSuper.initialize();

		mStrokeView = findViewById(R.id.jalsaza_kana_stroke_view_bottom);
		mBackground = findViewById(R.id.jalsaza_kana_background);
		mDraw = findViewById(R.id.kanjidraw_canvas);
		((ListView) findViewById(R.id.history_list)).setEmptyView(findViewById(R.id.no_history));

		String index = getIntent().getStringExtra("index");
		// The index extra arrives as a string; without it, -1 makes handOff pick a random next
		// character.
		final int start = index == null ? -1 : Integer.parseInt(index);

		// The template is placed once the drawing view has its size: the character fills the
		// smaller side below the y offset, times the user's scale, aligned left, centre or right.
		mDraw.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes this run once; otherwise every later layout pass
				// would recompute the template and call handOff again.
				mDraw.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				AdjustmentProperties ap = mSuper.ap;
				// Example: with a width of 1000, a height of 800, a y offset of 100 and a user
				// scale of 0.9, min(1000, 700) * 0.9 / 109 ≈ 5.78 px per unit.
				float scale = ap.getScale() * Math.min(mDraw.getWidth(), mDraw.getHeight() - ap.getyOffset()) / 109f;
				// The alignment ordinal 0, 1 or 2 adds none, half or all of the width left beside
				// the character. In the example, 1000 - 109 * 5.78 ≈ 370 px, so centring adds 185
				// to the x offset.
				ap.setCalculatedXOffset(ap.getxOffset() + (mDraw.getWidth() - 109f * scale) * ap.getAlignmentAsEnum().ordinal() / 2f);
				mScale = new Float[] { scale, ap.getCalculatedXOffset(), ap.getyOffset() };
				handOff(start);
			}
		});

		// Reloading the same id clears the drawn strokes and starts from the first stroke.
		findViewById(R.id.btn_canvas_clear).setOnClickListener(v -> showCharacter(mChar.getId()));
		findViewById(R.id.btn_next_character).setOnClickListener(v -> handOff(-1));
		findViewById(R.id.btn_practice_mode).setOnClickListener(v -> { mPractice = true; showCharacter(mChar.getId()); });
		findViewById(R.id.btn_quiz_mode).setOnClickListener(v -> { mPractice = false; showCharacter(mChar.getId()); });
		findViewById(R.id.btn_character_details).setOnClickListener(v -> showDetail(false, true, REQUEST_DETAIL));
		findViewById(R.id.btn_help).setOnClickListener(v -> startActivity(new Intent(this, ActivityHelp.class)));
		// Result code 1 is what makes ActivityMain open the settings after this screen closes.
		findViewById(R.id.btn_settings).setOnClickListener(v -> { setResult(1); finish(); });
		findViewById(R.id.btn_canvas_exit).setOnClickListener(v -> finish());
	}

	@Override
	protected void onDestroy() {
		// Lets the stroke view release its resources before the activity goes away.
		mStrokeView.cleanUp();
		super.onDestroy();
	}

	/**
	 * Moves to the character id, or with -1 to the next one for the study mode and set (from the
	 * level just unlocked, if any). A character not yet taught is introduced first.
	 */
	public void handOff(int id) {
		// The guide applies only to the character just introduced, so any move to another
		// character turns it off.
		mGuide = false;
		if (id < 0) {
			mSuper.openDb();
			// Passes the current id, or -1 before any character has been shown, along with the
			// forced level. That level is used for this one pick only.
			id = mSuper.mDatabase.getRandomNewCharacter(mChar == null ? -1 : mChar.getId(), mForcedLevel);
			mSuper.closeDb();
			mForcedLevel = null;
			// A random pick ends any drill that was running.
			mDrill = 0;
		}
		// nothing to study, e.g. an empty study set
		if (id < 0) {
			finish();
			return;
		}
		showCharacter(id);

		// For the four listed kana, a popup is shown while the state flag is set.
		if ("ぢづヂヅ".contains(mChar.getCharacter()) && mSuper.getStateVarBoolean("ftz_7659439"))
			Popups.createZuJu(this, mSuper);
		// Marking the character taught before opening the introduction keeps it from being
		// introduced again; the REQUEST_NEW_CHARACTER result is handled in onActivityResult.
		if (!mChar.isTaught() && !mPractice) {
			mSuper.openDb();
			mSuper.mDatabase.markTaught(id);
			mSuper.closeDb();
			showDetail(true, false, REQUEST_NEW_CHARACTER);
		}
	}

	void showCharacter(int id) {
		// A fresh container drops the previous character's stroke colours and bad stroke.
		mChar = new ContainerCharacter();
		mSuper.openDb();
		mSuper.mDatabase.getStatusInfo(mChar, id);
		mSuper.mDatabase.updateLastSeen(id);
		mSuper.closeDb();
		// The id indexes several parallel resource arrays, so it must be a valid index into each
		// of them.
		mChar.setCharacter(getResources().getStringArray(R.array.char_view)[id]);
		mChar.setEnglish(getResources().getStringArray(R.array.char_english)[id]);
		mChar.setCompounds(getResources().getStringArray(R.array.char_compounds)[id]);
		mChar.setStrokeCount(String.valueOf(getResources().getIntArray(R.array.char_stroke)[id]));
		try {
			// Reads the static String[] field on KanaDriver whose name is "s0" followed by the
			// character's hex value. A missing field or any other failure becomes an
			// IllegalStateException.
			mChar.setStrokes((String[]) KanaDriver.class.getField("s0" + StaticUtils.toHexValue(mChar.getCharacter())).get(null));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		mStroke = 0;

		// The template fades as the rank rises; a gold one has its own setting.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The tolerance is stored as a string, so text that isn't a number throws here.
		mTolerance = Float.parseFloat(prefs.getString("strokeTolerenceV4", getString(R.string.pref_tolerance_default)));
		// Example: a stored visibility of 60 becomes 15 for silver and 30 for bronze. Gold ignores
		// it and takes the override setting instead.
		mTransparency = prefs.getInt("bkgdVisibility", Integer.parseInt(getString(R.string.pref_transparency_default)));
		if (mChar.isGold())
			mTransparency = prefs.getInt("zeroTransparencyOverride", Integer.parseInt(getString(R.string.pref_transparency_override_default)));
		else if (mChar.isSilver())
			mTransparency /= 4;
		else if (mChar.isBronze())
			mTransparency /= 2;
		mChar.setBackgroundAlpha(mTransparency);

		// Without a template, the zeroTransparency setting says whether the romaji, the sound or both are the hint.
		ZeroTransparencyId hint = mTransparency > 0 ? ZeroTransparencyId.romaji
				: ZeroTransparencyId.valueOf(prefs.getString("zeroTransparency", ZeroTransparencyId.both.name()));
		TextView romaji = findViewById(R.id.canvas_details_eng_comp);
		// In the mode with both syllabaries, the romaji is prefixed with the hiragana or katakana
		// label so the user knows which one to write.
		romaji.setText(mSuper.sp.getCharacterMode() == Constants.CharacterType.BOTH ? getString(mChar.getType() == Constants.CharacterType.HIRAGANA
				? R.string.current_hiragana_beg : R.string.current_katakana_beg) + " " + mChar.getEnglish() : mChar.getEnglish());
		// INVISIBLE rather than GONE keeps the text's space in the layout when the sound alone is
		// the hint.
		romaji.setVisibility(hint == ZeroTransparencyId.sound ? View.INVISIBLE : View.VISIBLE);
		if (hint != ZeroTransparencyId.romaji) {
			// create gives null when the sound cannot be played
			MediaPlayer player = MediaPlayer.create(this, getResources().getIdentifier(mChar.getEnglish() + "1", "raw", getPackageName()));
			if (player != null) {
				// The player releases itself once playback ends, so no reference needs to be kept.
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();
			}
		}
		((TextView) findViewById(R.id.canvas_details_example)).setText(mChar.getCompounds());
		TextView drill = findViewById(R.id.tv_drill_stage);
		drill.setText(getString(R.string.drill_mode) + mDrill);
		// The drill label shows the passes left, and only while a drill runs.
		drill.setVisibility(mDrill > 0 ? View.VISIBLE : View.GONE);
		// Only the button for the mode not currently active is enabled.
		findViewById(R.id.btn_practice_mode).setEnabled(!mPractice);
		findViewById(R.id.btn_quiz_mode).setEnabled(mPractice);

		// The background's colour follows the rank, and its side is the template's 109 units in
		// pixels, e.g. 109 * 5.78 ≈ 630 px.
		mBackground.showBackground(getResources().getColor(mChar.isGold() ? R.color.gold_alpha : mChar.isSilver() ? R.color.silver_alpha
				: mChar.isBronze() ? R.color.bronze_alpha : R.color.colorPrimary_alpha), (int) (109 * mScale[0]));
		mBackground.setTranslationX(mScale[1]);
		mBackground.setTranslationY(mScale[2]);

		Path[] template = new Path[mChar.getStrokes().length];
		Matrix m = new Matrix();
		m.setScale(mScale[0], mScale[0]);
		// This is the same transform as the background's size and translation, so a template point
		// (x, y) lands at (x * scale + xOffset, y * scale + yOffset).
		m.postTranslate(mScale[1], mScale[2]);
		for (int i = 0; i < template.length; i++) {
			template[i] = SVGParser.parsePath(mChar.getStrokes()[i]);
			template[i].transform(m);
		}
		// Practice and the lesson after an introduction show the stroke guide instead of the template.
		mDraw.reset(template, mPractice || mGuide ? 0 : mTransparency * 255 / 100, mSuper.ap.getStroke() * 2f / 3f);
		showGuide();
	}

	private void showGuide() {
		// Clears any earlier guide before the guide for stroke mStroke is drawn.
		mStrokeView.clearScreen(mDraw.getWidth(), 0);
		if (mPractice || mGuide)
			mStrokeView.showStroke(mChar.getStrokes(), mStroke, 0, mScale);
	}

	void checkStroke(Path path) {
		StrokeCheckContainer check = new StrokeCheckContainer();
		check.mId = mChar.getId();
		check.mStroke = mStroke;
		check.mUserPath = path;
		check.mTemplateSVGPath = mChar.getStrokes()[mStroke];
		check.mScaleXOffYOff = new float[] { mScale[0], mScale[1], mScale[2] };
		check.mTransparency = mTransparency;
		check.mStrokeTolerance = mTolerance;
		// isProperStroke compares the drawn path with template stroke mStroke and writes
		// mResultScore into the container.
		mStrokeView.isProperStroke(check, null);

		// A pass or miss counts toward the database only in quiz mode, with no guide and no drill
		// running.
		boolean recorded = !mPractice && !mGuide && mDrill == 0;
		if (check.mResultScore <= 1) {
			// A score up to 0.5 gives the victory colour; a score above 0.5 and up to 1 gives the
			// warning colour but still passes.
			int colour = getResources().getColor(check.mResultScore <= 0.5f ? R.color.victory : R.color.warning);
			// Masking drops the alpha byte, e.g. 0xFF4CAF50 becomes "#4CAF50".
			mChar.mStrokeColour.add(String.format("#%06X", colour & 0xFFFFFF));
			// The path is added without an invalidate; the invalidate at the end of DrawView's
			// touch handling redraws it.
			mDraw.add(path, colour);
			// The index is raised before the comparison, so the character passes when mStroke
			// reaches the stroke count.
			if (++mStroke < mChar.getStrokes().length)
				showGuide();
			else
				characterPassed(recorded);
		} else if (recorded) {
			mSuper.openDb();
			mSuper.mDatabase.markMistake(mChar.getId());
			// Reloading the status gives the detail screen the updated mistake counts.
			mSuper.mDatabase.getStatusInfo(mChar, mChar.getId());
			mSuper.closeDb();
			// Stored one-based, the form CharInfoStrokeView's animation expects for its mistake
			// stroke.
			mChar.setBadStroke(mStroke + 1);
			showDetail(false, false, REQUEST_DETAIL);
			// Reloading resets the drawing so the character starts over when the user comes back
			// from the detail screen.
			showCharacter(mChar.getId());
		} else {
			// An unrecorded miss adds nothing and leaves mStroke unchanged, so the same stroke is
			// tried again.
			Toast.makeText(this, R.string.help_needed, Toast.LENGTH_SHORT).show();
		}
	}

	private void characterPassed(boolean recorded) {
		Toast.makeText(this, R.string.great_work, Toast.LENGTH_SHORT).show();
		int id = mChar.getId();
		// A guided pass is never recorded. Clearing mGuide makes the next, unguided attempt count
		// when quiz mode is active and no drill is running.
		if (mGuide) {
			// the introduced character, now without the guide
			mGuide = false;
			showCharacter(id);
			return;
		}
		if (!recorded) {
			// Short-circuiting matters: with mDrill at 0 nothing is decremented and -1 picks a new
			// character. With 2, the decrement leaves 1 and the same id is repeated.
			handOff(mDrill > 0 && --mDrill > 0 ? id : -1);
			return;
		}

		// The score before this pass lets the popups below fire only when a new rank is just
		// reached.
		int before = mChar.getScore();
		mSuper.openDb();
		JalsazaKanjiDrawBean db = mSuper.mDatabase;
		db.markCorrect(id);
		db.getStatusInfo(mChar, id);
		// The current level is finished when all its characters are ranked.
		Constants.CharacterType type = mChar.getType();
		int level = db.getCurrentLevel(type);
		int[] levels = getResources().getIntArray(R.array.level_markers);
		ContainerLevel cl = new ContainerLevel();
		db.getLevelInfo(cl, level, type);
		// The next level unlocks only when this level's score exceeds 1 and the level is below the
		// last entry of level_markers.
		boolean unlock = cl.getScore() > 1 && level < levels[levels.length - 1];
		String characters = "";
		if (unlock) {
			db.unlockLevel(level + 1, type);
			characters = db.getLevelCharacters(level + 1, type).trim();
			// The next pick is forced into the level just unlocked.
			mForcedLevel = new ForcedLevel(level + 1, type);
		}
		// The database is closed before any UI work or handOff, which opens it again.
		mSuper.closeDb();

		mHistory.add(mChar);
		((ListView) findViewById(R.id.history_list)).setAdapter(new ListAdapterCharacterHistory(this, mSuper, R.layout.include_canvas_current, mHistory));

		mSuper.checkSilverAchievments();
		mSuper.checkGoldAchievments();
		// Shown when the score was at most 1 before this pass and the character is now bronze, and
		// only while the state flag is set; the silver check below works the same way with 3.
		if (before <= 1 && mChar.isBronze() && mSuper.getStateVarBoolean("ftbs_142309"))
			Popups.createBackgroundAdjustSilver(this, mSuper);
		if (before <= 3 && mChar.isSilver() && mSuper.getStateVarBoolean("ftbg_322695"))
			Popups.createBackgroundAdjustGold(this, mSuper);

		if (unlock) {
			// No handOff here: the popup's close does it.
			mSuper.resetLevels();
			// closing the popup hands off to the next character
			Popups.createLevelAchievedPopUp(this, characters, level + 1, mSuper.getFontSansDroidJapanese());
		} else
			handOff(-1);
	}

	private void showDetail(boolean newCharacter, boolean practice, int request) {
		Intent i = new Intent(this, ActivityCharacterDetail.class);
		// Only the details button offers practice. The close and drill options are hidden while a
		// new character is being introduced.
		i.putExtra("cc", mChar);
		i.putExtra("newCharacter", newCharacter);
		i.putExtra("showStrokes", true);
		i.putExtra("showClose", !newCharacter);
		i.putExtra("showPractice", practice);
		i.putExtra("showDrill", !newCharacter);
		// The request code tells onActivityResult whether a skipped screen was an introduction.
		startActivityForResult(i, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code; codes not listed leave the screen as it is.
		switch (resultCode) {
		case ActivityCharacterDetail.CHAR_DETAIL_RESULT_NO_ACTION:
			// skipping a new character goes on to the next one
			if (requestCode == REQUEST_NEW_CHARACTER)
				handOff(-1);
			break;
		case ActivityCharacterDetail.CHAR_DETAIL_RESULT_NEXT_CHARACTER:
			handOff(-1);
			break;
		case ActivityCharacterDetail.CHAR_DETAIL_RESULT_TRY_AGAIN:
			// Retries the id the detail screen sends back, falling back to the current character.
			handOff(data.getIntExtra("id", mChar.getId()));
			break;
		case ActivityCharacterDetail.CHAR_DETAIL_RESULT_EDUCATE:
			// Redraws the same character with the stroke guide for one unrecorded pass.
			mGuide = true;
			showCharacter(mChar.getId());
			break;
		case ActivityCharacterDetail.CHAR_DETAIL_RESULT_DRILL:
			// Starts a drill of DRILL_ROUNDS passes on the returned character; handOff with an id
			// keeps mDrill.
			mDrill = DRILL_ROUNDS;
			handOff(data.getIntExtra("id", mChar.getId()));
			break;
		}
	}

	/**
	 * The drawing surface: the faded template, the strokes passed so far and the one being drawn.
	 * Each finished touch path goes to the activity's check.
	 */
	public static class DrawView extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final List<Path> mPaths = new ArrayList<Path>();
		/**
		 * Parallel to mPaths: the colour at index i belongs to the path at index i.
		 */
		private final List<Integer> mColours = new ArrayList<Integer>();
		private Path[] mTemplate = new Path[0];
		private int mAlpha;
		/**
		 * The stroke being drawn, or null between touches.
		 */
		private Path mPath;

		public DrawView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
		}

		/**
		 * Replaces the template and clears the passed strokes and any stroke in progress.
		 */
		void reset(Path[] template, int alpha, float width) {
			mTemplate = template;
			mAlpha = alpha;
			mPaint.setStrokeWidth(width);
			mPaths.clear();
			mColours.clear();
			mPath = null;
			invalidate();
		}

		void add(Path path, int colour) {
			mPaths.add(path);
			mColours.add(colour);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mPath = new Path();
				mPath.moveTo(e.getX(), e.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// Move events batch several points, so the historical ones are added too;
				// otherwise fast strokes would lose their corners.
				for (int i = 0; i < e.getHistorySize(); i++)
					mPath.lineTo(e.getHistoricalX(i), e.getHistoricalY(i));
				mPath.lineTo(e.getX(), e.getY());
				break;
			case MotionEvent.ACTION_UP:
				mPath.lineTo(e.getX(), e.getY());
				Path path = mPath;
				// mPath is cleared before the check so the white in-progress stroke isn't drawn
				// again, since the check may already reset the view.
				mPath = null;
				((ActivityCanvas) getContext()).checkStroke(path);
				break;
			}
			invalidate();
			// Returning true for the down event is what makes the view receive the move and up
			// events that follow.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// setColor overwrites the alpha, so the template alpha must be applied after it, not
			// before.
			mPaint.setColor(Color.GRAY);
			mPaint.setAlpha(mAlpha);
			for (Path p : mTemplate)
				canvas.drawPath(p, mPaint);
			for (int i = 0; i < mPaths.size(); i++) {
				mPaint.setColor(mColours.get(i));
				canvas.drawPath(mPaths.get(i), mPaint);
			}
			if (mPath != null) {
				mPaint.setColor(Color.WHITE);
				canvas.drawPath(mPath, mPaint);
			}
		}
	}
}
