/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: something drawn on top of a
 * MapView, which also gets the map's touch events.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Returns true when the overlay has handled the event.
	 */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}
}
