/*
 * Holds a study set's id, name and character counts for the study set list.
 */
package net.jalsaza.android.kanjidraw.kana;

/**
 * A study set; id 10000 is the built-in "All characters" set, any other id a user's set.
 */
public class ContainerStudySet implements ListItem {
	private int id;
	private String name;
	/**
	 * Characters of the set that can be picked now. The test shows 1 for a set holding one
	 * unlocked hiragana.
	 */
	private int unlockedCount;
	private int characterCount;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getUnlockedCount() { return unlockedCount; }
	public void setUnlockedCount(int unlockedCount) { this.unlockedCount = unlockedCount; }

	public int getCharacterCount() { return characterCount; }
	public void setCharacterCount(int characterCount) { this.characterCount = characterCount; }

	/**
	 * Only the built-in id counts as not custom.
	 */
	public boolean isCustom() { return id != 10000; }

	public boolean isHeading() { return false; }
	public boolean isEmpty() { return false; }
}
