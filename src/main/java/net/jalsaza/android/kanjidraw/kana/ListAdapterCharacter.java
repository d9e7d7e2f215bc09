/*
 * Builds the rows of a character list that mixes section headings with kana entries. For each
 * entry getView loads the latest status from the shared database wrapper into the item, picks a
 * rank colour from its score, and fills the character, stroke and accuracy, grade and compounds,
 * and trend columns. All of these columns show "?" while the character is locked.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;

public class ListAdapterCharacter extends ArrayAdapter<ListItem> {
	private final Context ctx;
	private final ArrayList<ListItem> characters;
	private final String divider, none, starF, starE, sk_post;
	/**
	 * Static, so every adapter instance uses the wrapper passed to the most recently built one.
	 */
	protected static JalsazaKanjiDrawBean kjdb;
	Typeface droidSansJapanese;
	int cEnabled, cDisabled, cGold, cSilver, cBronze;
	public static final int DIACRITICS = 25;
	
	public ListAdapterCharacter(Context ctx, int resource,
			ArrayList<ListItem> characters, JalsazaKanjiDrawBean mDatabase) {
		super(ctx, resource, characters);
		this.ctx = ctx;
		this.characters = characters;
		kjdb = mDatabase;
		
		// Japanese font for the character column.
		droidSansJapanese = Typeface.createFromAsset(ctx.getAssets(), "hk.ttf");
		divider = ctx.getResources().getString(R.string.divider);
		none = ctx.getResources().getString(R.string.none);
		starF = ctx.getResources().getString(R.string.star_f);
		starE = ctx.getResources().getString(R.string.star_e);
		sk_post = ctx.getResources().getString(R.string.counter_post_1);
		
		cEnabled = ctx.getResources().getColor(R.color.enabled_list);
		cDisabled = ctx.getResources().getColor(R.color.disabled_list);
		cGold = ctx.getResources().getColor(R.color.gold);
		cSilver = ctx.getResources().getColor(R.color.silver);
		cBronze = ctx.getResources().getColor(R.color.bronze);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem character = characters.get(position);
        View v = convertView;
        
        // Headings are detected first and get their own layout, so the cast to ContainerCharacter
        // below only ever sees entries.
        if (character.isHeading()) {
        	v = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_header, null);
        	TextView tv = v.findViewById(R.id.list_heading_text);
        	tv.setText(((ListHeading) character).getName());
            return v;
        }

        // A fresh row is inflated for every entry instead of reusing convertView, so nothing from
        // a recycled heading or character row carries over.
        ContainerCharacter c = (ContainerCharacter) character;
        /* create a new view of my layout and inflate it in the row */
        v = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.row_character, null );

        if (c != null) {
        	// Opened on demand if closed, so getView can query the database whenever the list
        	// draws.
        	if (!kjdb.isOpen()) {
        		kjdb.open();
        	}
        	// Load the character's status from the database.
        	kjdb.getStatusInfo(c, c.getId());
        	
            int rowColour;
            // Locked takes priority over score. Otherwise a score up to 1 is enabled, above 6 is
            // gold, above 3 up to 6 is silver, and above 1 up to 3 is bronze; a score of 5, for
            // example, gives silver.
            if (c.isLocked()) {
            	c.setRowColour(cDisabled);
            } else if (c.getScore() <= 1) {
            	c.setRowColour(cEnabled);
            } else if (c.getScore() > 6) {
            	c.setRowColour(cGold);
            } else if (c.getScore() > 3) {
            	c.setRowColour(cSilver);
            } else if (c.getScore() > 1) {
            	c.setRowColour(cBronze);
            } else {
            	c.setRowColour(cEnabled);
            }
            rowColour = c.getRowColour();

            TextView t = v.findViewById(R.id.character);
            if (t != null) {
            	String t_str = (c.isLocked() ? "?" : c.getCharacter());
            	t.setText(t_str);
            	t.setTextColor(rowColour);
            	t.setTypeface(droidSansJapanese);

                t = v.findViewById(R.id.text1);
            	// Joined in display order: stroke count, then the accuracy text, then the counter
            	// suffix.
            	t_str = (c.isLocked() ? "?" : c.getStrokeCount() + c.getAccuracyDisplay() + sk_post);
            	t.setText(t_str);
            	t.setTextColor(rowColour);

                t = v.findViewById(R.id.text2);
            	t_str = (c.isLocked() ? "?" : c.getGrade() + divider + c.getCompounds());
            	t.setText(t_str);
            	t.setTextColor(rowColour);

                t = v.findViewById(R.id.text3);
            	t_str = (c.isLocked() ? "?" : c.getTrendDisplay(none, ctx.getString(R.string.icon_circle), ctx.getString(R.string.icon_xmark)));
            	t.setText(t_str);
            	t.setTextColor(rowColour);
            	
            	// Display user image.
            	if (c.getImagePath().length() > 0) {
            		ImageView iv = v.findViewById(R.id.user_img1);
            		iv.setImageURI(Uri.parse(c.getImagePath()));
            	}
            }
        }

        return v;
	}
}
