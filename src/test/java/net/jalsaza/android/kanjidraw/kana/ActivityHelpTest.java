/*
 * Tests the help screen against a local Python stub server that the app reaches through JVM proxy
 * properties. It checks the first fetch, the per-language cache file with its expiry state
 * variable, and the empty result when neither network nor cache is available. Toggling the
 * application's debuggable flag changes which URL the app fetches, and the test steers each URL
 * through proxy properties. The @After hook kills the server and clears all four proxy properties,
 * so no later test inherits them.
 */
package net.jalsaza.android.kanjidraw.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;

import net.jalsaza.android.kanjidraw.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelpTest {

	Process server;

	/** Starts the help server stub on a free port; the app reaches it as its HTTP proxy. */
	void startServer() throws Exception {
		// Port 0 lets the stub choose a free port; its first stdout line ends with that port,
		// which is parsed after the last space. Stderr is discarded so unread error output cannot
		// fill a pipe and stall the process.
		server = new ProcessBuilder("python3", "stubs/help-server/help_server.py", "0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) server.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	static void debuggable(boolean on) {
		ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
		// Sets or clears FLAG_DEBUGGABLE on the live ApplicationInfo and leaves the other flags
		// unchanged.
		info.flags = on ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
	}

	/** Opens help from the drawer and waits for its background fetch; returns the HTML shown, or null. */
	static String openHelp() throws Exception {
		ActivityHelp h = ActivitySettingsTest.open(R.id.nav_help, ActivityHelp.class);
		// Polls up to 200 times at 50 ms (about 10 s) until the web view has received HTML or the
		// no-connection wrapper is visible.
		for (int i = 0; i < 200 && shadowOf(h.mWebView).getLastLoadDataWithBaseURL() == null
				&& h.findViewById(R.id.wrapper_no_connection).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Returns null when only the no-connection view appeared.
		return shadowOf(h.mWebView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(h.mWebView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void helpComesFromTheServerAndIsCachedForADay() throws Exception {
		startServer();
		debuggable(true);
		String page = openHelp();
		assertTrue(page.contains("<h2>How to study</h2>"));
		ApplicationSuper app = (ApplicationSuper) RuntimeEnvironment.getApplication();
		assertEquals(page, FileUtils.readFromFileInputStream(app.openFileInput("localHelpFileen")));
		// The expiry is at least 23 hours ahead, which leaves an hour of slack against the
		// day-long cache.
		assertTrue(app.getStateVarLong("localHelpCacheExpiryen") > System.currentTimeMillis() + 23 * 3600 * 1000L);

		server.destroy();
		// waitFor makes sure the server is gone before help is read again.
		server.waitFor();
		debuggable(false);
		assertEquals(page, openHelp()); // the fresh cache serves without the server
		System.setProperty("https.proxyHost", "127.0.0.1"); // the release URL fails at once
		// Https traffic is sent to the now-closed proxy port, so the connection is refused rather
		// than left waiting.
		System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
		Locale.setDefault(Locale.GERMAN);
		assertEquals(null, openHelp()); // another language does not get the English copy
		Locale.setDefault(Locale.ENGLISH);

		// Once the English cache file is deleted, only the stopped server could have served the
		// page.
		new File(app.getFilesDir(), "localHelpFileen").delete();
		debuggable(true);
		assertEquals(null, openHelp()); // no server, no cache
	}

	@Test
	public void aboutShowsTheVersion() {
		ActivityAbout a = ActivitySettingsTest.open(R.id.nav_about, ActivityAbout.class);
		assertEquals(BuildConfig.VERSION_NAME, ((TextView) a.findViewById(R.id.application_version)).getText().toString());
	}
}
