/*
 * Plain holder for one level's figures from the database: character count, correct and wrong
 * totals, score, lock state, the level's characters and a row colour. It serves as a list row and
 * as input to ActivityCanvas's unlock check.
 */
package net.jalsaza.android.kanjidraw.kana;

import net.jalsaza.android.kanjidraw.utils.Constants;

/**
 * One level of one syllabary, filled by JalsazaKanjiDrawBean.getLevelInfo.
 */
public class ContainerLevel implements ListItem {
	private int level;
	private Constants.CharacterType type;
	private int characterCount;
	private int correct, wrong;
	/**
	 * ActivityCanvas unlocks the next level only when this exceeds 1. The test shows one unranked
	 * character keeping a whole level at 0.
	 */
	private int score;
	private boolean locked;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String characters = "";
	private int rowColour;

	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }

	public Constants.CharacterType getType() { return type; }
	public void setType(Constants.CharacterType type) { this.type = type; }

	public int getCharacterCount() { return characterCount; }
	public void setCharacterCount(int characterCount) { this.characterCount = characterCount; }

	public int getCorrect() { return correct; }
	public void setCorrect(int correct) { this.correct = correct; }

	public int getWrong() { return wrong; }
	public void setWrong(int wrong) { this.wrong = wrong; }

	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }

	public boolean isLocked() { return locked; }
	public void setLocked(boolean locked) { this.locked = locked; }

	public String getCharacters() { return characters; }
	public void setCharacters(String characters) { this.characters = characters; }

	public int getRowColour() { return rowColour; }
	public void setRowColour(int rowColour) { this.rowColour = rowColour; }

	/**
	 * Both false, so list code shows it as a normal row.
	 */
	public boolean isHeading() { return false; }
	public boolean isEmpty() { return false; }
}
