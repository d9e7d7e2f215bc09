/*
 * Shows the user's kana progress: overall accuracy, the current hiragana and katakana levels with
 * their characters, and counts of gold, silver, bronze, unranked and locked characters per script
 * and combined, each with a percentage of the whole set. onCreate caches the application object, a
 * database wrapper and the host activity. onCreateView inflates the layout and wires the floating
 * button. onResume calls updateFragment to reload everything, so the screen refreshes whenever the
 * user comes back. updateFragment resets the static counters that getStats uses to turn cumulative
 * rank totals into per-rank counts, so the rank queries must run in gold, silver, bronze, unranked
 * order after each reset.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.Constants;

public class FragmentStatistics extends Fragment {

        JalsazaKanjiDrawBean mDatabase;
        /**
         * Key passed to getStats to select the locked-character query; it only needs to differ
         * from the rank values 6, 3, 1 and -1.
         */
        private static final int LOCKED = 101556;
        /**
         * Running totals of hiragana and katakana already assigned to higher ranks during one
         * updateFragment pass; being static, they are shared by every instance of this fragment.
         */
        protected static int STAT_COUNTER_HIRAGANA;
        protected static int STAT_COUNTER_KATAKANA;
        /**
         * Size of the char_view string array, which is the denominator for every percentage shown.
         */
        protected static int TOTAL_CHARACTERS;
        ApplicationSuper mSuper;
        View mView;
        ExtendedFloatingActionButton floatingActionButton;
        ActivityMain mActivity;

        @Override
        public void onCreate(Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);
            // The application and the host activity are cast to the app's own classes, so this
            // fragment only works inside ActivityMain.
            mSuper = (ApplicationSuper) (getActivity().getApplicationContext());
            mDatabase = new JalsazaKanjiDrawBean(getActivity());
            mActivity = (ActivityMain) getActivity();
        }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_statistics, container, false);
        mView.setBackgroundColor(getResources().getColor(R.color.black));

        floatingActionButton = mView.findViewById(R.id.btn_fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCanvas = new Intent(getActivity(), ActivityCanvas.class);
                // Started through the activity rather than the fragment, so the result with
                // request code 235 arrives in ActivityMain's onActivityResult, not here.
                mActivity.startActivityForResult(intentCanvas, 235);
            }
        });

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the canvas activity, so the figures
        // reflect any practice done there.
        updateFragment();
        if (mActivity.mNavigationView != null) {
            TextView t;
            // Header view 0 of the navigation drawer holds the purchase-status label, which is set
            // from the application-wide ADS_REMOVED flag.
            t = mActivity.mNavigationView.getHeaderView(0).findViewById(R.id.app_purchase_status);
            t.setText(ApplicationSuper.ADS_REMOVED ? R.string.app_purchase_status_true : R.string.app_purchase_status_false);
        }
        // After five seconds the extended button collapses to its icon-only form; the handler is
        // bound to the looper of the calling thread, which for onResume is the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                floatingActionButton.shrink();
            }
        }, 5000);
    }

    /*
        Update the activity when returning from another activity.
     */
    public void updateFragment() {
        TextView t;
        // Opened before any query, and closed through the application's closeDb once all the
        // queries below are done.
        mDatabase.open();
        // The current levels are read from the database and stored in the preference holder, and
        // the level labels below read them back from there.
        mSuper.sp.setLevelHiragana(mDatabase.getCurrentLevel(Constants.CharacterType.HIRAGANA));
        mSuper.sp.setLevelKatakana(mDatabase.getCurrentLevel(Constants.CharacterType.KATAKANA));

        mActivity.getSupportActionBar().setTitle(R.string.title_statistics);

        // Must be reset before the gold query; otherwise getStats would subtract counts left over
        // from the previous refresh.
        STAT_COUNTER_HIRAGANA = STAT_COUNTER_KATAKANA = 0;
        TOTAL_CHARACTERS = getResources().getStringArray(R.array.char_view).length;

        // Accuracy
        t = mView.findViewById(R.id.stats_tab_accuracy);
        if (t != null) {
            t.setText(ApplicationSuper.decNum.format(mDatabase.getTotalAccuracy() * 100) + " %");
        }

        // Hiragana information.
        t = mView.findViewById(R.id.stats_tab_current_level_characters_hiragana);
        if (t != null) {
            // Set the associated characters for the current level.
            t.setText(mDatabase.getLevelCharacters(mSuper.sp.getLevelHiragana(), Constants.CharacterType.HIRAGANA));
        }
        // Hiragana rows are hidden when only katakana is practised; in mixed mode they get the
        // hiragana colour so the two scripts can be told apart.
        t.setVisibility(mSuper.sp.getCharacterMode() == Constants.CharacterType.KATAKANA ? View.GONE : View.VISIBLE);
        t.setTextColor(getResources().getColor(mSuper.sp.getCharacterMode() == Constants.CharacterType.BOTH ? R.color.hiraganaDefault : R.color.defaultText));
        t = mView.findViewById(R.id.stats_tab_current_level_number_hiragana);
        if (t != null) {
            t.setText(getResources().getString(R.string.level) + mSuper.sp.getLevelHiragana() + getResources().getString(R.string.of_14));
        }
        t.setVisibility(mSuper.sp.getCharacterMode() == Constants.CharacterType.KATAKANA ? View.GONE : View.VISIBLE);

        // Katakana information.
        t = mView.findViewById(R.id.stats_tab_current_level_characters_katakana);
        if (t != null) {
            // Set the associated characters for the current level.
            t.setText(mDatabase.getLevelCharacters(mSuper.sp.getLevelKatakana(), Constants.CharacterType.KATAKANA));
        }
        // Mirror of the hiragana rules: hidden in hiragana-only mode, and given the katakana
        // colour in mixed mode.
        t.setVisibility(mSuper.sp.getCharacterMode() == Constants.CharacterType.HIRAGANA ? View.GONE : View.VISIBLE);
        t.setTextColor(getResources().getColor(mSuper.sp.getCharacterMode() == Constants.CharacterType.BOTH ? R.color.katakanaDefault : R.color.defaultText));
        t = mView.findViewById(R.id.stats_tab_current_level_number_katakana);
        if (t != null) {
            t.setText("Level " + mSuper.sp.getLevelKatakana() + getResources().getString(R.string.of_14));
        }
        t.setVisibility(mSuper.sp.getCharacterMode() == Constants.CharacterType.HIRAGANA ? View.GONE : View.VISIBLE);

        // Ranking data below.
        final int GOLD = 6, SILVER = 3, BRONZE = 1, UNRANKED = -1;

        // Statistics: Gold, Silver, Bronze and Unranked.
        int num = 0;
        int statNumberH = 0;
        // Gold goes first because it seeds the counters that silver, bronze and unranked subtract
        // from.
        num = statNumberH = getStats(getActivity(), GOLD, Constants.CharacterType.HIRAGANA);
        t = mView.findViewById(R.id.stats_tab_gold_count_hiragana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        int statNumberK = 0;
        num = statNumberK = getStats(getActivity(), GOLD, Constants.CharacterType.KATAKANA);
        t = mView.findViewById(R.id.stats_tab_gold_count_katakana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        // The combined figure is the sum of both scripts, and the percentage row uses the same sum
        // against TOTAL_CHARACTERS.
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_gold_count_total);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_gold_percent);
        if (t != null) {
            t.setText(getPercentage(num));
        }

        num = statNumberH = getStats(getActivity(), SILVER, Constants.CharacterType.HIRAGANA);
        t = mView.findViewById(R.id.stats_tab_silver_count_hiragana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberK = getStats(getActivity(), SILVER, Constants.CharacterType.KATAKANA);
        t = mView.findViewById(R.id.stats_tab_silver_count_katakana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_silver_count_total);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_silver_percent);
        if (t != null) {
            t.setText(getPercentage(num));
        }

        num = statNumberH = getStats(getActivity(), BRONZE, Constants.CharacterType.HIRAGANA);
        t = mView.findViewById(R.id.stats_tab_bronze_count_hiragana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberK = getStats(getActivity(), BRONZE, Constants.CharacterType.KATAKANA);
        t = mView.findViewById(R.id.stats_tab_bronze_count_katakana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_bronze_count_total);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_bronze_percent);
        if (t != null) {
            t.setText(getPercentage(num));
        }

        // Unranked comes last in the chain, so its count is whatever the unranked total adds
        // beyond bronze.
        num = statNumberH = getStats(getActivity(), UNRANKED, Constants.CharacterType.HIRAGANA);
        t = mView.findViewById(R.id.stats_tab_unranked_count_hiragana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberK = getStats(getActivity(), UNRANKED, Constants.CharacterType.KATAKANA);
        t = mView.findViewById(R.id.stats_tab_unranked_count_katakana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_unranked_count_total);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_unranked_percent);
        if (t != null) {
            t.setText(getPercentage(num));
        }

        // Locked characters.
        num = statNumberH = getStats(getActivity(), LOCKED, Constants.CharacterType.HIRAGANA);
        t = mView.findViewById(R.id.stats_tab_locked_count_hiragana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberK = getStats(getActivity(), LOCKED, Constants.CharacterType.KATAKANA);
        t = mView.findViewById(R.id.stats_tab_locked_count_katakana);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_locked_count_total);
        if (t != null) {
            t.setText(String.valueOf(num));
        }
        num = statNumberH + statNumberK;
        t = mView.findViewById(R.id.stats_tab_locked_percent);
        if (t != null) {
            t.setText(getPercentage(num));
        }

        mSuper.closeDb();
    }

    /*
        Get the number of characters of a type with the given rank, or the locked ones, from the database.
        Ranked totals are reduced by the counts already handed out for higher ranks.
     */
    private int getStats(Context context, int stats, Constants.CharacterType characterType) {
        int result = 0;

        // Cases 6, 3, 1 and -1 run identical code and differ only in the rank passed to
        // getTotalRanked; any value other than these and LOCKED returns 0.
        switch (stats) {
            case 6:
                int allData = 0;
                allData = mDatabase.getTotalRanked(stats, characterType);

                if (characterType == Constants.CharacterType.HIRAGANA) {
                    // Example: if the hiragana gold total is 5 and the silver total is 12, gold
                    // returns 5 and sets the counter to 5, then silver returns 12 - 5 = 7 and the
                    // counter becomes 12. The counter always ends equal to the last total read.
                    result = allData - STAT_COUNTER_HIRAGANA;
                    STAT_COUNTER_HIRAGANA += result;
                } else {
                    result = allData - STAT_COUNTER_KATAKANA;
                    STAT_COUNTER_KATAKANA += result;
                }
                break;
            case 3:
                allData = mDatabase.getTotalRanked(stats, characterType);
                if (characterType == Constants.CharacterType.HIRAGANA) {
                    result = allData - STAT_COUNTER_HIRAGANA;
                    STAT_COUNTER_HIRAGANA += result;
                } else {
                    result = allData - STAT_COUNTER_KATAKANA;
                    STAT_COUNTER_KATAKANA += result;
                }
                break;
            case 1:
                allData = mDatabase.getTotalRanked(stats, characterType);
                if (characterType == Constants.CharacterType.HIRAGANA) {
                    result = allData - STAT_COUNTER_HIRAGANA;
                    STAT_COUNTER_HIRAGANA += result;
                } else {
                    result = allData - STAT_COUNTER_KATAKANA;
                    STAT_COUNTER_KATAKANA += result;
                }
                break;
            case -1:
                allData = mDatabase.getTotalRanked(stats, characterType);
                if (characterType == Constants.CharacterType.HIRAGANA) {
                    result = allData - STAT_COUNTER_HIRAGANA;
                    STAT_COUNTER_HIRAGANA += result;
                } else {
                    result = allData - STAT_COUNTER_KATAKANA;
                    STAT_COUNTER_KATAKANA += result;
                }
                break;
            case LOCKED:
                result = mDatabase.getTotalLockedUnlocked(1, characterType);
                break;
        }

        return result;
    }

    /*
        Simple method to divide one number by another, returning a String.
     */
    private String getPercentage(int value) {
        // Multiplying by 100.0f forces float division, so 7 of 92 gives about 7.61 rather than 0.
        // With TOTAL_CHARACTERS at zero the result is Infinity or NaN instead of an exception.
        float result = (value * 100.0f) / TOTAL_CHARACTERS;
        return ApplicationSuper.decNum.format(result) + " %";
    }
}
