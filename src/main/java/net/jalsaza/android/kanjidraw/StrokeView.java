/*
 * Draws the strokes of a character into a shared off-screen bitmap and scores a user-drawn stroke
 * against its SVG template. clearScreen builds the stroke paint, reads the scale and stroke width
 * from the application object and makes a fresh bitmap, so it must run before showStroke or
 * isProperStroke, which use that paint and application object. showStroke parses each SVG path,
 * scales and translates it by the given factors and paints it, while onDraw only copies the bitmap
 * to the screen. isProperStroke fits the template to the user's stroke, samples both paths at
 * matching fractions of their length and writes distances and a tolerance-relative score into the
 * container.
 */
package net.jalsaza.android.kanjidraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVGParser;

import java.util.Arrays;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;
import net.jalsaza.android.kanjidraw.utils.StrokeCheckContainer;
import net.jalsaza.android.kanjidraw.utils.StrokeUtils;

public class StrokeView extends View {

    /**
     * The bitmap, canvas, path effect and paints are static, so every StrokeView instance draws
     * into and shows the same bitmap, and a clearScreen on any instance replaces it for all of
     * them.
     */
    private static Bitmap bitmap;
    private static Canvas canvas;
    private static Path path;
    /**
     * Static as well, so each constructor overwrites it and all instances use the context of the
     * most recently built view.
     */
    private static Context mCtx;
    private static PathEffect pe;

    private static Paint gPaint;
    private static final int STROKE_BG = 0xFF7E2217; // strokes before the current one
    private static final int STROKE_FG = 0xFFFF0000; // current stroke

    private static Paint bitmapPaint;

    /**
     * Set only in clearScreen, and isProperStroke reads its settings, so clearScreen has to run on
     * this instance before any stroke is checked.
     */
    ApplicationSuper mSuper;
    
    public StrokeView(Context c) {
        super(c);
        
        mCtx = c;
    }

