/*
 * Adds a settings entry that, after confirmation, resets the database and levels, puts the study
 * set back to a fixed value and deletes the app's external files.
 */
package net.jalsaza.android.kanjidraw.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import java.io.File;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.R;

public class PreferenceResetDatabase extends Preference {

    private final Context mCtx;
    ApplicationSuper mSuper;

    public PreferenceResetDatabase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        mSuper = (ApplicationSuper) mCtx.getApplicationContext();
    }

    @Override
    protected void onClick() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
        alert.setTitle(R.string.pref_database_title).setMessage(R.string.pref_database_message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    // The study set is written to sp first and then read back, so the helper and
                    // state variable "12350" get the same value; the helper is closed before any
                    // file is removed.
                    JalsazaKanjiDrawBean mDbSimpleHelper = new JalsazaKanjiDrawBean(mSuper);
                    if (!mDbSimpleHelper.isOpen()) mDbSimpleHelper.open();
                    mDbSimpleHelper.resetDatabase();
                    mSuper.resetLevels();
                    mSuper.sp.setStudySet(10000);
                    mDbSimpleHelper.setStudySet(mSuper.sp.getStudySet());
                    mSuper.setStateVarInt("12350", mSuper.sp.getStudySet());
                    mDbSimpleHelper.close();
                    File dir = mCtx.getExternalFilesDir(null);
                    String[] children = dir.list();
                    // Only direct children are deleted, and File.delete() returns false on a
                    // non-empty subdirectory, so such folders and their contents remain.
                    for (String child : children) new File(dir, child).delete();
                })
                .setNegativeButton(R.string.dialog_btn_skip, (dialog, which) -> {
                    // do nothing
                }).create().show();
    }
}
