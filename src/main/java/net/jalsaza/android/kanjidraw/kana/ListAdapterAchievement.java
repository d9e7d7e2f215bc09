/*
 * Renders each achievement row with a rank icon, a coloured name and the date it was earned, and
 * dims rows that are not yet achieved. The constructor resolves the list colours once. getView
 * then picks the icon from fixed id sets and the text colour from achievement ids held as integer
 * resources.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;

public class ListAdapterAchievement extends ArrayAdapter<ListItem> {
	private final Context ctx;
	private final ArrayList<ListItem> achievements;
	/**
	 * Colours are looked up once here, so getView does not read the resources for them on every
	 * row.
	 */
	int cEnabled, cDisabled, cGold, cSilver, cBronze;
	
	public ListAdapterAchievement(Context ctx, int resource,
			ArrayList<ListItem> achievements, JalsazaKanjiDrawBean kjdb) {
		super(ctx, resource, achievements);
		this.ctx = ctx;
		this.achievements = achievements;
		
		cEnabled = ctx.getResources().getColor(R.color.enabled_list);
		cDisabled = ctx.getResources().getColor(R.color.disabled_list);
		cGold = ctx.getResources().getColor(R.color.gold);
		cSilver = ctx.getResources().getColor(R.color.silver);
		cBronze = ctx.getResources().getColor(R.color.bronze);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a ContainerAchievement; any other ListItem subtype makes this cast
		// throw.
		ContainerAchievement ca = (ContainerAchievement) achievements.get(position);
        View achievementView = convertView;
        /* create a new view of my layout and inflate it in the row when there is none to reuse */
        if (achievementView == null) {
            achievementView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.row_achievement, null );
        }

        if (ca != null) {
        	// Check to see if the achievement has a associated image.
        	Integer iconId = R.drawable.unranked_192;
        	Integer [] silver = new Integer[] {25, 1040, 1060, 1075};
        	Set<Integer> silverSet = new HashSet<Integer>(Arrays.asList(silver));
        	if (silverSet.contains(ca.getId())) {
        		iconId = R.drawable.silver_192;
        	}
        	Integer [] gold = new Integer[] {10, 30, 1050, 1070, 1080};
        	Set<Integer> goldSet = new HashSet<Integer>(Arrays.asList(gold));
        	if (goldSet.contains(ca.getId())) {
        		iconId = R.drawable.gold_192;
        	}

        	// Set the colour of the text depending on the achievement.
            int rowColour;
            // Achieved rows default to the enabled colour and switch to silver or gold only when
            // the id matches one of these resource ids; unachieved rows always get the disabled
            // colour.
            if (ca.isAchieved()) {
            	rowColour = cEnabled;
            	if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_CHARACTER_10_ID)) {
            		rowColour = cSilver;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_CHARACTER_20_ID)) {
            		rowColour = cSilver;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_LEVEL_1_ID)) {
            		rowColour = cSilver;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_LEVEL_10_ID)) {
            		rowColour = cSilver;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_1_ID)) {
            		rowColour = cGold;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_10_ID)) {
            		rowColour = cGold;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_20_ID)) {
            		rowColour = cGold;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_LEVEL_1_ID)) {
            		rowColour = cGold;
            	} else if (ca.getId() == ctx.getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_LEVEL_10_ID)) {
            		rowColour = cGold;
            	}
            } else {
            	rowColour = cDisabled;
            }
            
            ImageView iv = achievementView.findViewById(R.id.row_level_icon);
            iv.setImageResource(iconId);
            // Unachieved icons are drawn at a quarter of full opacity.
            iv.setAlpha(ca.isAchieved() ? 1.00f : 0.25f);

            TextView text1 = achievementView.findViewById(R.id.row_level_text1);
            text1.setText(ca.getName());
            text1.setTextColor(rowColour);
            
            TextView text2 = achievementView.findViewById(R.id.row_level_text2);
            // The date is shown only for achieved items; others show N/A.
            text2.setText(ca.isAchieved() ? ca.getDate() : "N/A");
            text2.setTextColor(rowColour);
        }
        
        return achievementView;

	}

}
