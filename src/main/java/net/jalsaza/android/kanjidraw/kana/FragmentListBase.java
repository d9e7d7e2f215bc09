/*
 * Base list fragment that the character, level and achievement lists extend. onCreate gets the
 * application and host activity, opens the database bean and counts the characters in char_view.
 * onCreateView inflates the shared list layout and wires the floating button to open the drawing
 * canvas. Subclasses call super.onCreateView first, then use mView, mProgressBar and
 * floatingActionButton. They fill list and their own adapter field from background builds.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;

public class FragmentListBase extends ListFragment {

	ExtendedFloatingActionButton floatingActionButton;

	ApplicationSuper mSuper;
	protected JalsazaKanjiDrawBean kjdb;
	/**
	 * Static, so it is shared by all instances and rewritten by every onCreate with the length of
	 * the char_view array.
	 */
	protected static int TOTAL_CHARACTERS;

	protected ArrayList<ListItem> list;
	protected ListAdapterCharacter jalsazaKanjiListAdapter;
	protected ListAdapterLevel jalsazaLevelListAdapter;
	protected ListAdapterStudySet jalsazaStudySetListAdapter;
	protected ListAdapterAchievement jalsazaAchievementListAdapter;
	View mView;
	protected ProgressBar mProgressBar;
	protected ListView mListView;
	ActivityMain mActivity;

	/**
	 * Always one decimal and at least one integer digit, with no grouping: 12.34 becomes "12.3"
	 * and 0.04 becomes "0.0".
	 */
	static NumberFormat decNum = new DecimalFormat ("##0.0");
	protected static boolean SHOW_STORAGE_MESSAGE = true;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The casts need the app's Application class to be ApplicationSuper and the host to be
		// ActivityMain, or they throw ClassCastException.
		mSuper = (ApplicationSuper) getActivity ().getApplicationContext ();
		mActivity = (ActivityMain) getActivity ();
		kjdb = new JalsazaKanjiDrawBean (getActivity ());
		// The bean is opened only if it is not already open, so a shared connection is not opened
		// twice.
		if (!kjdb.isOpen ()) kjdb.open ();
		TOTAL_CHARACTERS = getResources ().getStringArray (R.array.char_view).length;

		// The first time external storage is seen unmounted, the static flag is cleared for all
		// later instances. Whenever storage is mounted, the app's external files directory is created.
		if (SHOW_STORAGE_MESSAGE && !Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {
			SHOW_STORAGE_MESSAGE = false;
		} else if (Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {
			getActivity ().getExternalFilesDir (null).mkdirs ();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.fragment_list, container, false);
		mView.setBackgroundColor(getResources().getColor(R.color.black));
		mProgressBar = mView.findViewById(R.id.progress_bar);
		mListView = mView.findViewById(android.R.id.list);
		floatingActionButton = mView.findViewById(R.id.btn_fab);

		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActivityCanvas.class);
				// Because the canvas is started from the activity, its result for request code 235
				// is delivered to ActivityMain rather than to this fragment.
				mActivity.startActivityForResult(intent, 235);
			}
		});

		return mView;
	}

}
