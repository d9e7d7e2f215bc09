package net.jalsaza.android.kanjidraw.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class StrokeUtils {

    private static final int SAMPLES = 10;

    /**
     * Returns the hex digits of the code point of the stroke number's glyph: 5 + 9311 = 9316 gives
     * "2464".
     */
    public static String getHexCodeFromStrokeNumber(int number) {
        int CIRCLE_OFFSET = 9311; // (1 - 20)
        int NEGATIVE_OFFSET = 12860; // (21 - 35)
        int DOT_OFFSET = 12941; // (36 and up)
        String hexCode;
        if (number < 21) hexCode = Integer.toString(number + CIRCLE_OFFSET, 16);
        else if (number < 36) hexCode = Integer.toString(number + NEGATIVE_OFFSET, 16);
        else hexCode = Integer.toString(number + DOT_OFFSET, 16);
        return hexCode;
    }

    public static float pointDistance(float[] firstPoint, float[] secondPoint) {
        // Euclidean distance truncated to a whole number, so (0,0) to (3,4.5) gives 5.
        return (int) Math.sqrt(Math.pow(secondPoint[0] - firstPoint[0], 2) + Math.pow(secondPoint[1] - firstPoint[1], 2));
    }

    public static float getStandardizedSizeScale(Path path, float standardSize) {
        Path tempPath = new Path(path);
        RectF bounds = new RectF();
        tempPath.computeBounds(bounds, true);
        // A path with zero size divides by zero and gives an infinite or NaN scale.
        float largestSide = bounds.height() > bounds.width() ? bounds.height() : bounds.width();
        //Standard stroke size we want to bring all strokes to
        return standardSize / largestSide;
    }

    /**
     * The bounds' top-left corner is moved to (left, top); the input path is left unchanged.
     */
    public static Path translateToStroke(Path path, float left, float top) {
        Path tempPath = new Path(path);
        Matrix matrix = new Matrix();
        RectF bounds = new RectF();
        tempPath.computeBounds(bounds, true);
        matrix.setTranslate(left - bounds.left, top - bounds.top);
        tempPath.transform(matrix);
        return tempPath;
    }

}
