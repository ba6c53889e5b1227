package com.meldabex.subwaymaps;

/** Callback for animation timer ticks */
abstract class AnimationCallBack {
	/**
	 * Called on each animation timer tick with the subline, the path and the current length.
	 */
	abstract void onTimer(int subline, int path, float length);
}
