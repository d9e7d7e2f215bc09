/*
 * Holds the study settings in memory: the character mode (HIRAGANA by default), a current level
 * for each syllabary starting at 1, and the selected study set id starting at 0.
 */
package net.jalsaza.android.kanjidraw.kana;

import net.jalsaza.android.kanjidraw.utils.Constants;

public class StudyProperties {

	private Constants.CharacterType characterMode = Constants.CharacterType.HIRAGANA;
	private int levelHiragana = 1;
	private int levelKatakana = 1;
	private int studySet = 0;


	public Constants.CharacterType getCharacterMode() {
		return characterMode;
	}


	public void setCharacterMode(Constants.CharacterType characterMode) {
		this.characterMode = characterMode;
	}


	public int getLevelHiragana() {
		return levelHiragana;
	}


	public void setLevelHiragana(int levelHiragana) {
		this.levelHiragana = levelHiragana;
	}


	public int getLevelKatakana() {
		return levelKatakana;
	}


	public void setLevelKatakana(int levelKatakana) {
		this.levelKatakana = levelKatakana;
	}
	
	/**
	 * Any type other than HIRAGANA, BOTH included, returns the katakana level.
	 */
	public int getCurrentLevel(Constants.CharacterType type) {
		return (type == Constants.CharacterType.HIRAGANA ? levelHiragana : levelKatakana);
	}


	public int getStudySet() {
		return studySet;
	}


	public void setStudySet(int studySet) {
		this.studySet = studySet;
	}
	
}
