/*
 * Follows a tap on a hiragana row through the detail screen and back. Main starts the detail
 * screen for result, passing the character as a serialized "cc" extra. The detail screen's jump
 * button sets a result code, and main turns that result into a canvas launch with the character's
 * index.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityCharacterDetailTest {

	@Test
	public void tappedCharacterShowsItsDetailsAndJumpStartsTheStudyScreenOnIt() throws Exception {
		ActivityMain a = ActivityMainTest.start();
		ListView lv = FragmentListLevelTest.open(a, R.id.nav_hiragana);
		ShadowActivity main = shadowOf(a);
		// a locked row (か) opens nothing
		lv.performItemClick(lv.getAdapter().getView(6, null, lv), 6, 6);
		assertNull(main.getNextStartedActivityForResult());
		// い, id 1
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		// Position 2 holds id 1 because the heading takes position 0.
		ShadowActivity.IntentForResult started = main.getNextStartedActivityForResult();
		assertEquals(234, started.requestCode);
		// The serialized character carries its stroke paths, two for い.
		assertEquals(2, ((ContainerCharacter) started.intent.getSerializableExtra("cc")).getStrokes().length);

		ActivityCharacterDetail d = Robolectric.buildActivity(ActivityCharacterDetail.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = d.getWindow().getDecorView();
		assertEquals("i", ActivityMainTest.text(root, R.id.dialog_info_romaji));
		assertEquals("2", ActivityMainTest.text(root, R.id.dialog_info_stroke));
		// With no answers recorded, accuracy is 0.0 % and the rank is Unranked. The new-character
		// buttons stay hidden because the screen was not opened as an introduction.
		assertEquals("0.0 %", ActivityMainTest.text(root, R.id.dialog_info_accuracy));
		assertEquals("Unranked", ActivityMainTest.text(root, R.id.dialog_info_rank_or_new_character));
		assertEquals(View.GONE, root.findViewById(R.id.dialog_new_character_buttons).getVisibility());
		root.findViewById(R.id.dialog_btn_jump_to_char).performClick();
		ShadowActivity detail = shadowOf(d);
		// Result code 2 is what the jump button sets, and main needs it to open the canvas.
		assertEquals(2, detail.getResultCode());

		main.receiveResult(started.intent, detail.getResultCode(), detail.getResultIntent());
		Intent canvas = main.getNextStartedActivity();
		assertEquals(ActivityCanvas.class.getName(), canvas.getComponent().getClassName());
		// The index goes to the canvas as a string extra.
		assertEquals("1", canvas.getStringExtra("index"));
	}
}
