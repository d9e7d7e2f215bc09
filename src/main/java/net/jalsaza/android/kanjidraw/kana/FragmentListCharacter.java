/*
 * Lists either hiragana or katakana, chosen by the "type" argument: 0 gives hiragana, any other
 * value gives katakana, and no arguments keeps the hiragana default. On each resume a worker
 * thread builds a heading and one ContainerCharacter per id that the database returns for that
 * script. Display text comes from resource arrays indexed by that id, and the image path points
 * into app storage. The list is then bound on the main thread. Tapping an unlocked row fills in
 * stroke count, English text and stroke data, then opens the detail screen.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalsaza.android.kanjidraw.utils.Constants;
import net.jalsaza.android.kanjidraw.utils.KanaDriver;
import net.jalsaza.android.kanjidraw.utils.StaticUtils;

public class FragmentListCharacter extends FragmentListBase {

	Constants.CharacterType mViewType = Constants.CharacterType.HIRAGANA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments ();
		if (args != null) {
			mViewType = (args.getInt ("type") == 0)
				? Constants.CharacterType.HIRAGANA : Constants.CharacterType.KATAKANA;
		}
		floatingActionButton.setVisibility(View.VISIBLE);

		return mView;
	}

	@Override
	public void onResume() {	updateFragmentList();
		super.onResume();
	}

	@Override
	public void onListItemClick (ListView l, View v, int position, long id) {
		// Heading rows, and positions past the end of the list, do nothing when tapped.
		if (position > list.size () - 1 || list.get (position) instanceof ListHeading) return;
		final ContainerCharacter cc = (ContainerCharacter) list.get (position);

		if (!cc.isLocked ()) {
			int [] stroke_values = getResources ().getIntArray (R.array.char_stroke);
			String [] eng_values = getResources ().getStringArray (R.array.char_english);

			// This replaces the formatted label set in getKanjiList with the bare number: a stroke
			// value of 3 becomes "3".
			cc.setStrokeCount (String.valueOf (stroke_values [cc.getId ()]));
			cc.setEnglish (eng_values [cc.getId ()]);
			try {
				String [] char_view = getResources ().getStringArray (R.array.char_view);
				// Stroke data is read by reflection from a static field of KanaDriver named "s0"
				// followed by the hex value of the character. Any exception is swallowed, and the
				// detail screen still opens without strokes set.
				String character = StaticUtils.toHexValue (char_view [cc.getId ()]);
				cc.setStrokes ((String []) KanaDriver.class.getField ("s0" + character).get(KanaDriver.class));
			} catch (Exception e) {
			}

			Intent i = new Intent (getActivity (), ActivityCharacterDetail.class);
			i.putExtra ("cc", cc);
			i.putExtra ("newCharacter", false);
			i.putExtra ("jumpToChar", true);
			i.putExtra ("showStrokes", true);
			i.putExtra ("showClose", true);
			i.putExtra ("showPractice", false);
			// Started from the activity, so the result for request code 234 goes to ActivityMain.
			getActivity ().startActivityForResult (i, 234);
		}
	}

	public void updateFragmentList () {
		mActivity.getSupportActionBar ().setTitle (mViewType == Constants.CharacterType.HIRAGANA ? R.string.title_hiragana : R.string.title_katakana);
		ExecutorService executor = Executors.newSingleThreadExecutor();

		executor.execute(() -> {
			// Background work here

			getKanjiList ();

			new Handler(Looper.getMainLooper()).post(() -> {
				// UI Thread work here

				populateList ();
				mProgressBar.setVisibility(View.GONE);
			});
		});
		// The worker thread ends once this reload is done.
		executor.shutdown();
	}

	protected void getKanjiList () {
		// Only one section is ever built, because this class sets mViewType to HIRAGANA or
		// KATAKANA only.
		// Built apart and published whole, so the main thread never reads a half-filled list.
		ArrayList<ListItem> list = new ArrayList<ListItem>();

		// Every id from the database indexes these four arrays directly, so each id must be within
		// the bounds of all of them.
		String [] charView = getResources ().getStringArray (R.array.char_view);
		int [] charStrokes = getResources ().getIntArray (R.array.char_stroke);
		String [] charEnglish = getResources ().getStringArray (R.array.char_english);
		String [] charCompounds = getResources ().getStringArray (R.array.char_compounds);

		String strokes1 = getResources ().getString (R.string.counter_pre_1);
		String strokes2 = getResources ().getString (R.string.counter_mid_1);
		String compounds1 = getResources ().getString (R.string.counter_pre_3);
		String compounds2 = getResources ().getString (R.string.counter_post_3);

		/* HIRAGANA */
		if (mViewType == Constants.CharacterType.HIRAGANA) {
			ListHeading lh = new ListHeading ();
			lh.setName (getResources ().getString (R.string.hiragana));
			list.add (lh);
			for (Integer i : kjdb.getCharacters (Constants.CharacterType.HIRAGANA)) {
				ContainerCharacter cc = new ContainerCharacter ();
				cc.setId (i);
				cc.setCharacter (charView [i]);
				// The label is concatenated around the number: strokes1 + 3 + strokes2 for a
				// three-stroke character.
				cc.setStrokeCount (strokes1 + charStrokes [i] + strokes2);
				cc.setGrade (charEnglish [i]);
				cc.setCompounds (compounds1 + charCompounds [i] + compounds2);
				// When storage is mounted, the path is the storage path, a separator, the hex
				// value of the character and ".png". Otherwise the path is an empty string.
				if (Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {
					StringBuilder sb = new StringBuilder ();
					sb.append (mSuper.getMyStoragePath ());
					sb.append (File.separator);
					sb.append (StaticUtils.toHexValue (charView [i]));
					sb.append (".png");
					cc.setImagePath (sb.toString ());
				} else {
					cc.setImagePath ("");
				}
				list.add (cc);
			}
		}

		/* KATAKANA */
		if (mViewType == Constants.CharacterType.KATAKANA) {
			ListHeading lh = new ListHeading ();
			lh.setName (getResources ().getString (R.string.katakana));
			list.add (lh);
			// Built the same way as the hiragana block, only with the katakana heading and id set.
			for (Integer i : kjdb.getCharacters (Constants.CharacterType.KATAKANA)) {
				ContainerCharacter cc = new ContainerCharacter ();
				cc.setId (i);
				cc.setCharacter (charView [i]);
				cc.setStrokeCount (strokes1 + charStrokes [i] + strokes2);
				cc.setGrade (charEnglish [i]);
				cc.setCompounds (compounds1 + charCompounds [i] + compounds2);
				if (Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {
					StringBuilder sb = new StringBuilder ();
					sb.append (mSuper.getMyStoragePath ());
					sb.append (File.separator);
					sb.append (StaticUtils.toHexValue (charView [i]));
					sb.append (".png");
					cc.setImagePath (sb.toString ());
				} else {
					cc.setImagePath ("");
				}
				list.add (cc);
			}
		}
		// The field is replaced in one assignment only after the whole list is built, so the main
		// thread never reads a half-filled list.
		this.list = list;
	}

	protected void populateList () {
		// If binding throws a NullPointerException, it is swallowed and the list is left without
		// this new adapter.
		try {
			jalsazaKanjiListAdapter = new ListAdapterCharacter (getActivity (), R.layout.row_character, list, kjdb);
			setListAdapter (jalsazaKanjiListAdapter);
			// Single choice keeps the tapped row checked, and the list is registered so that a
			// long press opens this fragment's context menu.
			getListView ().setChoiceMode (ListView.CHOICE_MODE_SINGLE);
			registerForContextMenu (getListView ());
		} catch (NullPointerException ignored) {

		}
	}

}
