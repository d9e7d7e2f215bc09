/*
 * Builds list rows for headings, empty placeholders and study sets, with a separate layout for
 * each kind and no view reuse. A study set row starts green. It turns grey for ids above 10000
 * that have nothing unlocked, and white with a checked box when it is the set currently selected
 * in the application's settings. The count line shows unlocked out of total characters and the
 * percentage.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/*
 *  This does not use a viewholder.
 */
public class ListAdapterStudySet extends ArrayAdapter<ListItem> {
	private final Context ctx;
	private final ArrayList<ListItem> studySets;
	int white, green, grey;
	String of;
	ApplicationSuper mSuper;
	/**
	 * This formatter is shared by all instances and shows one decimal place, for example 37.5 or
	 * 100.0.
	 */
	static NumberFormat decNum = new DecimalFormat("##0.0");

	public ListAdapterStudySet(Context context, int textViewResourceId, ArrayList<ListItem> setList) {
		super(context, textViewResourceId, setList);
		ctx = context;
		studySets = setList;

		white = ctx.getResources().getColor(R.color.white);
		green = ctx.getResources().getColor(R.color.green_standard);
		grey = ctx.getResources().getColor(R.color.disabled_list);

		of = ctx.getResources().getString(R.string.of);
		mSuper = (ApplicationSuper) ctx.getApplicationContext();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		int colour = green;
		ListItem item = studySets.get(pos);

		if (item.isHeading()) {
			view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_header, null);
			((TextView) view.findViewById(R.id.list_heading_text)).setText(((ListHeading) item).getName());

		} else if (item.isEmpty()) {
			view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);

		} else {
			view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_study_set, null);
			ContainerStudySet studySet = (ContainerStudySet) item;

			// Only sets with an id above 10000 are greyed when none of their characters are
			// unlocked.
			if (studySet.getId() > 10000 && studySet.getUnlockedCount() == 0) {
				colour = grey;
			}

			ImageView checkbox = view.findViewById(R.id.row_study_set_checkbox);
			// The selected set overrides grey. The checkbox image is changed only for that set,
			// and other rows keep the layout's default image, tinted with the row colour.
			if (studySet.getId() == mSuper.sp.getStudySet()) {
				colour = white;
				checkbox.setImageResource(R.drawable.checkbox_asset_checked);
			}
			checkbox.setImageTintList(ColorStateList.valueOf(colour));

			TextView text1 = view.findViewById(R.id.row_study_set_name);
			text1.setText(studySet.getName());
			text1.setTextColor(colour);

			TextView text2 = view.findViewById(R.id.row_study_set_count);
			// A total of zero shows the "none" string and avoids dividing by zero. Otherwise, 3
			// unlocked of 8 gives 3 * 100.0 / 8 = 37.5 %.
			if (studySet.getCharacterCount() == 0) {
				text2.setText(R.string.none);
			} else {
				text2.setText(studySet.getUnlockedCount() + of + studySet.getCharacterCount() + ctx.getResources().getString(R.string.study_set_counter) + "  ( " +
						decNum.format(studySet.getUnlockedCount() * 100.0 / studySet.getCharacterCount()) + " % )");
			}
			text2.setTextColor(colour);
		}

		return view;
	}
}
