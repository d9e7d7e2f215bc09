package net.jalsaza.android.kanjidraw.utils;

/**
 * A level and syllabary the next character must come from, e.g. the level just unlocked.
 */
public class ForcedLevel {
	private final int level;
	private final Constants.CharacterType type;

	public ForcedLevel(int level, Constants.CharacterType type) {
		this.level = level;
		this.type = type;
	}

	public int getLevel() { return level; }
	public Constants.CharacterType getType() { return type; }
}
