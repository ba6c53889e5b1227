/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: one place shown by an
 * ItemizedOverlay, with a title, a snippet and an optional marker of its own.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class OverlayItem {
	// Bits of the state bitset given to getMarker and setState.
	private static final int STATE_PRESSED = 1;
	private static final int STATE_SELECTED = 2;
	private static final int STATE_FOCUSED = 4;

	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/**
	 * The item's own marker, or null to use the overlay's default marker.
	 */
	public Drawable getMarker(int stateBitset) {
		// Always null, while the add-on returns the marker given to setMarker.
		return null;
	}

	/**
	 * Gives the drawable the pressed / selected / focused states named by the bitset.
	 */
	public static void setState(Drawable drawable, int stateBitset) {
		int[] stateSet = new int[3];
		int count = 0;
		if ((stateBitset & STATE_PRESSED) != 0) {
			stateSet[count++] = android.R.attr.state_pressed;
		}
		if ((stateBitset & STATE_SELECTED) != 0) {
			stateSet[count++] = android.R.attr.state_selected;
		}
		if ((stateBitset & STATE_FOCUSED) != 0) {
			stateSet[count++] = android.R.attr.state_focused;
		}
		drawable.setState(Arrays.copyOf(stateSet, count));
	}
}
