package net.jalsaza.android.kanjidraw.kana;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The study screen; only the members its callers use so far.
 */
public class ActivityCanvas extends AppCompatActivity {
	public ApplicationSuper mSuper;

	public void handOff(int id) {
	}
}
