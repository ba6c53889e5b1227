/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: the overlay that would show
 * the device's position and a compass. This stand-in has neither, so it draws nothing.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * There is no compass in this stand-in, so this does nothing.
	 */
	public void enableCompass() {
	}

	public void disableCompass() {
	}
}
