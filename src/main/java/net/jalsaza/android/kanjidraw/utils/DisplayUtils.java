/*
 * Reads display figures from the resources: density, screen size in pixels and the system status
 * bar height. It also picks a button's text state list by rank colour.
 */
package net.jalsaza.android.kanjidraw.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Button;

import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.R;

public class DisplayUtils {

	/**
	 * The screen density in dots per inch, e.g. 480.
	 */
	public static float getDensity(Context context) {
		// densityDpi is an integer value, returned here widened to float.
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// An identifier of 0 means the platform has no such resource, in which case the height is
		// 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getHorizontalResolution(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getVerticalResolution(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Colours a button's text with the state list of the rank colour pColour (a colour resource).
	 */
	public static void setButtonSelector(ApplicationSuper app, Button button, int pColour) {
		ColorStateList list = app.defaultColorStateList;
		// Any colour other than gold, silver or bronze keeps the default list.
		if (pColour == R.color.gold) list = app.goldColorStateList;
		else if (pColour == R.color.silver) list = app.silverColorStateList;
		else if (pColour == R.color.bronze) list = app.bronzeColorStateList;
		button.setTextColor(list);
	}
}
