package net.jalsaza.android.kanjidraw.utils;

import android.graphics.Path;

/**
 * One drawn stroke to be checked by StrokeView.isProperStroke, and the result it fills in.
 */
public class StrokeCheckContainer {
	public int mId;
	public int mStroke;
	public Path mUserPath;
	public String mTemplateSVGPath;
	/** scale, x offset and y offset of the template */
	public float[] mScaleXOffYOff;
	public int mTransparency;
	public float mStrokeTolerance = 1f;

	public int mAdjustedStrokeTolerance;
	public float mUserScore;
	/** mean distance per tolerance: at most 1 passes */
	public float mResultScore;
	public String mDebug;
}
