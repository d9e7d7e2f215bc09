/*
 * Shows the study sets, a built-in all-characters set plus the user's own, and lets the user pick
 * the current set or edit, rename or delete custom ones. onResume and every change call
 * updateFragmentList, which builds the rows on a single worker thread with getStudySetList and
 * then installs a new adapter on the main thread with populateList. onItemClick reads the same
 * published list. One database helper stays open from onCreate until onDestroy closes it on the
 * worker, while the add button uses its own short-lived helper.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;
import net.jalsaza.android.kanjidraw.utils.Popups;

public class ActivityStudySets extends AppCompatActivity implements AdapterView.OnItemClickListener {

    protected ListView mListView;
    protected ListAdapterStudySet jalsazaStudySetListAdapter;
    protected ArrayList<ListItem> list;
    private JalsazaKanjiDrawBean kjdb;
    /**
     * One worker thread runs every list reload and the final close, one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
	ApplicationSuper mSuper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_sets);

        mSuper = (ApplicationSuper) getApplicationContext();
        mSuper.initialize();

        View statusBg = findViewById(R.id.status_bar_bg);
        ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusBarHeight(this);
        statusBg.requestLayout();

         setupActionBar();

         final ExtendedFloatingActionButton btnFab = findViewById(R.id.btn_fab);
         btnFab.setOnClickListener(new View.OnClickListener() {

         	@Override
         	public void onClick(View v) {

                // A separate helper instance for the insert, opened only if it is not open
                // already, and closed after it.
                JalsazaKanjiDrawBean kjdb = new JalsazaKanjiDrawBean(ActivityStudySets.this);
				if (kjdb.isOpen() == false) kjdb.open();

                // Inserts a new custom study set, then reloads so it shows up.
                kjdb.insertStudySet();
                kjdb.close();

                updateFragmentList();

         	}
         });

        // The field helper stays open for the activity's life. It is used both on the worker
        // thread and by click handlers, and is closed in onDestroy.
        kjdb = new JalsazaKanjiDrawBean(this);
        if (kjdb.isOpen() == false) kjdb.open();

        mListView = findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume also picks up changes made in screens opened from here, such as
        // character selection.
        updateFragmentList();
    }

    private void setupActionBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());

    }

    public void updateFragmentList() {

        // Every call runs on the activity's one worker, so reloads never overlap. The list is built
        // off the main thread, and the adapter is then set on the main looper, where views may be
        // touched.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            this.getStudySetList();

            handler.post(() -> {
                this.populateList();
            });
        });
    }


    /**
     * Rows in order: a heading, the built-in all-characters entry, a second heading, then each
     * custom set or a single empty-marker row.
     */
    protected void getStudySetList() {
        // Built apart and published whole, so a tap never reads a half-filled list.
        ArrayList<ListItem> list = new ArrayList<ListItem>();

        ContainerStudySet[] tmpStudySet;

        String tmpTitleFragment = getResources().getString(R.string.title_study_set);

        ListHeading lhItem = new ListHeading();
        lhItem.setName(getResources().getString(R.string.label_default) + tmpTitleFragment);
        list.add(lhItem);

        ContainerStudySet cssItem = new ContainerStudySet();
        // Fixed id for the built-in entry, distinct from ids of sets returned by getStudySets.
        cssItem.setId(10000);
        cssItem.setName(getResources().getString(R.string.title_all_characters));
        // Argument 0 gives the unlocked count, and 0 plus 1 gives the total: 30 and 16 give 30
        // unlocked of 46 characters.
        cssItem.setUnlockedCount(this.kjdb.getTotalLockedUnlocked(0, this.mSuper.sp.getCharacterMode()));
        cssItem.setCharacterCount(this.kjdb.getTotalLockedUnlocked(0, this.mSuper.sp.getCharacterMode()) + this.kjdb.getTotalLockedUnlocked(1, this.mSuper.sp.getCharacterMode()));

        list.add(cssItem);

        ListHeading chItem = new ListHeading();
        chItem.setName(getResources().getString(R.string.title_user_definied) + tmpTitleFragment);
        list.add(chItem);

        // getStudySets receives the unlocked count for the current character mode along with the
        // mode itself.
        tmpStudySet = kjdb.getStudySets(kjdb.getTotalLockedUnlocked(0,this.mSuper.sp.getCharacterMode()), this.mSuper.sp.getCharacterMode());

        if (tmpStudySet.length > 0) {
            for (int i = 0; i < tmpStudySet.length; i++) {

                list.add(tmpStudySet[i]);

            }
        } else {

            // With no custom sets, a placeholder row fills the section.
            ListItemEmpty lieItem = new ListItemEmpty();
            list.add(lieItem);

        }
        this.list = list;

    }

    @Override
    protected void onDestroy() {
        // Closed on the worker after any queued reload; the worker then ends.
        executor.execute(kjdb::close);
        executor.shutdown();
        super.onDestroy();
    }

    protected void populateList() {

        // A null pointer while building the adapter is ignored.
        try {
            // A new adapter is built over the latest list on each reload.
            jalsazaStudySetListAdapter = new ListAdapterStudySet(this, R.layout.row_study_set, list);
            mListView.setAdapter(jalsazaStudySetListAdapter);
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
        } catch(NullPointerException ignored) {}

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Headings and the empty marker are not selectable.
        if (this.list.get(position) instanceof ListHeading || this.list.get(position) instanceof ListItemEmpty) {
            // Do nothing.
        } else {
            final ContainerStudySet css = (ContainerStudySet) this.list.get(position);

            if (css.isCustom()) {
                String[] options = getResources().getStringArray(R.array.custom_study_set_options);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(options, (dialog, which) -> {
                    // Option 1 opens character selection, 2 renames, 3 deletes; 0 and any other
                    // index select the set.
                    switch (which) {
                        case 1:
                            Intent mIntent = new Intent(ActivityStudySets.this, ActivityStudySetsCharacterSelection.class);

                            // The character selection screen is told which set to edit through the
                            // "ssId" extra.
                            mIntent.putExtra("ssId", css.getId());

                            startActivity(mIntent);
                            break;
                        case 2:
                            Dialog dialog1 = Popups.createEditStudySetName(ActivityStudySets.this, css);
                            // The list reloads when the rename dialog closes, whether or not the
                            // name changed.
                            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    updateFragmentList();
                                }
                            });

                            dialog1.show();
                            break;
                        case 3:
                            kjdb.removeStudySet(css.getId());
                            updateFragmentList();
                            break;
                        default:
                            // A custom set can be selected only if it has unlocked characters;
                            // otherwise an alert explains why.
                            if (css.getUnlockedCount() > 0) {

                                mSuper.sp.setStudySet(css.getId());
                                // The id is stored in the settings, in app state and in the
                                // database helper, then the list reloads.
                                mSuper.setStateVarInt("12350", css.getId());
                                kjdb.setStudySet(mSuper.sp.getStudySet());
                                updateFragmentList();
                            } else {
                                Popups.showAlertDialog(ActivityStudySets.this, "Error", "This study set cannot be selected until you add characters to it.");
                            }
                            break;
                    }
                });
                builder.show();

            } else {
                // Sets that are not custom are selected directly; with no unlocked characters the
                // tap does nothing.
                if (css.getUnlockedCount() > 0) {

                    mSuper.sp.setStudySet(css.getId());
                    updateFragmentList();
                    mSuper.setStateVarInt("12350", css.getId());
                    kjdb.setStudySet(mSuper.sp.getStudySet());
                }
            }

        }

    }
}
