/*
 * Sets up the about screen: it sizes a placeholder view to the system status bar height so the
 * content starts below the bar, then shows the build's version name.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.jalsaza.android.kanjidraw.utils.DisplayUtils;

/**
 * Shows the app's name, version, about text and acknowledgements.
 */
public class ActivityAbout extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_application);

		// Calculate status bar height
		View vStatusBar = findViewById(R.id.status_bar_bg);
		// The height is written into the existing layout params, so requestLayout is needed before
		// the new height takes effect.
		vStatusBar.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
		vStatusBar.requestLayout();

		((TextView) findViewById(R.id.application_version)).setText(BuildConfig.VERSION_NAME);
	}
}
