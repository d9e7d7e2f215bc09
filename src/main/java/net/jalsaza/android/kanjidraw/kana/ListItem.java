/*
 * Lets list adapters tell heading rows and empty placeholder rows apart from content rows.
 */
package net.jalsaza.android.kanjidraw.kana;

interface ListItem {
	boolean isHeading(); 
	boolean isEmpty();
}
