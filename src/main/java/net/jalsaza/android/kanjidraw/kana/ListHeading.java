/*
 * List row carrying just a heading name; its true isHeading sets it apart from the item rows.
 */
package net.jalsaza.android.kanjidraw.kana;

/**
 * Section heading row of the lists.
 */
public class ListHeading implements ListItem {
	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public boolean isHeading() { return true; }
	public boolean isEmpty() { return false; }
}
