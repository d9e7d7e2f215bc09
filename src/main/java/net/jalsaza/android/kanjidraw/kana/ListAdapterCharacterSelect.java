/*
 * Shows each character of the list as one row in a bundled font, coloured by whether its isClicked
 * flag is set. Rows are recycled through a ViewHolder stored as the view's tag, so text, colour
 * and typeface are set again on every bind.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapterCharacterSelect extends ArrayAdapter<ListItem> {
	private final Context ctx;
	private final ArrayList<ListItem> characters;
	Typeface droidSansJapanese;
	int cEnabled, cDisabled;

	public ListAdapterCharacterSelect(Context context, int textViewResourceId, ArrayList<ListItem> chars) {
		super(context, textViewResourceId, chars);
		ctx = context;
		characters = chars;
		// The font asset is loaded once per adapter, not once per row.
		droidSansJapanese = Typeface.createFromAsset(context.getAssets(), "hk.ttf");

		cEnabled = ctx.getResources().getColor(R.color.enabled_list);
		cDisabled = ctx.getResources().getColor(R.color.disabled_list);
	}

	public static class ViewHolder {
		TextView character;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ListItem item = characters.get(pos);

		ViewHolder viewHolder;

		// A row is inflated only when no recycled view is given; a recycled view already carries
		// its holder in its tag.
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.row_character_select, null);

			viewHolder = new ViewHolder();
			viewHolder.character = view.findViewById(R.id.text1);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Items are cast to ContainerCharacter, so the list must hold only that type; a null entry
		// skips binding.
		if (item != null){
			viewHolder.character.setText(((ContainerCharacter)item).getCharacter());
			viewHolder.character.setTextColor(((ContainerCharacter)item).isClicked ? cEnabled : cDisabled );
			viewHolder.character.setTypeface(droidSansJapanese);
		}
		return view;
	}
}
