package net.jalsaza.android.kanjidraw.kana;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;

/**
 * Lets the user pick which characters belong to custom study set mSsId. Each tap is written to the
 * database at once.
 */
public class ActivityStudySetsCharacterSelection extends AppCompatActivity {
	private JalsazaKanjiDrawBean mDatabase;
    int mSsId;
	ApplicationSuper mSuper;
	ArrayList<ListItem> list;
	ProgressBar mProgressBar;
	ListAdapterCharacterSelect jalsazaKanjiSelectListAdapter;
	EditText editText;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_sets_character_selection);
		mSuper = (ApplicationSuper) getApplicationContext();
        View statusBarBg = findViewById(R.id.status_bar_bg);
		statusBarBg.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
		statusBarBg.requestLayout();
		// Falls back to set 0 when the intent carries no "ssId" extra.
		mSsId = getIntent().getIntExtra("ssId", 0);
		mDatabase = new JalsazaKanjiDrawBean(this);
		mDatabase.open();
		mProgressBar = findViewById(R.id.progress_bar);
		editText = findViewById(R.id.grid_view_search);

        editText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				updateFragmentList();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		updateFragmentList();

	}

    /**
     * Builds the list on a worker thread and posts the result to the main thread, because views
     * may only be touched there. Runs once on create and again after every edit of the search box,
     * always on the one worker, so the rebuilds run one after another.
     */
    public void updateFragmentList() {
		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(() -> {
			getKanjiList();

			handler.post(() -> {
				populateList();
				mProgressBar.setVisibility(View.GONE);
			});
		});
	}

	protected void getKanjiList() {
		// Built apart and published whole, so the main thread never sees a half-filled list.
		ArrayList<ListItem> list = new ArrayList<>();

		// Character ids index this array directly, so every id from the study set must be below
		// its length.
		String[] chars = getResources().getStringArray(R.array.char_view);

		Integer[] charList = mDatabase.getStudySet(1, 0, mSuper.sp.getCharacterMode());
		HashSet<Integer> currentSet = mDatabase.getCustomStudySet(mSsId);

		for(Integer id : charList) {
			ContainerCharacter cc = new ContainerCharacter();

			mDatabase.getStatusInfo(cc, id);

			cc.setCharacter(chars[id]);

			// Members of the set are always listed, whatever the search, so they can still be
			// unticked.
			if (currentSet.contains(id)) { // Character is already added to current set
				cc.isClicked = true;
			}
			else { // Not added yet
				// A non-member is kept only if the search text contains its character, so typing
				// two characters shows both. An empty search keeps all of them.
				if (editText != null && editText.getText().toString().length() > 0) { // Search
					if (!editText.getText().toString().contains(cc.getCharacter())) {
						continue;
					}
				}
			}

			list.add(cc);
	    }
		this.list = list;
    }

	@Override
	protected void onDestroy() {
		// Closed on the worker after any queued rebuild; the worker then ends.
		executor.execute(mDatabase::close);
		executor.shutdown();
		super.onDestroy();
	}


	protected void populateList() {
		// If the grid view is absent, the NullPointerException is caught and nothing is shown.
		try {
			final GridView gv = findViewById(R.id.grid_view);

			// Bind to our new adapter.
			jalsazaKanjiSelectListAdapter = new ListAdapterCharacterSelect(this, R.layout.row_character_select, list);
			gv.setAdapter(jalsazaKanjiSelectListAdapter);

			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					ContainerCharacter cc = (ContainerCharacter) gv.getItemAtPosition(position);

					// Toggle first so the branch below stores the new state. notifyDataSetChanged
					// then redraws the tick.
					cc.isClicked = !cc.isClicked;

					if (cc.isClicked) {
						mDatabase.addStudySetCharacter(cc.getId(), mSsId);
					}
					else {
						mDatabase.removeStudySetCharacter(cc.getId(), mSsId);
					}

					jalsazaKanjiSelectListAdapter.notifyDataSetChanged();
				}
			});
		} catch (NullPointerException npe) {
			return;
		}
	}

}
