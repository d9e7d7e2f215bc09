/*
 * Shows the achievement list, rebuilt on each resume. A one-thread executor builds one
 * ContainerAchievement per entry of the achievement_id resource array, with its date taken from
 * the application object. It then posts to the main thread to bind the adapter and hide the
 * progress bar. The extended button is made visible when the view is created and shrunk five
 * seconds after each resume.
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

public class FragmentListAchievements extends FragmentListBase {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		floatingActionButton.setVisibility(View.VISIBLE);

		return mView;
	}

	@Override
	public void onResume () {
		super.onResume();
		updateFragmentList();
		// This Handler uses the looper of the thread calling onResume, which is the main thread,
		// so the shrink runs on the UI five seconds later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {floatingActionButton.shrink(); }
		},5000);
	}

	public void updateFragmentList () {
		mActivity.getSupportActionBar ().setTitle (R.string.title_achievements);
		ExecutorService executor = Executors.newSingleThreadExecutor();

		executor.execute(() -> {
			// Background work here

			getAchievementList ();

			// Views may only be touched on the main thread, so binding the adapter waits until the
			// list is fully built and is then posted to the main looper.
			new Handler(Looper.getMainLooper()).post(() -> {
				// UI Thread work here

				populateList ();
				mProgressBar.setVisibility(View.GONE);
			});
		});
		// The worker thread ends once this reload is done.
		executor.shutdown();
	}

	protected void getAchievementList () {
		// Built apart and published whole, so the main thread never reads a half-filled list.
		ArrayList<ListItem> list = new ArrayList<ListItem>();

		int[] achievement_ids = getResources ().getIntArray (R.array.achievement_id);
		String[] achievement_names = getResources ().getStringArray (R.array.achievement_name);

		// Names are read with the same index as ids, so achievement_name must have at least as
		// many entries as achievement_id, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < achievement_ids.length; i++) {
			ContainerAchievement ca = new ContainerAchievement ();
			ca.setId (achievement_ids [i]);
			ca.setName (achievement_names [i]);

			ca.setDate (mSuper.getAchievementDate (achievement_ids [i]));

			list.add (ca);
		}
		this.list = list;
	}

	protected void populateList () {
		// Rows are display-only: there is no choice mode, no divider and a transparent selector,
		// so taps leave no highlight.
		jalsazaAchievementListAdapter = new ListAdapterAchievement (getActivity (), R.layout.row_character, list, kjdb);
		setListAdapter (jalsazaAchievementListAdapter);
		getListView ().setChoiceMode (ListView.CHOICE_MODE_NONE);
		getListView ().setDivider (null);
		getListView ().setDividerHeight (0);
		getListView ().setSelector (android.R.color.transparent);
	}

}
