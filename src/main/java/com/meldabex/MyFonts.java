/*
 * Static helpers that each load a named font file from the app's assets and return it as a
 * Typeface; every call creates a new Typeface, with no caching here.
 */
package com.meldabex;

import android.content.Context;
import android.graphics.Typeface;

public final class MyFonts {

	
	/**
	 * File names are asset paths and must match the bundled files exactly, including case.
	 */
	public static final Typeface Arial(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "ARIAL.TTF");
	}
	
	public static final Typeface Arledbd(Context context) {

		return Typeface.createFromAsset(context.getAssets(), "ARLRDBD.TTF");
	}
	
	public static final Typeface Helvetica(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "helvetica.otf");
	}
	
	public static final Typeface HelveticaBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "helvetica_bold.otf");
	}
	
	

	public static final Typeface ArialRounded(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "arial_rounded.ttf");
	}
}
