package net.jalsaza.android.kanjidraw.utils;

public class Constants {

	/**
	 * The ordinal is what ActivityMain stores as the study mode, so the order stays.
	 */
	public enum CharacterType {
		HIRAGANA, KATAKANA, BOTH
	}

	/**
	 * The states of the four-colour state lists in ApplicationSuper: pressed first, then the rest.
	 */
	public static final int[][] STATES = new int[][] {
		new int[] { android.R.attr.state_pressed },
		new int[] { android.R.attr.state_focused },
		new int[] { android.R.attr.state_selected },
		new int[] {}
	};
}
