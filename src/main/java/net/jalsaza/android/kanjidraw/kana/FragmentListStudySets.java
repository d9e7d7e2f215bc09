/*
 * Shows the study sets in a list: an "All Characters" default entry with id 10000, then the user's
 * own sets, each under a heading. Clicking the default entry selects it. Clicking a custom set
 * opens an options dialog to choose characters, rename, remove or select it. The chosen set is
 * written to three places that must stay in step: sp, state variable "12350" and kjdb. The list is
 * rebuilt by RetrieveStudySets, which fills the list field in the background and then attaches it
 * to the adapter on the UI thread.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.jalsaza.android.kanjidraw.utils.Popups;

/**
 * This class lists study set options in a list view for selection when clicked.
 *
 */
public class FragmentListStudySets extends FragmentListBase {

	ApplicationSuper mSuper;
	/**
	 * The host activity must implement this; it receives the id of the custom set whose characters
	 * are to be chosen.
	 */
	public interface OnKanaSelectListener {
		public void onShowKanaSelectFragment(int ssid);
	}
	private OnKanaSelectListener onKanaSelectListener = null;

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSuper = (ApplicationSuper)this.getActivity().getApplicationContext();
		mSuper.initialize();
		updateFragmentList();
		// The cast throws ClassCastException if the activity lacks the interface; the listener is
		// only needed on click, so assigning it after starting the refresh is enough.
		onKanaSelectListener = (OnKanaSelectListener) getActivity();
	}

	@Override
	public void onListItemClick(ListView l, View v, final int position, long id) {
		/* Don't handle clicking on headings */
		if(list.get(position) instanceof ListHeading) return;
		
		/* Don't handle clicking on empty list (user study sets) */
		if(list.get(position) instanceof ListItemEmpty ) return;
		
		// Headings and the empty placeholder have returned above, so every remaining entry is a
		// study set.
		final ContainerStudySet css = (ContainerStudySet) list.get(position);


		if(css.isCustom()) {
			Resources r = getResources();
			String[] strOptions = r.getStringArray(R.array.custom_study_set_options);
			
			/* Create the options dialog */
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_DARK);
			builder.setTitle(R.string.options)
				.setItems(strOptions, new DialogInterface.OnClickListener() {
					// which is the index into custom_study_set_options: 1, 2 and 3 choose, rename
					// and remove, while 0 or any other index falls to default and selects.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/* Do the chosen option */
						switch(which) {
							/* Choose characters */
						case 1:
							onKanaSelectListener.onShowKanaSelectFragment(css.getId());
							break;
							/* Edit */
						case 2:
							Dialog d = Popups.createEditStudySetName(getActivity(), css);
							// The list is rebuilt on dismiss, whether or not the name was changed.
							d.setOnDismissListener(new DialogInterface.OnDismissListener(){

								@Override
								public void onDismiss(DialogInterface dialog) {
									updateFragmentList();
								}
								
							});
							d.show();
							break;
							/* Remove */
						case 3:
							kjdb.removeStudySet(css.getId());
							updateFragmentList();
							break;
							/* Select */
						default:						
							// With no unlocked characters, sp and state var "12350" keep the
							// previous set, which the bean then receives again.
							if(css.getUnlockedCount() > 0) {
								mSuper.sp.setStudySet(css.getId());
								mSuper.setStateVarInt("12350", css.getId());
							} 

							kjdb.setStudySet(mSuper.sp.getStudySet());
							updateFragmentList();							 
							break;
						}
					}
				});

			builder.show();
		}	else {
			/* This will only ever be study set "All Characters" so it's fine
			 * to run with it.
			 */
			if(css.getUnlockedCount() > 0) {
				// The default set is selected only when at least one character is unlocked;
				// otherwise the click does nothing.
				mSuper.sp.setStudySet(css.getId());
				updateFragmentList();
				mSuper.setStateVarInt("12350", css.getId());
				kjdb.setStudySet(mSuper.sp.getStudySet());
			}
		}
	}
	/**
	 * Returns at once; the list and adapter are replaced later, when the task finishes.
	 */
	public void updateFragmentList() {
		new RetrieveStudySets().execute();
	}
	protected void getStudySetList() {
		// A new list is built each time, so entries from earlier loads never pile up.
		list = new ArrayList<>();

		/* "Default" Section */
		String strStudySet = getResources().getString(R.string.title_study_set);
		ListHeading header = new ListHeading();
		header.setName(getResources().getString(R.string.label_default) + strStudySet);
		list.add(header);
		

		ContainerStudySet defaultSS = new ContainerStudySet();
		defaultSS.setId(10000);
		defaultSS.setName(getResources().getString(R.string.title_all_characters));
		defaultSS.setUnlockedCount(kjdb.getTotalLockedUnlocked(0,
				mSuper.sp.getCharacterMode()));
		// The total adds the counts for arguments 0 and 1; for example, 12 unlocked plus 34 locked
		// gives 46.
		defaultSS.setCharacterCount(kjdb.getTotalLockedUnlocked(0,
				mSuper.sp.getCharacterMode()) + kjdb.getTotalLockedUnlocked(1,
						mSuper.sp.getCharacterMode()));
		list.add(defaultSS);

		/* "User Defined" Section */
		header = new ListHeading();
		header.setName(getResources().getString(R.string.title_user_definied) + strStudySet);
		list.add(header);
		ContainerStudySet[] studyItems = kjdb.getStudySets(
				kjdb.getTotalLockedUnlocked(0,
						mSuper.sp.getCharacterMode()),
						mSuper.sp.getCharacterMode());
		if(studyItems.length > 0) {
			for(int i = 0; i < studyItems.length; i++) {
				list.add(studyItems[i]);
			}
		} else { /* User has no study sets created */
			// The placeholder keeps the user section from being blank; clicks on it are ignored.
			list.add(new ListItemEmpty());
		}
	}
	
	protected void populateList() {
		try{
			jalsazaStudySetListAdapter = new ListAdapterStudySet(getActivity(), R.layout.row_study_set, list);
			setListAdapter(jalsazaStudySetListAdapter);
			
			// Dividers are removed entirely, so rows sit directly against each other.
			getListView().setDivider(null);
			getListView().setDividerHeight(0);
		} catch(NullPointerException npe) { /* View or activity not available */ }
	}
	
	private class RetrieveStudySets extends
	AsyncTask<String, Void, String> {
		/**
		 * The dialog is built when the task is created, so the fragment must be attached to an
		 * activity at that moment.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getText(R.string.loading));
			this.dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and only fills the list field; onPostExecute then hands it to
			// the adapter on the UI thread.
			getStudySetList();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			populateList();
			// The dialog is dismissed only if it is still showing.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
}
