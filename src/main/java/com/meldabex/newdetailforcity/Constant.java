package com.meldabex.newdetailforcity;

import android.graphics.Bitmap;

public class Constant {
	/**
	 * Shared across the whole process; null until some caller assigns it.
	 */
	public static Bitmap bitmap;
}
