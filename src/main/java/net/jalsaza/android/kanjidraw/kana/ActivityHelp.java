package net.jalsaza.android.kanjidraw.kana;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalsaza.android.kanjidraw.utils.BackEndUtils;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;
import net.jalsaza.android.kanjidraw.utils.FileUtils;
import net.jalsaza.android.kanjidraw.utils.StaticUtils;

/**
 * Shows help HTML for the device language and caches it locally for 24 hours.
 */
public class ActivityHelp extends AppCompatActivity {
	
	ApplicationSuper mSuper;
	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		mSuper = ((ApplicationSuper) getApplicationContext());
		mSuper.initialize();

		// Calculate status bar height
		final View vStatusBar = findViewById(R.id.status_bar_bg);
	    ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
	    layoutParams.height = DisplayUtils.getStatusBarHeight(this);
	    vStatusBar.requestLayout();
	    
        mWebView = findViewById(R.id.web_view);

		// File and network work run on a background thread. The result is posted to the main
		// looper because views may only be touched on the UI thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
        	public void run() {
				String sUrlPath = "help/";
				String sLanguage = Locale.getDefault().getLanguage();
				// The URL, the cache file name and the expiry key all end in the language code, so
				// each language has its own cached copy.
				final String sCacheFilename = "localHelpFile" + sLanguage;
				final String sExpiryKey = "localHelpCacheExpiry" + sLanguage;
				final String sUrl = (ApplicationSuper.DEBUG
						? "http://dev-host.example/kana-draw/" + sUrlPath + sLanguage + "/"
						: "https://app-host.example/kana-draw/" + sUrlPath + sLanguage + "/");
				final String content = getCacheFileContent(sUrl, sCacheFilename, sExpiryKey);

				handler.post(new Runnable() {
					@Override
					public void run() {
						// Null only when a back-end fetch failed; other failures give the error
						// text, which is shown as HTML.
						if (content != null) {
							updateWebView(content);
						} else {
							// Hide web view, show 'no connection' dialog
							loadNetworkNotAvailable();
						}
					}
				});
        	}
        });
		// The thread ends once the fetch above is done.
		executor.shutdown();
	}

	public void loadNetworkNotAvailable() {
		mWebView.setVisibility(View.GONE);
		LinearLayout llNoConnection = findViewById(R.id.wrapper_no_connection);
		llNoConnection.setVisibility(View.VISIBLE);
	}

	private void updateWebView(final String content) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				mWebView.scrollTo(0, 0);
			}
		});
	}
	
	/*
	 * Retrieves the content of a text file by any means necessary. This method will follow this approach:
	 * 1) Return a local copy if one is found, has not expired and we are not debugging, or if there is no network connection
	 * 2) Retrieve a remote copy, save it locally, and then return its content.
	 * 3) If all attempts fail, then return an error response instead.
	 */

	private String getCacheFileContent(String sUrl, String sCacheFilename, String sExpiryKey) {
		// Returned only when something other than a missing file throws.
		String content = "There was a problem with your request.";

		try {
			// First, see if there is a cache file
			FileInputStream in = mSuper.openFileInput(sCacheFilename);
			String sData = FileUtils.readFromFileInputStream(in);
			// && binds tighter than ||, so with no network the cached data is returned even if it
			// has expired or is empty.
			if (sData != null && !sData.isEmpty()
				&& System.currentTimeMillis() <= mSuper.getStateVarLong(sExpiryKey) && !ApplicationSuper.DEBUG
                    || !StaticUtils.isNetworkAvailable(this)) {
				return sData;
			} else {
				return getResultFromBackEnd(sUrl, sCacheFilename, sExpiryKey);
			}
		} catch (FileNotFoundException e) {
			// Retrieve the file from sUrl and write to disk
			content = getResultFromBackEnd(sUrl, sCacheFilename, sExpiryKey);
		} catch (Exception e) {
			// Any other failure returns the error message
		}

		return content;
	}

	private String getResultFromBackEnd(String sUrl, String sCacheFilename, String sExpiryKey) {
		// Stays null if the fetch throws, which makes the caller show the no-connection panel.
		String content = null;
		try {
			// The expiry is now plus 86,400,000 ms (24 hours). It is stored only after the file
			// write succeeds.
			content = BackEndUtils.getHtmlFile(this, sUrl);

			// Save a copy for the future
			FileUtils.writeDataToFile(mSuper.openFileOutput(sCacheFilename, 0), content);

			// Store this file with expiry (24h)
			mSuper.setStateVarLong(sExpiryKey, System.currentTimeMillis() + 24*60*60*1000);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
}
