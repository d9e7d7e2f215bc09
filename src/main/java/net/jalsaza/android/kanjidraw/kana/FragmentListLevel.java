/*
 * Lists the levels reached for each script. The character mode in mSuper.sp decides the sections:
 * hiragana, katakana, or both with hiragana first. Each section is a heading followed by levels 1
 * up to the current level stored in the database. The list is rebuilt on a worker thread at each
 * resume, using a database bean of its own that is opened and closed around each build, and is
 * then bound on the main thread.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

public class FragmentListLevel extends FragmentListBase {

	/**
	 * Created in onCreateView and opened only for the duration of getLevelList. The adapter is
	 * given the base class's kjdb instead.
	 */
	JalsazaKanjiDrawBean mDatabase;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mDatabase = new JalsazaKanjiDrawBean(getActivity ());
		floatingActionButton.setVisibility(View.VISIBLE);

		return mView;
	}

	@Override
	public void onResume () {
		super.onResume();
		updateFragmentList();
		// Runs on the main thread, because the Handler takes the looper of the thread calling
		// onResume, and shrinks the button after five seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {floatingActionButton.shrink(); }
		},5000);
	}

	public void updateFragmentList () {
		mActivity.getSupportActionBar ().setTitle (R.string.title_levels);
		ExecutorService executor = Executors.newSingleThreadExecutor();

		executor.execute(() -> {
			// Background work here

			getLevelList ();

			new Handler(Looper.getMainLooper()).post(() -> {
				// UI Thread work here

				populateList ();
				mProgressBar.setVisibility(View.GONE);
			});
		});
		// The worker thread ends once this reload is done.
		executor.shutdown();
	}

	protected void getLevelList () {
		// Built apart and published whole, so the main thread never reads a half-filled list.
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		mDatabase.open ();

		int currentlevel;
		/* HIRAGANA */
		if (mSuper.sp.getCharacterMode () == Constants.CharacterType.HIRAGANA || mSuper.sp.getCharacterMode () == Constants.CharacterType.BOTH) {
			ListHeading lh = new ListHeading ();
			lh.setName (getResources ().getString (R.string.hiragana));
			list.add (lh);
			currentlevel = mDatabase.getCurrentLevel (Constants.CharacterType.HIRAGANA);
			// Levels are numbered from 1: a current level of 3 adds rows 1, 2 and 3, while 0 or
			// less adds only the heading.
			for (int i = 1; i <= currentlevel; i++) {
				ContainerLevel cl = new ContainerLevel ();
				cl.setLevel (i);
				cl.setType (Constants.CharacterType.HIRAGANA);
				list.add (cl);
			}
		}

		/* KATAKANA */
		if (mSuper.sp.getCharacterMode () == Constants.CharacterType.KATAKANA || mSuper.sp.getCharacterMode () == Constants.CharacterType.BOTH) {
			ListHeading lh = new ListHeading ();
			lh.setName (getResources ().getString (R.string.katakana));
			list.add (lh);
			currentlevel = mDatabase.getCurrentLevel (Constants.CharacterType.KATAKANA);
			for (int i = 1; i <= currentlevel; i++) {
				ContainerLevel cl = new ContainerLevel ();
				cl.setLevel (i);
				cl.setType (Constants.CharacterType.KATAKANA);
				list.add (cl);
			}
		}
		// Closed before the list is published, so each build opens and closes its own connection.
		mDatabase.close ();
		this.list = list;
	}

	protected void populateList () {
		try {
			// Uses the row_level layout. With no choice mode, no divider and a transparent
			// selector, rows show no tap highlight.
			jalsazaLevelListAdapter = new ListAdapterLevel (getActivity (), R.layout.row_level, list, kjdb);
			setListAdapter (jalsazaLevelListAdapter);
			getListView ().setChoiceMode (ListView.CHOICE_MODE_NONE);
			getListView ().setDivider (null);
			getListView ().setDividerHeight (0);
			getListView ().setSelector (android.R.color.transparent);
		} catch (NullPointerException ignored) {

		}
	}

}
