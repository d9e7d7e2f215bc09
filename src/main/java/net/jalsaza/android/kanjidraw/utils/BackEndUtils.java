/*
 * Downloads a page over HTTP and returns its body as text.
 */
package net.jalsaza.android.kanjidraw.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BackEndUtils {

	/**
	 * Fetches a page from the back end; any status other than 200 throws.
	 */
	public static String getHtmlFile(Context context, String sUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(sUrl).openConnection();
		// Each timeout is 10 s: one for connecting, one for each wait on data.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + sUrl);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two reads still decodes correctly.
			for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
			return out.toString(StandardCharsets.UTF_8.name());
		} finally {
			// Runs on success and on a thrown error alike.
			connection.disconnect();
		}
	}
}
