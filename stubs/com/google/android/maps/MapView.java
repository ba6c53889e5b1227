/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: a plain map view with no map
 * tiles. It fills itself with a plain background and draws its overlays on top, placed by
 * Projection around the map centre at the current zoom. Touch events go to the overlays. Layouts
 * declare it as <com.google.android.maps.MapView ...>; android:apiKey is not needed and is
 * ignored.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int BACKGROUND = 0xFFEAE6DF;

	// Set by MapController.
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean satellite;

	public MapView(Context context, AttributeSet attrs) {
		// Any Context works here, while the add-on throws unless it is a MapActivity.
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection(center, zoom, getWidth(), getHeight());
	}

	/**
	 * There are no zoom controls in this stand-in, so this does nothing.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * There are no zoom controls in this stand-in, so this does nothing.
	 */
	public void displayZoomControls(boolean takeFocus) {
	}

	/**
	 * Only remembered: there are no satellite pictures to show.
	 */
	public void setSatellite(boolean on) {
		satellite = on;
	}

	public boolean isSatellite() {
		return satellite;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		// A copy, so an overlay may change the list while it is being drawn.
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	/**
	 * Offers the event to the overlays, the top one (last added) first, until one handles it.
	 * The map keeps every touch, so it also gets the rest of each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A copy, as overlays such as AddMyPlace's replace themselves when tapped.
		List<Overlay> current = new ArrayList<Overlay>(overlays);
		for (int i = current.size() - 1; i >= 0; i--) {
			if (current.get(i).onTouchEvent(event, this)) {
				break;
			}
		}
		// Drags never pan the map here, as they do in the add-on.
		invalidate();
		return true;
	}
}
