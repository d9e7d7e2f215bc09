/*
 * Reads a whole stream as UTF-8 text or writes a string as UTF-8 bytes. Each method closes the
 * stream it was given.
 */
package net.jalsaza.android.kanjidraw.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

	public static String readFromFileInputStream(FileInputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
			return out.toString(StandardCharsets.UTF_8.name());
		} finally {
			// Closing in finally means the caller's stream is closed even when reading fails, so
			// it can't be reused afterwards.
			in.close();
		}
	}

	public static void writeDataToFile(FileOutputStream out, String data) throws IOException {
		try {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}
}
