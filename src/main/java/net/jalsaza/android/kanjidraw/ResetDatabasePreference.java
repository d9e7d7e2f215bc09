package net.jalsaza.android.kanjidraw;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;

/**
 * You can use this class to add an option item to the app's setting screen
 * that when clicked resets the database AND cached files.  It will also
 * reset the app state.
 *
 */
public class ResetDatabasePreference extends DialogPreference {
	Context mCtx;
	ApplicationSuper mSuper;
	private TextView mSplashText;
	public ResetDatabasePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		mSuper = (ApplicationSuper) mCtx.getApplicationContext();	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// Only the positive button resets anything. Any other button just closes the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			/* Clear database */
			JalsazaKanjiDrawBean kjdb = new JalsazaKanjiDrawBean(mSuper);
			if(!kjdb.isOpen()) kjdb.open();
			kjdb.resetDatabase();
			
			/* Clear (lock)the achieved levels and segments */
			mSuper.resetLevels();
			
			/* Set the study set to All characters */
			mSuper.sp.setStudySet(10000);
			// The bean receives the id back from sp, so both hold 10000, the id the study set list
			// gives "All characters".
			kjdb.setStudySet(mSuper.sp.getStudySet());
			mSuper.setStateVarInt("12350", mSuper.sp.getStudySet());

			/* Clear option cached data */
		    File appDir = mCtx.getExternalFilesDir(null);
		    // Only direct entries are deleted. A subdirectory that still holds files stays,
		    // because File.delete returns false for it.
		    for( String s : appDir.list()) {
		    	(new File(appDir, s)).delete();
		    }
		    
			
		}
	}
}
