/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: turns map positions into
 * view pixels and back. It uses Web Mercator scaling (the world is 256 * 2^zoom pixels wide),
 * with the map centre in the middle of the view.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	// Web Mercator stops short of the poles, where y would be infinite.
	private static final double MAX_LATITUDE = 85.05112878;

	private final double worldSize;
	private final double centerX;
	private final double centerY;
	private final int width;
	private final int height;

	Projection(GeoPoint center, int zoom, int width, int height) {
		worldSize = 256.0 * (1L << zoom);
		centerX = worldX(center.getLongitudeE6() / 1E6);
		centerY = worldY(center.getLatitudeE6() / 1E6);
		this.width = width;
		this.height = height;
	}

	/**
	 * The map position under the view pixel (x, y).
	 */
	public GeoPoint fromPixels(int x, int y) {
		double wx = centerX + x - width / 2.0;
		double wy = centerY + y - height / 2.0;
		double longitude = wx / worldSize * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * wy / worldSize))));
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	/**
	 * Sets out to the view pixel of the map position and returns it.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		double x = worldX(in.getLongitudeE6() / 1E6) - centerX + width / 2.0;
		double y = worldY(in.getLatitudeE6() / 1E6) - centerY + height / 2.0;
		out.set((int) Math.round(x), (int) Math.round(y));
		return out;
	}

	private double worldX(double longitude) {
		return (longitude + 180.0) / 360.0 * worldSize;
	}

	private double worldY(double latitude) {
		double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
	}
}
