/*
 * Holds one achievement's id, name and achieved date for list display.
 */
package net.jalsaza.android.kanjidraw.kana;

/**
 * An achievement and the date it was achieved ("" while it is not).
 */
public class ContainerAchievement implements ListItem {
	private int id;
	private String name;
	private String date = "";

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }

	/**
	 * An empty date string means not achieved, so only the length is tested.
	 */
	public boolean isAchieved() { return date.length() > 0; }

	/**
	 * Both false, so list code treats this as an ordinary entry.
	 */
	public boolean isHeading() { return false; }
	public boolean isEmpty() { return false; }
}
