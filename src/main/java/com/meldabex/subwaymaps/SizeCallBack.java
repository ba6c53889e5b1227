package com.meldabex.subwaymaps;

// Callback for size changes
abstract class SizeCallBack {
	/**
	 * Called with the new width and height after a size change.
	 */
	abstract void onSizeChanged(int w, int h);
}
