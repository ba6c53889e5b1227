/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: moves and zooms a MapView.
 * There is no animation; animateTo jumps to the point.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * Zoom 1 shows the whole world; each level up doubles the scale. Kept between 1 and 21.
	 */
	public void setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
	}
}
