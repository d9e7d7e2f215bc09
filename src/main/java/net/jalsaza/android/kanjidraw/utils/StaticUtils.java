package net.jalsaza.android.kanjidraw.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.larvalabs.svgandroid.SVGParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.R;

import org.json.JSONObject;

public class StaticUtils {

    /**
     * Get an SVG path converted to Android format using the device's scale and y offset. With a fixed y offset the
     * path is placed at a fixed position near the top instead.
     *
     * @param pathString original SVG format path string
     * @param app application holding the scale and y offset
     * @param screenWidth the initial screen width
     * @param fixedYOffset true if we want to just fix the y offset at top of the screen
     * @return translated path
     */
    public static Path getTranslatedPath(String pathString, ApplicationSuper app, int screenWidth, boolean fixedYOffset) {
        // Scaling happens before the translation, so the y offset is applied in screen pixels and
        // is not itself scaled.
        Path path = SVGParser.parsePath(pathString);
        Matrix matrix = new Matrix();
        matrix.setScale(app.ap.getScale(), app.ap.getScale());
        path.transform(matrix);
        // A fixed offset is -15 when the width is below 480 and 100 otherwise; if it is not fixed,
        // the application's y offset is used.
        matrix.setTranslate(0, fixedYOffset ? (screenWidth < 480 ? -15 : 100) : app.ap.getyOffset());
        path.transform(matrix);
        return path;
    }

    public static String toHexValue(String value) {
        // Only the first UTF-16 unit is used, for example "A" gives "41"; an empty string throws
        // StringIndexOutOfBoundsException.
        return Integer.toHexString(value.charAt(0));
    }

    public static String getSQLFromType(Constants.CharacterType type) {
        // Returns a parenthesised list for an SQL IN clause; any type other than BOTH or KATAKANA
        // falls back to "(1)".
        switch (type) {
            case BOTH:
                return "(1,2)";
            case KATAKANA:
                return "(2)";
            default:
                return "(1)";
        }
    }

    /**
     * This function will take two string arrays and put them together to create one large string array.
     *
     * @param firstArray  first string array
     * @param secondArray second string array
     * @return result string array
     */
    public static String[] concatArrays(String[] firstArray, String[] secondArray) {
        // The result keeps order, with the first array before the second: lengths 2 and 3 give 5
        // elements. Neither array may be null.
        String[] result = new String[firstArray.length + secondArray.length];
        System.arraycopy(firstArray, 0, result, 0, firstArray.length);
        System.arraycopy(secondArray, 0, result, firstArray.length, secondArray.length);
        return result;
    }

    /**
     * Are we connected?
     *
     * @param context current context
     * @return true if there is an active network
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever any active network exists, even if it cannot actually reach the internet.
        return activeNetworkInfo != null;
    }

    /**
     * Sending over the request specifying our locale in order to get an appropriate response
     *
     * @param context current context
     * @return notification as JSON, or null if it could not be read
     */
    public static JSONObject getNotification(Context context) {
        return readJsonFromUrl(context.getResources().getString(R.string.notification_url) + "?lc=" + context.getResources().getString(R.string.locale));
    }

    /**
     * Any failure (bad URL, I/O error, invalid JSON) returns null. The stream is always closed in
     * finally.
     */
    public static JSONObject readJsonFromUrl(String url) {
        InputStream is = null;
        JSONObject json = null;
        try {
            is = new URL(url).openStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String jsonText = readAll(rd);
            json = new JSONObject(jsonText);
        } catch (Exception e) {
            // no notification available
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                //ignore
            }
        }
        return json;
    }

    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads one char at a time until end of stream; the BufferedReader underneath keeps this
        // from hitting the network per character.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * dp to px based on specific device's resolution.
     *
     * @param context current context
     * @param dp      desired measure in dp
     * @return result in px
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Truncates toward zero: 10 dp at density 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * px to dp based on specific device's resolution.
     *
     * @param context current context
     * @param px      desired measure in px
     * @return result in dp
     */
    public static int pxToDp(Context context, int px) {
        Resources r = context.getResources();
        // Density is densityDpi / 160, so at 480 dpi 90 px gives 30 dp; the result is truncated.
        return (int) (px / (r.getDisplayMetrics().densityDpi / 160f));
    }
}
