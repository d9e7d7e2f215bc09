/*
 * Placeholder list item that adapters draw as an empty row and never as a heading.
 */
package net.jalsaza.android.kanjidraw.kana;

public class ListItemEmpty implements ListItem {
	

	@Override
	public boolean isHeading() {
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return true;
	}
	
	

}
