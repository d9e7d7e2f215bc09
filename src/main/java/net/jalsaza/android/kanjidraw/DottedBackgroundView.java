package net.jalsaza.android.kanjidraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.larvalabs.svgandroid.SVGParser;

import java.util.ArrayList;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;

/**
 * Simple {@link View} subclass that draws a dashed cross through its
 * centre as a drawing guide.
 */
public class DottedBackgroundView extends View {

    Path                      mPath         = null;
    ApplicationSuper  mSuper;
    private final Paint       mPaintStatic  = new Paint( Paint.ANTI_ALIAS_FLAG );

  /**
   * Built in code: the same set-up as from a layout, with no attributes.
   */
  public DottedBackgroundView(final Context pContext) {
    this(pContext, null);
  }

  /**
   * Fetches the application and sets up the dashed stroke style.
   */
  public DottedBackgroundView(final Context pContext, final AttributeSet pAS) {
    super(pContext, pAS);
    mSuper = ((ApplicationSuper) pContext.getApplicationContext());
    mPaintStatic.setColor(0x77FFFFFF);
    mPaintStatic.setAntiAlias ( true ) ;
    mPaintStatic.setDither(true);
    
    mPaintStatic.setStyle( Paint.Style.STROKE );
    // Dashes are 5 pixels drawn, then 20 pixels skipped, starting at phase 0.
    mPaintStatic.setPathEffect( new DashPathEffect(new float[] {5, 20}, 0));
    
  }
  

  /**
   * draws the guide path, if one has been set
   */
  @Override
  protected void onDraw(final Canvas pCanvas) {
	  if ( mPath != null ) 
		  pCanvas.drawPath(mPath, mPaintStatic);
  }
  
  /**
   * Replaces any earlier guide and overrides the constructor's colour. The same length is used for
   * both axes.
   */
  public void showBackground ( int color, int length ) {
	  setVisibility(View.VISIBLE);
	  mPaintStatic.setStrokeWidth ( 5 ) ;
	  mPaintStatic.setColor ( color ) ;
	  Path p = new Path() ;
	  ArrayList <String> list = new ArrayList <String> () ;
	  

	  // For a length of 200, this gives "M10,100h180": a line at y=100 from x=10 to x=190, leaving
	  // a 10-pixel margin at each end.
	  list.add ( "M10,"+(length/2)+"h"+(length-20));
	  // This is the vertical counterpart, along x = length/2.
	  list.add ( "M"+(length/2)+",10v"+(length-20));
	  for ( String s : list ) 
		  p.addPath(SVGParser.parsePath(s));
	  
	  mPath = new Path ( p ) ;
	  invalidate();
  }

}
