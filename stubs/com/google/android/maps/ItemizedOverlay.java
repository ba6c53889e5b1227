/*
 * Stand-in for the Google Maps v1 add-on, which no registry serves: an overlay of places, each
 * drawn as a marker at its projected point. Subclasses supply the items through size() and
 * createItem(), and call populate() once the items are in place. A tap on a marker calls
 * onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();

	/**
	 * defaultMarker is drawn for items that have no marker of their own; it may be null.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads the items again through size() and createItem().
	 */
	protected final void populate() {
		List<Item> read = new ArrayList<Item>();
		int count = size();
		for (int i = 0; i < count; i++) {
			read.add(createItem(i));
		}
		items = read;
	}

	/**
	 * Sets the drawable's bounds so that the middle of its bottom edge is at (0, 0), the point
	 * the marker stands for.
	 */
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}

	/**
	 * Draws each item's marker with the marker's (0, 0) at the item's point. Nothing is drawn in
	 * the shadow pass.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The Maps add-on draws a shadow of each marker in this pass.
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point point = new Point();
		for (Item item : items) {
			Drawable marker = markerOf(item);
			if (marker == null) {
				continue;
			}
			projection.toPixels(item.getPoint(), point);
			canvas.save();
			canvas.translate(point.x, point.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Called when the marker of item index is tapped. Returns true when the tap is handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * A touch that ends (ACTION_UP) on a marker is a tap on that item. Where markers overlap, the
	 * one drawn last (on top) gets it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		Projection projection = mapView.getProjection();
		Point point = new Point();
		List<Item> current = items;
		for (int i = current.size() - 1; i >= 0; i--) {
			Item item = current.get(i);
			Drawable marker = markerOf(item);
			if (marker == null) {
				continue;
			}
			projection.toPixels(item.getPoint(), point);
			if (marker.getBounds().contains((int) event.getX() - point.x, (int) event.getY() - point.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	private Drawable markerOf(Item item) {
		// State is always 0, so pressed or focused markers never show, while the add-on passes the
		// item's state.
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}
}
