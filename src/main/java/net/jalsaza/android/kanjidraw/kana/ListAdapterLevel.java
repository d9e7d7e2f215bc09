/*
 * Builds list rows for level headings and levels. Headings use their own layout. For each level
 * row it opens the shared database bean when needed, loads that level's info and characters into
 * the ContainerLevel, picks a row colour from lock state and score, and maps that colour to a
 * medal icon. The bean is static, so constructing a new adapter replaces the one used by every
 * instance.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;

/*
 *  This does not use a viewholder.
 */
public class ListAdapterLevel extends ArrayAdapter<ListItem> {
	private final Context ctx;
	private final ArrayList<ListItem> levels;
	Typeface droidSansJapanese;
	/**
	 * This is static and overwritten by each constructor call.
	 */
	protected static JalsazaKanjiDrawBean kjdb;
	int cEnabled, cDisabled, cGold, cSilver, cBronze;
	private String cLevel = "";

	public ListAdapterLevel(Context context, int textViewResourceId, ArrayList<ListItem> lvls, JalsazaKanjiDrawBean sqlb) {
		super(context, textViewResourceId, lvls);
		ctx = context;
		levels = lvls;
		ListAdapterLevel.kjdb = sqlb;
		droidSansJapanese = Typeface.createFromAsset(context.getAssets(), "hk.ttf");

		cLevel = ctx.getResources().getString(R.string.level);

		cEnabled = ctx.getResources().getColor(R.color.enabled_list);
		cDisabled = ctx.getResources().getColor(R.color.disabled_list);
		cGold = ctx.getResources().getColor(R.color.gold);
		cSilver = ctx.getResources().getColor(R.color.silver);
		cBronze = ctx.getResources().getColor(R.color.bronze);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		int colour;
		ListItem item = levels.get(pos);

		// No view is reused: each call inflates either the header layout or the level layout.
		if (item.isHeading()) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_header, null);
			((TextView) view.findViewById(R.id.list_heading_text)).setText(((ListHeading) item).getName());
		} else {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_level, null);
			if (item != null) {
				ContainerLevel levelInfo = (ContainerLevel) item;
				// The database is queried on every bind, and the item itself is changed:
				// getLevelInfo fills its fields and its character string is replaced.
				if (!kjdb.isOpen())
					kjdb.open();
				kjdb.getLevelInfo(levelInfo, levelInfo.getLevel(), levelInfo.getType());
				levelInfo.setCharacters(kjdb.getLevelCharacters(levelInfo.getLevel(), levelInfo.getType()));

				// Tiers are: locked gets the disabled colour, a score of 1 or less gets the
				// enabled colour, 2 to 3 bronze, 4 to 6 silver, and above 6 gold. For example, a
				// score of 5 fails the > 6 test, passes > 3 and is silver.
				if (levelInfo.isLocked()) {
					levelInfo.setRowColour(cDisabled);
				} else if (levelInfo.getScore() <= 1) {
					levelInfo.setRowColour(cEnabled);
				} else if (levelInfo.getScore() > 6) {
					levelInfo.setRowColour(cGold);
				} else if (levelInfo.getScore() > 3) {
					levelInfo.setRowColour(cSilver);
				} else if (levelInfo.getScore() > 1) {
					levelInfo.setRowColour(cBronze);
				} else {
					levelInfo.setRowColour(cEnabled);
				}

				colour = levelInfo.getRowColour();

				((ImageView) view.findViewById(R.id.row_level_icon)).setImageResource(getDrawableResourceId(colour));
				TextView text1 = view.findViewById(R.id.row_level_text1);
				text1.setText(cLevel + " " + levelInfo.getLevel());
				text1.setTextColor(colour);
				TextView text2 = view.findViewById(R.id.row_level_text2);
				// Locked levels show "?" instead of their characters.
				text2.setText(levelInfo.isLocked() ? "?" : levelInfo.getCharacters());
				text2.setTextColor(colour);
				text2.setTypeface(droidSansJapanese);
			}
		}
		return view;
	}

	/**
	 * The icon is picked by comparing colour values, so enabled and disabled rows both get the
	 * unranked icon.
	 */
	private int getDrawableResourceId(int colour){
		if (colour == cGold)
			return R.drawable.gold_192;
		else if (colour == cSilver)
			return R.drawable.silver_192;
		else if (colour == cBronze)
			return R.drawable.bronze_192;
		else
			return R.drawable.unranked_192;
	}

}
