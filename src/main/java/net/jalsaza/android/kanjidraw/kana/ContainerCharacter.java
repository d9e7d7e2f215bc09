/*
 * Holds one kana character's data and progress for the list and drawing screens: text, meaning,
 * example, strokes, level, lock state, score and correct and wrong counts. Derived values are
 * computed from these fields on each call: accuracy as a ratio or a formatted percent, medal
 * checks from score thresholds, rank resource ids for exact scores, and a symbol string built from
 * the bits in trend.
 */
package net.jalsaza.android.kanjidraw.kana;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.jalsaza.android.kanjidraw.utils.Constants;

public class ContainerCharacter implements ListItem, Serializable{
	public boolean isClicked = false;
	private int rowColour;
	/**
	 * Bit history read by getTrendDisplay, where 1 bits become pX and 0 bits become pO.
	 */
	private long trend;

	private String character;
	private String english;
	private String example;
	private Constants.CharacterType type;
	private String[] strokes;
	private int badStroke = 0;	
	private String strokeCount;
	private String imagePath = "";

	private String grade;
	private String compounds;
	
	private int id;
	private int correct, wrong;

	private int level;
	private int score;
	private boolean locked=false;

	private boolean disabled = false;
	private int backgroundAlpha=100;
	
	/**
	 * A per-instance formatter giving one decimal place, used by getAccuracyDisplay.
	 */
	NumberFormat decNum = new DecimalFormat("##0.0");

    public boolean isBronze() {
		// The thresholds are strict: score 2 is bronze, 4 is silver and 7 is gold, so a score of 3
		// is bronze only.
		return getScore() > 1;
	}
	
	public boolean isSilver() {
		return getScore() > 3;
	}
	
	public boolean isGold() {
		return getScore() > 6;
	}

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    
    public String getCharacter() { return character; }
    public void setCharacter(String character) {
        this.character = character;
    }

    public String getStrokeCount() {
    	return strokeCount;
    }
    
    public void setStrokeCount(String strokeCount) {
        this.strokeCount = strokeCount;
    }
    
    public String getCompounds() {
    	return compounds;
    }
    
    public void setCompounds(String compounds) {
        this.compounds = compounds;
    }

    public String getGrade() {
    	return grade;
    }
    
    public void setGrade(String grade) {
        this.grade = grade;
    }
    
    public String getImagePath() {
    	return imagePath;
    }
    
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
	
	public boolean isDisabled() { return disabled; }
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public int getRowColour() { return rowColour; }
	public void setRowColour(int rowColour) {
		this.rowColour = rowColour;
	}

	public long getTrend() { return trend; }
	public void setTrend(long trend) { this.trend = trend; }

	public float getAccuracy() {
		float a = 0;
        int t = correct + wrong;
        // The float cast avoids integer division; 3 correct of 4 gives 0.75, and no attempts gives
        // 0.
        if (t != 0) a = (float)correct / t;
        return a;
	}

	public String getAccuracyDisplay() {
		float a = 0;
		int t = correct + wrong;
        if (t != 0) a = (float)correct / t;
        // Zero attempts or zero correct both give "0.0"; 3 of 4 formats as "75.0".
        if (a <= 0) return "0.0";
		return decNum.format(a * 100);
	}
	
	public int getCorrect() {
		return correct;
	}
	
	public void setCorrect(int pCorrect) {
		correct = pCorrect;
	}
	
	public int getWrong() {
		return wrong;
	}
	
	public void setWrong(int pWrong) {
		wrong = pWrong;
	}
	
	public String getExample() {
		return example;
	}
	
	public void setExample(String example) {
		this.example = example;
	}
	
	public String getEnglish() {
		return english;
	}
	
	public void setEnglish(String english) {
		this.english = english;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int pScore) {
		score = pScore;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
    
    public boolean isHeading() { return false; }

    public boolean isEmpty() { return false; }
    
    public int getRankColourAchieved() {
    	// Matches exact scores only, and 0 means no resource; for example, a score of 4 returns 0.
    	if (score == 1) return R.color.bronze;
    	if (score == 3) return R.color.silver;
    	if (score == 6) return R.color.gold;
    	return 0;
    }
    
    public int getRankNameAchieved() {
    	if (score == 1) return R.string.bronze;
    	if (score == 3) return R.string.silver;
    	if (score == 6) return R.string.gold;
    	return 0;
    }
    
    public int getTotalAttempts() {
    	return correct + wrong;
    }
        
	public String getTrendDisplay(String pNo, String pO, String pX) { //No, wrong, right
		// Defaults to a window of the last 10 attempts.
		return getTrendDisplay(pNo, pO, pX, 10);
	}

	public String getTrendDisplay(String pNo, String pO, String pX, int pTotal) { //No, wrong, right
		// t is the smaller of the total attempts and pTotal, so 25 attempts with pTotal 10 shows
		// 10 symbols.
		int t = (getTotalAttempts() <= pTotal?getTotalAttempts():pTotal);
		if (t == 0) return pNo; //never tried
		// OR-ing in bit 16 pads leading zeros so the last t digits exist; for trend 6 and t = 3
		// the binary ends "110", which maps to X X O and reverses to O X X, so the lowest bit
		// comes first.
		StringBuilder s = new StringBuilder(Long.toBinaryString(0x10000L | trend).substring(Long.toBinaryString(0x10000L | trend).length() - t).replace("0", pO).replace("1", pX)); //Lowest t bits of the trend, mapped to the symbols
		return s.reverse().toString();
	}

	public boolean isTaught() { return taught; }
	public void setTaught(boolean taught) { this.taught = taught; }
	/**
	 * Declared after its accessors; it starts false.
	 */
	private boolean taught = false;

	public String[] getStrokes() { return strokes; }
	public void setStrokes(String[] strokes) { this.strokes = strokes; }
	
	public Constants.CharacterType getType() { return type; }
	public void setType(Constants.CharacterType type) { this.type = type; }

	public int getBadStroke() { return badStroke; }
	public void setBadStroke(int pBadStroke) { this.badStroke = pBadStroke;	}

	public int getBackgroundAlpha() { return backgroundAlpha; }
	public void setBackgroundAlpha(int pBackgroundAlpha) { this.backgroundAlpha = pBackgroundAlpha;	}

	/**
	 * Public and mutable; it starts empty for each instance.
	 */
	public List<String> mStrokeColour = new ArrayList<String>();
}
