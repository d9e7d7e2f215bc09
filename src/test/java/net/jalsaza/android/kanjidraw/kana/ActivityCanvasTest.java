/*
 * Drives the drawing screen by replaying stroke templates as touch events, then checks what the
 * app's database records and which screen or dialog opens next. open builds the activity and
 * drains the main looper. draw maps one stroke's SVG path into screen coordinates through the
 * activity's mScale and feeds 21 touch points to the canvas view. drawAll repeats draw for every
 * stroke, and status reads a character's stored counters through a database bean that it opens and
 * closes each time. Each test relies on the database state left by its own earlier steps, so the
 * order of draws and results matters.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.larvalabs.svgandroid.SVGParser;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Native graphics: under the legacy mode PathMeasure.getPosTan gives no real positions, so every
 * stroke would look alike.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCanvasTest {

	/**
	 * Runs the tasks queued on the main looper, so work posted by touch handling or by an activity
	 * result has finished before a test asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ActivityCanvas open(Intent intent) {
		ActivityCanvas a = Robolectric.buildActivity(ActivityCanvas.class, intent).setup().get();
		idle();
		return a;
	}

	static ActivityCanvas open(int index) {
		// The activity receives the character index as a string extra, so the int is converted
		// with String.valueOf.
		return open(new Intent(RuntimeEnvironment.getApplication(), ActivityCanvas.class).putExtra("index", String.valueOf(index)));
	}

	/** Draws stroke n of the shown character along its template as the screen places it, moved right by shift pixels. */
	static void draw(ActivityCanvas a, int n, float shift) {
		Path p = SVGParser.parsePath(a.mChar.getStrokes()[n]);
		Matrix m = new Matrix();
		// Element 0 scales both axes, and elements 1 and 2 are then added by postTranslate, so
		// scaling happens first. For example, a template point (10, 10) with scale 2 and offsets 5
		// and 7 lands at (25, 27).
		m.setScale(a.mScale[0], a.mScale[0]);
		m.postTranslate(a.mScale[1] + shift, a.mScale[2]);
		p.transform(m);
		PathMeasure pm = new PathMeasure(p, false);
		View v = a.findViewById(R.id.kanjidraw_canvas);
		float[] xy = new float[2];
		// Samples 21 evenly spaced points at i/20 of the path length, so the DOWN event sits at
		// the path start and the UP event at its end.
		for (int i = 0; i <= 20; i++) {
			pm.getPosTan(pm.getLength() * i / 20, xy, null);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Event times advance 10 ms per point, and meta state is 0.
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xy[0], xy[1], 0));
		}
		idle();
	}

	static void drawAll(ActivityCanvas a) {
		// Passes a shift of 0, so every stroke follows its template exactly.
		for (int n = a.mChar.getStrokes().length, i = 0; i < n; i++)
			draw(a, i, 0);
	}

	static JalsazaKanjiDrawBean db() {
		return new JalsazaKanjiDrawBean(RuntimeEnvironment.getApplication()).open();
	}

	static ContainerCharacter status(int id) {
		ContainerCharacter c = new ContainerCharacter();
		// A fresh bean per call, closed before returning, so each read sees what the activity has
		// stored so far.
		JalsazaKanjiDrawBean db = db();
		db.getStatusInfo(c, id);
		db.close();
		return c;
	}

	@Test
	public void newCharacterIsIntroducedPractisedThenPassedByDrawing() {
		// No index extra is given, so the activity picks the next character itself.
		ActivityCanvas a = open(new Intent(RuntimeEnvironment.getApplication(), ActivityCanvas.class));
		int id = a.mChar.getId();
		assertTrue(id < 5); // level 1 on a fresh install
		// A character not yet taught first launches the detail screen as an introduction, and it
		// is already marked taught by then.
		ShadowActivity.IntentForResult intro = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ActivityCharacterDetail.class.getName(), intro.intent.getComponent().getClassName());
		assertTrue(intro.intent.getBooleanExtra("newCharacter", false));
		assertTrue(status(id).isTaught());

		// Answering the introduction with the educate result resumes drawing on the same
		// character.
		shadowOf(a).receiveResult(intro.intent, ActivityCharacterDetail.CHAR_DETAIL_RESULT_EDUCATE, null);
		idle();
		drawAll(a); // with the stroke guide: nothing recorded, then the same character is tested
		assertEquals(0, status(id).getCorrect());
		assertEquals(id, a.mChar.getId());

		// A second full drawing counts one correct answer and moves on to another character. The
		// passed character becomes the only history row.
		drawAll(a);
		assertEquals(1, status(id).getCorrect());
		assertNotEquals(id, a.mChar.getId());
		ListView history = a.findViewById(R.id.history_list);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals(((ContainerCharacter) history.getAdapter().getItem(0)).getId(), id);

		// the history row's buttons: the sound of its syllable, and its detail screen
		ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
		// Gives every source default media info so the shadow player can play, and captures the
		// shadow of the player that the row creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
		View row = history.getAdapter().getView(0, null, history);
		row.findViewById(R.id.btn_cd_pronounciation).performClick();
		String romaji = a.getResources().getStringArray(R.array.char_english)[id];
		// The expected sound is the raw resource named by the character's romaji followed by "1",
		// looked up by name.
		assertEquals(a.getResources().getIdentifier(romaji + "1", "raw", a.getPackageName()), played[0].getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
		played[0].invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, played[0].getState()); // released when the sound ends
		row.findViewById(R.id.btn_cd_details).performClick();
		ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(id, ((ContainerCharacter) detail.intent.getSerializableExtra("cc")).getId());
	}

	@Test
	public void farStrokeIsAMistakeShownInTheDetailThenDrilled() {
		JalsazaKanjiDrawBean db = db();
		// Marking character 1 taught beforehand means opening it goes straight to drawing, with no
		// introduction.
		db.markTaught(1);
		db.close();
		ActivityCanvas a = open(1);
		// Shifting stroke 0 right by 50 template units (scale times 50 pixels) puts it far off the
		// template, so it is judged wrong.
		draw(a, 0, a.mScale[0] * 50);
		assertEquals(1, status(1).getWrong());
		assertEquals(0, status(1).getCorrect());
		ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
		ContainerCharacter cc = (ContainerCharacter) detail.intent.getSerializableExtra("cc");
		// Drawing stroke index 0 wrongly is reported to the detail screen as bad stroke 1.
		assertEquals(1, cc.getBadStroke());
		assertEquals(1, cc.getId());

		// The drill result with id 1 starts a drill on that character, and the stage label reads
		// 3.
		shadowOf(a).receiveResult(detail.intent, ActivityCharacterDetail.CHAR_DETAIL_RESULT_DRILL, new Intent().putExtra("id", 1));
		idle();
		assertEquals("Drill: 3", ActivityMainTest.text(a.getWindow().getDecorView(), R.id.tv_drill_stage));
		drawAll(a);
		assertEquals(1, a.mChar.getId());
		assertEquals(0, status(1).getCorrect()); // drills are not recorded
	}

	@Test
	public void finishingLevelOneUnlocksLevelTwo() {
		JalsazaKanjiDrawBean db = db();
		// Characters 1 to 4 get two correct answers and character 0 only one, so the single
		// drawing of character 0 below is the step that completes level one.
		for (int id = 0; id < 5; id++) {
			db.markTaught(id);
			db.markCorrect(id);
			if (id > 0)
				db.markCorrect(id); // ranked bronze
		}
		db.close();
		ActivityCanvas a = open(0);
		drawAll(a);

		db = db();
		assertEquals(2, db.getCurrentLevel(Constants.CharacterType.HIRAGANA));
		db.close();
		// The level-up dialog appears once level one is passed; pressing OK moves the canvas to a
		// level-two character.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Level 2 unlocked!", ActivityMainTest.text(d.getWindow().getDecorView(), R.id.dialog_level_up_description));
		d.findViewById(R.id.dialog_level_up_ok).performClick();
		idle();
		assertEquals(2, a.mChar.getLevel());
	}

	@Test
	public void settingsButtonMakesMainOpenTheSettings() {
		ActivityMain main = ActivityMainTest.start();
		main.findViewById(R.id.btn_fab).performClick();
		ShadowActivity.IntentForResult canvas = shadowOf(main).getNextStartedActivityForResult();
		// Main starts the canvas for result with request code 235, which it later matches in
		// receiveResult.
		assertEquals(235, canvas.requestCode);
		ActivityCanvas a = open(canvas.intent);
		a.findViewById(R.id.btn_settings).performClick();
		// The settings button finishes the canvas with a result code that main acts on.
		assertTrue(a.isFinishing());

		// Relaying that result code to main through receiveResult makes main start the settings
		// screen.
		shadowOf(main).receiveResult(canvas.intent, shadowOf(a).getResultCode(), null);
		assertEquals(ActivitySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