    public StrokeView(Context c, AttributeSet attrs) {
        super(c,attrs);
        mCtx = c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Lazily makes a blank bitmap when none exists yet, for example after cleanUp has set it
    	// to null.
    	if (bitmap == null)
    		setupCanvasAndBitmap();
    	
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    /**
     * Twice the app's scale setting once clearScreen has run, and 1 before that; it sizes the
     * arrow shape and its spacing in getPathEffect.
     */
    private static float scaler = 1;
    public void clearScreen(int dimension, int padding) {
    	mSuper = (ApplicationSuper) mCtx.getApplicationContext();

        scaler = mSuper.ap.getScale()*2;

        // A new paint on each call drops the foreground color and arrow effect that showStroke
        // left on the last stroke, so earlier strokes draw in STROKE_BG again.
        gPaint = new Paint();

        gPaint.setColor(STROKE_BG);

        gPaint.setAntiAlias(true);
        gPaint.setDither(true);
        gPaint.setStyle(Paint.Style.STROKE);
        gPaint.setStrokeJoin(Paint.Join.ROUND);
        gPaint.setStrokeCap(Paint.Cap.BUTT);

        // Two thirds of the app's stroke setting, for example 12 gives a width of 8.
        gPaint.setStrokeWidth(mSuper.ap.getStroke()*2f/3f);

        setupCanvasAndBitmap();
        
        // Switching visibility off and back on invalidates the view, so onDraw repaints with the
        // new blank bitmap.
        this.setVisibility(View.INVISIBLE);
        this.setVisibility(View.VISIBLE);

    }

    /**
     * Replaces the shared bitmap with a blank 1080x1920 one whatever the view size; the old one is
     * recycled first so its pixel memory is released before the new allocation.
     */
    private void setupCanvasAndBitmap() {
        if (bitmap != null && !bitmap.isRecycled())
           	bitmap.recycle();
    	
        //clear variables first
        bitmap = null;
        bitmapPaint = null;
        canvas = null;
        System.gc();
        
        bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        canvas = new Canvas(bitmap);
    }
    
    /**
     * Draws strokes startIdx through highestStrokeIdx inclusive on top of whatever the bitmap
     * already holds, so strPaths needs at least highestStrokeIdx+1 entries. scaleFactors holds the
     * scale, x offset and y offset, in that order.
     */
    public void showStroke(String[] strPaths, int highestStrokeIdx, int startIdx, Float[] scaleFactors) {
        for (int idx = startIdx; idx <= highestStrokeIdx; idx++) {
            path = new Path();

            // The paint keeps this color and effect afterwards, so a later call draws all its
            // strokes that way until clearScreen makes a new paint.
            if (idx == highestStrokeIdx) {
                gPaint.setColor(STROKE_FG);
                gPaint.setPathEffect(getPathEffect()); // arrow shapes along the last path
            }
            
            Matrix scaleMatrix = new Matrix();
    		Path drawPath = SVGParser.parsePath(strPaths[idx]);

    		// Scaling runs before translating, so the offsets are in screen pixels and are not
    		// multiplied by the scale; with scale 3 and offsets (10, 20) the point (5, 5) lands on
    		// (25, 35).
    		scaleMatrix.setScale(scaleFactors[0], scaleFactors[0]);
    		drawPath.transform(scaleMatrix);

    		Matrix transMatrix = new Matrix();
    		transMatrix.setTranslate(scaleFactors[1], scaleFactors[2]);
    		drawPath.transform(transMatrix);
    		
    		// one stroke at a time, so the path effect only applies to the last path
    		canvas.drawPath(drawPath, gPaint);
        }
    }

    /**
     * Does nothing when there is no user path. A lower mResultScore means a closer match: an
     * average distance of 20 against a tolerance of 25 gives 0.8.
     */
    public void isProperStroke(StrokeCheckContainer result, TextView textView) {
    	if (result.mUserPath == null)
    		return;

    	// Strokes listed in isCircleStroke skip measuring and get a perfect score of 0.
    	if (isCircleStroke(result.mId,result.mStroke)) {
    		result.mAdjustedStrokeTolerance = 1;
    		result.mUserScore = 0;
    		result.mResultScore = 0;
    		return;
    	}

    	//get our 2 paths, template and user
    	Path templatePath = SVGParser.parsePath(result.mTemplateSVGPath);
    	float m_scaleFactor = result.mScaleXOffYOff[0],
    		  m_xOffset = result.mScaleXOffYOff[1],
    	      m_yOffset = result.mScaleXOffYOff[2];
    	
    	//classify the template stroke by its unscaled length
    	Size kanjiSize = Size.small;
    	// Above 35 counts as medium and above 70 as large, so a length of 50 is medium; the size
    	// only chooses the smallest allowed scale further down.
    	PathMeasure templatePathMasure = new PathMeasure(templatePath, false);
    	if (templatePathMasure.getLength() > 35)
    		kanjiSize = Size.medium;
    	if (templatePathMasure.getLength() > 70)
    		kanjiSize = Size.large;

    	float avgDistance = 0f;

    	if (ApplicationSuper.DEBUG)
    		System.out.println("!!!!!!!!!!!Length: "+templatePathMasure.getLength());

    	// The template goes on screen with the same scale-then-translate order that showStroke
    	// uses.
    	Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(m_scaleFactor, m_scaleFactor);
		templatePath.transform(scaleMatrix);

		Matrix transMatrix = new Matrix();
		transMatrix.setTranslate(m_xOffset, m_yOffset);
		templatePath.transform(transMatrix);

    	PathMeasure myUserClosedPathMeas = new PathMeasure(result.mUserPath, false);
    	PathMeasure myTemplateClosedPathMeas = new PathMeasure(templatePath, false);

		// Screen length of the template over twice the screen width, for example 540 on a
		// 1080-wide screen gives 0.25; longer strokes get a wider tolerance below.
		float factorWidth = myTemplateClosedPathMeas.getLength()/DisplayUtils.getHorizontalResolution(mCtx)/2;
    	
    	float factor = 0,xOffset = 0,yOffset = 0;
    	// Only below a transparency of 33 is the template resized and moved onto the user's
    	// stroke; otherwise the user stroke is compared with the template where it is drawn.
    	if (result.mTransparency < 33) {

    		RectF templateBounds = new RectF();//float left, float top, float right, float bottom
    		templatePath.computeBounds(templateBounds, true);
    		RectF userBounds = new RectF();
    		result.mUserPath.computeBounds(userBounds, true);
    		
    		// Width and height ratios are weighted by the template's proportions, so its longer
    		// side counts more: a 40x60 template and a 20x30 user stroke give 0.4*0.5 + 0.6*0.5 =
    		// 0.5.
    		float xScale = templateBounds.width() / (templateBounds.width() + templateBounds.height());
    		float yScale = templateBounds.height() / (templateBounds.width() + templateBounds.height());
    		factor = xScale * (userBounds.width() / templateBounds.width()) + yScale * (userBounds.height() / templateBounds.height());
    		if (ApplicationSuper.DEBUG) {
    			System.out.println("**************************************************");
    			System.out.println("Scale calculated: "+factor);
    			System.out.println("Length (T/U): "+myTemplateClosedPathMeas.getLength()+"/"+myUserClosedPathMeas.getLength());
    		}
    		varDump(templateBounds, userBounds);

    		if (factor > 2) {
    			markWrong(result, "Failing due to scaling too big. (v:"+factor+")", textView);
    			return;
    		}

    		// The smallest allowed factor is 0.1 for small, 0.2 for medium and 0.33 for large
    		// templates, and anything above 2 fails at every size.
    		float smallestScale = 0.1f;
    		if (kanjiSize == Size.medium)
    			smallestScale = 0.20f;
    		if (kanjiSize == Size.large)
    			smallestScale = 0.33f;
    		if (factor < smallestScale) {
    			markWrong(result, "Failing due to scaling too small. (v:"+factor+")", textView);
    			return;
    		}

    		// Scaling about the origin also shifts the template, so the centering offsets are
    		// taken afterwards from freshly computed bounds.
    		scaleMatrix = new Matrix();
    		scaleMatrix.setScale(factor, factor);
    		templatePath.transform(scaleMatrix);

    		//error check
    		templatePath.computeBounds(templateBounds, true);

    		if (ApplicationSuper.DEBUG)
    			System.out.println("Ratio WH(T/U): "+(templateBounds.width()/templateBounds.height())+" / "+ (userBounds.width() / userBounds.height()));

    		// Uniform scaling keeps the template's aspect ratio, so this compares shapes: a 40x60
    		// template (0.67) against a 20x2 stroke (10) gives 0.067 and fails.
    		float ratioOfPathRatios = (templateBounds.width() / templateBounds.height()) / (userBounds.width() / userBounds.height());
    		if (ratioOfPathRatios > 10 || ratioOfPathRatios < 0.1) {
    			markWrong(result, "Failing due to scaling to width/height ratio comparison. (v:"+ratioOfPathRatios+")", textView);
    			return;
    		}

    		varDump(templateBounds, userBounds);

    		//scale first, then move the template onto the center of the user's stroke
    		xOffset = (userBounds.left - templateBounds.left) + (userBounds.width()-templateBounds.width())/2;//gives x-center offset
    		yOffset = (userBounds.top - templateBounds.top) + (userBounds.height()-templateBounds.height())/2;//gives y-center offset

    		transMatrix = new Matrix();
    		transMatrix.setTranslate(xOffset, yOffset);
    		templatePath.transform(transMatrix);

    		//debug
    		varDump(templateBounds, userBounds);

    		// These bounds feed only the debug dump; nothing after it reads them.
    		templatePath.computeBounds(templateBounds, true);

    		varDump(templateBounds, userBounds);
    	}

    	if (result.mTransparency < 33) {
    		// Fitted templates get half again as much width-based tolerance.
    		factorWidth*=1.5f;
    	}

    	// Built anew so that the samples below follow the template after fitting.
    	myTemplateClosedPathMeas = new PathMeasure(templatePath, false);

    	// Each term is truncated to an int on its own; a base of 20 and factorWidth 0.25 give 20 +
    	// 5 = 25, and a per-stroke multiplier of 1.2 turns that into 30.
    	int globalStrokeTolerance = (int) mSuper.ap.getBaseTolerance() + (int) (factorWidth*mSuper.ap.getBaseTolerance());
    	globalStrokeTolerance = (int)(result.mStrokeTolerance*globalStrokeTolerance);
    	
    	//sample both paths at the same relative positions and sum the distances
    	float templatePoint[] = {0f,0f};
        float userPoint[] = {0f,0f};
    	
    	// Points at the start, the thirds and the end of each path's own length, so paths of
    	// different lengths are compared at matching fractions; the summed distance is later
    	// divided by the sample count.
    	float[] samples = {0f,0.33f,0.66f,1f};
    	float[] fiveSamples = {0f,0.25f,0.5f,0.75f,1f};
    	Integer[] fiveStrokeKanjiIds = {111};//only this kanji
    	if (Arrays.asList(fiveStrokeKanjiIds).contains(result.mId))
    		samples = fiveSamples;
    	
    	for (int idx = 0; idx < samples.length; idx++) {
    		// With a null tangent array only the position is filled in.
    		myTemplateClosedPathMeas.getPosTan(samples[idx]*myTemplateClosedPathMeas.getLength() , templatePoint, null);
    		myUserClosedPathMeas.getPosTan(samples[idx]*myUserClosedPathMeas.getLength(), userPoint, null);

    		avgDistance+=StrokeUtils.pointDistance(templatePoint, userPoint);
    	}

        if (ApplicationSuper.DEBUG)
        	System.out.println("Avg Distance: "+avgDistance/samples.length+" Stroke Tolerance: "+globalStrokeTolerance);

        if (textView != null)
        	textView.setText("(ST/U:"+globalStrokeTolerance+"/"+avgDistance/samples.length+") (S/X/Y:"+factor+"/"+(int)xOffset+"/"+(int)yOffset+")");
        
        result.mAdjustedStrokeTolerance = globalStrokeTolerance;
        result.mUserScore = avgDistance/samples.length;//user distance, per point
        result.mResultScore = (avgDistance/samples.length)/result.mAdjustedStrokeTolerance;//user distance, per point, per tolerance
    }
    
    /**
     * A failure gets score 100 with tolerance 1; the reason is always kept in mDebug, but it is
     * only printed and shown in debug builds.
     */
    private void markWrong(StrokeCheckContainer result, String str, TextView textView) {
    	result.mAdjustedStrokeTolerance = 1;
    	result.mUserScore = 100;
    	result.mResultScore = 100;

    	result.mDebug = str;
    	if (ApplicationSuper.DEBUG) {
    		System.out.println(result.mDebug);
    		if (textView != null)
    			textView.setText(result.mDebug);
    	}
    	return;
    }
    
    private void varDump(RectF templateBounds, RectF userBounds) {

    	if (!ApplicationSuper.DEBUG)
    		return;

    	System.out.println("**************************************************");
		System.out.print("T (x,y)->(x,y): ("+templateBounds.left+","+templateBounds.top+") -> ("+templateBounds.right+","+templateBounds.bottom+") . ");
		System.out.print("U (x,y)->(x,y): ("+userBounds.left+","+userBounds.top+") -> ("+userBounds.right+","+userBounds.bottom+") . ");
		System.out.println();
		System.out.print("WT/WU): "+templateBounds.width()+"/"+userBounds.width()+" . ");
		System.out.print("HT/HU): "+templateBounds.height()+"/"+userBounds.height()+" . ");
		System.out.println();
		System.out.println("Factor: "+ (userBounds.width() / templateBounds.width())+ " vs " + (userBounds.height() / templateBounds.height()));
		System.out.println("**************************************************");
    }

    /**
     * Arrows 15 units long are placed every 20 units along the path, both multiplied by scaler,
     * and ROTATE turns each to follow the path direction; each call builds a new effect and keeps
     * it in pe.
     */
    public PathEffect getPathEffect() {
        float stepSize = 20 * scaler;// step between shapes in pixels
        pe = new PathDashPathEffect(makePathDashShape(), stepSize, 0f, PathDashPathEffect.Style.ROTATE);
        return pe;
    }

    /**
     * An arrow pointing along +x and symmetric about the x axis: a thin shaft to x=7, a head
     * widening to 6 either side and a tip at x=15, scaled by the current scaler.
     */
    public static Path makePathDashShape() {
        Path p = new Path();

        p.moveTo(0, 0);
        p.lineTo(0, -2);
        p.lineTo(7, -1);
        p.lineTo(6, -6);
        p.lineTo(15, 0);
        p.lineTo(6, 6);
        p.lineTo(7, 1);
        p.lineTo(0, 2);
        
        Matrix scaler2 = new Matrix();
        scaler2.setScale(scaler, scaler);
        p.transform(scaler2);
        return p;
    }

    private enum Size {
        small,medium,large
    }

	/**
	 * Frees the shared bitmap for every instance; the next onDraw creates a new blank one.
	 */
	public void cleanUp() {
		if (bitmap != null)
		   	bitmap.recycle();
		bitmap = null;
		canvas = null;
	}
	
    /**
     * Because the cases fall through, ids 67, 69, 139 and 140 match strokes 1 to 4, ids 137 and
     * 138 match strokes 2 to 4, id 66 matches strokes 3 and 4, and ids 68, 70 and 141 match only
     * stroke 4.
     */
    public boolean isCircleStroke(int id, int mStroke) {

    	switch (id) {

    	case 67:
    	case 69:
    	case 139:
    	case 140:
    		if (mStroke == 1)
    			return true;
    		// fall through
    	case 137:
    	case 138:
    		if (mStroke == 2)
    			return true;
    		// fall through
    	case 66:
    		if (mStroke == 3)
    			return true;
    		// fall through
    	case 68:
    	case 70:
    	case 141:
    		return mStroke == 4;

    	default:
    		return false;
    	}
    }
}
