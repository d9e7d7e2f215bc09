/*
 * Turns SVG stroke strings into pixel paths and paints them. setStrokes parses each string, scales
 * it by size/109 and shifts it by offset. showAllStrokes then makes every path visible at once.
 * showStrokeAnimation instead starts mStep, which raises mShown by one every STROKE_DELAY ms.
 * onDraw paints the first mShown paths, using the mistake colour for the path at mBadStroke.
 */
package net.jalsaza.android.kanjidraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.larvalabs.svgandroid.SVGParser;

import net.jalsaza.android.kanjidraw.kana.R;

/**
 * Draws a character's template strokes, all at once or one after another, scaled from KanjiVG's
 * 109 unit square to a given size in pixels.
 */
public class CharInfoStrokeView extends View {
	/**
	 * Side of the template's coordinate square; a size of 218 px gives a scale factor of 2.
	 */
	private static final float SVG_SIZE = 109f;
	/**
	 * Milliseconds between two revealed strokes in the animation.
	 */
	private static final long STROKE_DELAY = 600;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path[] mPaths = new Path[0];
	private int mColour;
	/**
	 * Zero-based index of the stroke drawn in the mistake colour; -1 matches no stroke.
	 */
	private int mBadStroke = -1;
	/**
	 * Number of leading paths onDraw paints; mStep raises it during the animation.
	 */
	private int mShown;

	public CharInfoStrokeView(Context context) {
		super(context);
	}

	public CharInfoStrokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showAllStrokes(String[] strokes, int colour, int size, int offset) {
		setStrokes(strokes, colour, size, offset);
		mShown = mPaths.length;
		invalidate();
	}

	/**
	 * Draws the strokes one by one; the stroke numbered badStroke (1 is the first) is drawn in the
	 * mistake colour.
	 */
	public void showStrokeAnimation(String[] strokes, int colour, int size, int offset, int badStroke) {
		setStrokes(strokes, colour, size, offset);
		// Converts the one-based stroke number to an index: 1 becomes 0, while 0 or less becomes
		// negative and colours no stroke.
		mBadStroke = badStroke - 1;
		mShown = 0;
		// Posting instead of calling run() makes the first stroke appear on a later pass of the UI
		// thread, after this method returns.
		post(mStep);
	}

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			// Once every path is shown the step stops posting itself, which ends the animation.
			if (mShown < mPaths.length) {
				mShown++;
				invalidate();
				postDelayed(this, STROKE_DELAY);
			}
		}
	};

	private void setStrokes(String[] strokes, int colour, int size, int offset) {
		// Drops any pending step so an earlier animation can't keep revealing strokes over the new
		// set.
		removeCallbacks(mStep);
		mColour = colour;
		mBadStroke = -1;
		mPaths = new Path[strokes == null ? 0 : strokes.length];
		Matrix matrix = new Matrix();
		matrix.setScale(size / SVG_SIZE, size / SVG_SIZE);
		// The translation is applied after the scale, so offset stays in pixels: a point (109, 0)
		// at size 218 and offset 10 lands at (228, 10).
		matrix.postTranslate(offset, offset);
		for (int i = 0; i < mPaths.length; i++) {
			mPaths[i] = SVGParser.parsePath(strokes[i]);
			mPaths[i].transform(matrix);
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		// Width grows with size but has a 3 px floor: size 200 gives 8, size 50 gives 3.
		mPaint.setStrokeWidth(Math.max(3f, size / 25f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both bounds are checked, so an mShown larger than the path count can't index past the
		// array.
		for (int i = 0; i < mShown && i < mPaths.length; i++) {
			mPaint.setColor(i == mBadStroke ? getResources().getColor(R.color.mistake) : mColour);
			canvas.drawPath(mPaths[i], mPaint);
		}
	}
}
