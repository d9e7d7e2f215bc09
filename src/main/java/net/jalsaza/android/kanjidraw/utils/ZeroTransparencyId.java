package net.jalsaza.android.kanjidraw.utils;

/**
 * This enum identifies which options we will use with "none (0%)" transparency and without.
 */
public enum ZeroTransparencyId {
	/**
	 * Code may depend on these names through name() or valueOf().
	 */
	romaji, sound, both;
}
