/*
 * Hosts the main screen: a toolbar, a navigation drawer holding Hiragana and Katakana toggles, and
 * a frame whose fragment is swapped from the drawer. The character mode is restored from saved app
 * state at creation, and every later toggle change saves it again, syncs both toggles through
 * fixCheckedView and refreshes or replaces the visible fragment through updateViewIfNecessary.
 * Drawer selections log a Firebase select-content event and either swap the fragment or start
 * another activity. Back presses close the drawer first, then ask for confirmation before leaving.
 * A reminder broadcast alarm is cancelled in onStart and scheduled again in onStop.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Random;

import net.jalsaza.android.kanjidraw.utils.AppRater;
import net.jalsaza.android.kanjidraw.utils.Constants;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;

/*
 * Main Activity
 */

public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    private DrawerLayout mDrawerLayout;
    public NavigationView mNavigationView;
    ApplicationSuper mSuper;

    CompoundButton mCheckHiragana;
    CompoundButton mCheckKatakana;
    /**
     * True means the next back press that reaches the quit step shows the confirmation dialog; it
     * is set false only by the dialog's yes button and reset to true two seconds after each back
     * press.
     */
    private Boolean mDontExit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast throws unless the manifest's application class is ApplicationSuper; initialize
        // runs before any state variable is read below.
        mSuper = (ApplicationSuper) getApplicationContext();
        mSuper.initialize();

        // Set the language for the application
        Configuration conf = new Configuration();
        conf.locale = Locale.getDefault();
        getResources().updateConfiguration(conf, null);

        // Obtain the Firebase Analytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        setSupportActionBar(toolbar);

        // The drawer layout is assigned later in setupSlidingDrawer, which is fine because this
        // listener can only run after onCreate has finished.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Set-up the sliding Drawer menu
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Size the drawer header's status bar background
        View drawerStatusBar = mNavigationView.getHeaderView(0).findViewById(R.id.status_bar_bg);
        // The header's status bar view is resized to the device's status bar height, and
        // requestLayout applies the new height.
        drawerStatusBar.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        drawerStatusBar.requestLayout();

        // Set-up the switch / checkbox toggles
        MenuItem itemHiragana = mNavigationView.getMenu().findItem(R.id.nav_hiragana);
        // Both drawer items must use a CompoundButton as their action view, or these casts throw.
        mCheckHiragana = (CompoundButton) MenuItemCompat.getActionView(itemHiragana);

        MenuItem itemKatakana = mNavigationView.getMenu().findItem(R.id.nav_katakana);
        mCheckKatakana = (CompoundButton) MenuItemCompat.getActionView(itemKatakana);

        // Restore the saved character mode
        switch (mSuper.getStateVarInt("12345")) {
            // The saved value is written as the mode's ordinal in setupListeners, so this mapping
            // depends on KATAKANA and BOTH having ordinals 1 and 2; any other value, including a
            // missing one, falls back to HIRAGANA.
            case 1:
                mSuper.sp.setCharacterMode(Constants.CharacterType.KATAKANA);
                break;
            case 2:
                mSuper.sp.setCharacterMode(Constants.CharacterType.BOTH);
                break;
            default:
                mSuper.sp.setCharacterMode(Constants.CharacterType.HIRAGANA);
        }

        // Called before setupListeners, so setting the toggles here fires no listener and neither
        // saves the state nor touches fragments.
        fixCheckedView();

        // Initialize the View Content; a recreated activity keeps the fragment it restores
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) fragmentManager.beginTransaction()
                .add(R.id.main_view_content_frame, new FragmentStatistics())
                .commit();

        setupSlidingDrawer();

        setupListeners();

        AppRater.app_launched(this);

        // Handle Back Button Press
        // Make sure the drawer navigation is closed before closing the app
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                // Drawer open: the press only closes it. Otherwise the first press asks, and a
                // confirmed quit re-enters this callback with mDontExit false.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    if (mDontExit) {
                        new AlertDialog.Builder(ActivityMain.this)
                                .setMessage(R.string.confirm_quit_description)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // continue with onBackPressed operation to quit the app
                                        mDontExit = false;
                                        // Activity.onBackPressed routes back through the
                                        // dispatcher into this same callback, which now takes the
                                        // else branch, disables itself and lets the system finish
                                        // the activity.
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .show();
                    } else {
                        // Temporarily disable this callback to let the system handle the back button
                        setEnabled(false);
                        // Dispatch the back button event to the system
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
                // Runs after every back press handled here, so two seconds later the confirmation
                // is required again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDontExit = true;
                    }
                }, 2000);
            }
        });
    }

    private void setupListeners() {
        mCheckHiragana.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking either toggle forces the other script on, so at least one is always
                // selected; checking one gives BOTH when the other is already on.
                if (isChecked) {
                    mSuper.sp.setCharacterMode(mCheckKatakana.isChecked() ? Constants.CharacterType.BOTH : Constants.CharacterType.HIRAGANA);
                } else {
                    mSuper.sp.setCharacterMode(Constants.CharacterType.KATAKANA);
                }
                // Persists under the same key onCreate reads, storing the enum ordinal.
                mSuper.setStateVarInt("12345", mSuper.sp.getCharacterMode().ordinal());

                // If fixCheckedView flips the other toggle, that toggle's listener runs nested and
                // settles on the same mode; setChecked with an unchanged value fires no listener.
                fixCheckedView();
                updateViewIfNecessary();
            }
        });

        // Mirrors the Hiragana listener: e.g. with only Katakana on, unchecking it sets HIRAGANA,
        // and fixCheckedView then checks the Hiragana toggle.
        mCheckKatakana.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSuper.sp.setCharacterMode(mCheckHiragana.isChecked() ? Constants.CharacterType.BOTH : Constants.CharacterType.KATAKANA);
                } else {
                    mSuper.sp.setCharacterMode(Constants.CharacterType.HIRAGANA);
                }
                mSuper.setStateVarInt("12345", mSuper.sp.getCharacterMode().ordinal());

                fixCheckedView();
                updateViewIfNecessary();
            }
        });
    }

    // Sets up the navigation drawer and its header
    private void setupSlidingDrawer() {
        mDrawerLayout = findViewById(R.id.main_view_drawer_layout);
        // A layout without the drawer view skips the scrim, the checked item and the header text.
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.drawer_background));

        // Marks the menu item at index 2 as the current one.
        mNavigationView.getMenu().getItem(2).setChecked(true);

        View headerLayout = mNavigationView.getHeaderView(0);
        TextView purchaseStatus = headerLayout.findViewById(R.id.app_purchase_status);
        // The header shows one of two strings depending on the static ADS_REMOVED flag.
        purchaseStatus.setText(ApplicationSuper.ADS_REMOVED ? R.string.app_purchase_status_true : R.string.app_purchase_status_false);
    }

    // Sync the toggles with the current character mode
    private void fixCheckedView() {
        switch (mSuper.sp.getCharacterMode()) {
            case HIRAGANA:
                mCheckHiragana.setChecked(true);
                mCheckKatakana.setChecked(false);
                break;
            case KATAKANA:
                mCheckHiragana.setChecked(false);
                mCheckKatakana.setChecked(true);
                break;
            case BOTH:
                mCheckHiragana.setChecked(true);
                mCheckKatakana.setChecked(true);
                break;
        }
    }

    // Update either the Statistics or Level viewer fragments if needed
    private void updateViewIfNecessary() {
        // Only the fragment currently in the content frame is refreshed; other fragment types are
        // left unchanged.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_view_content_frame);
        if (frag instanceof FragmentStatistics) {
            ((FragmentStatistics) frag).updateFragment();
        }
        if (frag instanceof FragmentListLevel) {
            ((FragmentListLevel) frag).updateFragmentList();
        }
        // A character list open when the mode changes is replaced by the level list rather than
        // refreshed.
        if (frag instanceof FragmentListCharacter) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame,
                    Fragment.instantiate(ActivityMain.this, FragmentListLevel.class.getName(), null)).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 234: {
                // A positive result code carries an index shifted by one: resultCode 5 opens the
                // canvas with index "4"; zero or negative results start nothing.
                if (resultCode > 0) {
                    Intent intent = new Intent(this, ActivityCanvas.class);
                    intent.putExtra("index", String.valueOf(resultCode - 1));
                    startActivity(intent);
                }
            }
            break;
            case 235: {
                if (resultCode > 0) {
                    // Any positive result code opens the settings screen.
                    startActivity(new Intent(this, ActivitySettings.class));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every selection logs the item id; only some branches add an item name.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_item");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(id));

        if (id == R.id.nav_hiragana) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_hiragana");
            // Checking the toggle may fire its listener, changing the mode and possibly committing
            // a level-list replacement; the character list replaced in below is committed after
            // it, so it is what ends up shown.
            mCheckHiragana.setChecked(true);

            Bundle args = new Bundle();
            FragmentListCharacter flc = (FragmentListCharacter) Fragment.instantiate(ActivityMain.this, FragmentListCharacter.class.getName(), null);
            // The character list receives type 0 here and 1 in the Katakana branch.
            args.putInt("type", 0);
            flc.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame, flc).commit();
        } else if (id == R.id.nav_katakana) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_katakana");
            mCheckKatakana.setChecked(true);

            Bundle args = new Bundle();
            FragmentListCharacter flc = (FragmentListCharacter) Fragment.instantiate(ActivityMain.this, FragmentListCharacter.class.getName(), null);
            args.putInt("type", 1);
            flc.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame, flc).commit();
        } else if (id == R.id.nav_statistics) {
            // These three branches set the toolbar title and swap the content fragment without
            // adding an item name to the event.
            getSupportActionBar().setTitle(R.string.title_statistics);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame, Fragment.instantiate(ActivityMain.this, FragmentStatistics.class.getName(), null)).commit();
        } else if (id == R.id.nav_levels) {
            getSupportActionBar().setTitle(R.string.title_levels);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame, Fragment.instantiate(ActivityMain.this, FragmentListLevel.class.getName(), null)).commit();
        } else if (id == R.id.nav_achievements) {
            getSupportActionBar().setTitle(R.string.title_achievements);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_view_content_frame, Fragment.instantiate(ActivityMain.this, FragmentListAchievements.class.getName(), null)).commit();
        } else if (id == R.id.nav_study_sets) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_study_sets");
            getSupportActionBar().setTitle(R.string.title_study_sets);
            // The title is set before the study sets activity is started.
            startActivity(new Intent(this, ActivityStudySets.class));
        } else if (id == R.id.nav_settings) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_settings");
            startActivity(new Intent(this, ActivitySettings.class));
        } else if (id == R.id.nav_help) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_help");
            startActivity(new Intent(this, ActivityHelp.class));
        } else if (id == R.id.nav_about) {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "nav_about");
            startActivity(new Intent(this, ActivityAbout.class));
        }

        // The event is logged for every item, including ids matched by no branch.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // The drawer is closed whichever item was chosen.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected.
        return true;
    }


    /**
     * Lets subclasses log custom events through the same analytics instance.
     */
    protected void logEvent(String event, Bundle params) {
        mFirebaseAnalytics.logEvent(event, params);
    }

    // The methods below deal with sending reminders to the user
    @Override
    protected void onStart() {
        super.onStart();
        // While the activity is visible no reminder should be pending, so any alarm set by an
        // earlier onStop is cancelled.
        createOrCancelNotificationReminder(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the activity schedules a fresh reminder, replacing the one cancelled at start.
        createOrCancelNotificationReminder(true);
    }

    private void createOrCancelNotificationReminder(boolean createAlarm) {
        Intent notifyIntent = new Intent(this, ReminderBroadcast.class);
        PendingIntent notifyPendingIntent;

        // FLAG_IMMUTABLE exists only from API 23; both branches use request code 0 and the same
        // intent, so the cancel and set calls refer to the same PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notifyPendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notifyPendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (createAlarm) {
            // The reminder fires two or four days later
            long min = 1;
            long max = 2;
            // nextInt(2) yields 0 or 1, so randomNumber is 1 or 2, giving 172,800,000 or
            // 345,600,000 milliseconds.
            long randomNumber = new Random().nextInt((int) ((max - min) + 1)) + min;
            long futureInMillis = (randomNumber * 2 * 24 * 60 * 60 * 1000);
            // RTC_WAKEUP measures against wall-clock time and wakes the device when the alarm
            // fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + futureInMillis, notifyPendingIntent);
        } else {
            // Cancelling an alarm that was never set does nothing.
            alarmManager.cancel(notifyPendingIntent);
        }
    }

}
