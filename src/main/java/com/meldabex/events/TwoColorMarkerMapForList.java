package com.meldabex.events;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A venue on the map (extras "title", "address", "lat", "lag", "n_id") in one colour, and the
 * other venues of its list (GetResult.getList(), keys "Name", "Latitude", "Longitude", "Id") in
 * another.
 */
public class TwoColorMarkerMapForList extends MapActivity {

	private MapView map;
	private ArrayList<HashMap<String, String>> mylist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmapview);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only 160 dpi screens are held in portrait.
		if (metrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(TwoColorMarkerMapForList.this, Index.class);
				// CLEAR_TOP returns to the Index already on the stack and closes the screens above
				// it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		// Must be set before SitesOverlay is built, because its constructor reads mylist.
		mylist = new GetResult().getList();
		map = (MapView) findViewById(R.id.mapview);
		map.setBuiltInZoomControls(true);
		SitesOverlay sites = new SitesOverlay();
		// With no points the map keeps its default centre. Otherwise it centres on the first item,
		// which is the venue when the venue has coordinates.
		if (sites.size() != 0) {
			map.getController().setCenter(sites.createItem(0).getPoint());
		}
		map.getController().setZoom(13);
		map.getOverlays().add(sites);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/** A point from degrees given as text; null when either is not a number. */
	private GeoPoint getPoint(String lat, String lon) {
		try {
			// GeoPoint takes microdegrees: 1.5 becomes 1500000. The cast truncates toward zero.
			return new GeoPoint((int) (Double.valueOf(lat) * 1000000.0), (int) (Double.valueOf(lon) * 1000000.0));
		} catch (Exception e) {
			// A null or non-numeric string throws, so a place without coordinates is left off the
			// map.
			return null;
		}
	}

	private class CustomItem extends OverlayItem {
		private final Drawable marker;

		CustomItem(GeoPoint pt, String name, String snippet, Drawable marker) {
			super(pt, name, snippet);
			this.marker = marker;
		}

		/**
		 * Each item carries its own marker, so two colours share one overlay. The state is
		 * ignored.
		 */
		public Drawable getMarker(int stateBitset) {
			return marker;
		}
	}

	private class SitesOverlay extends ItemizedOverlay<CustomItem> {
		private List<CustomItem> items = new ArrayList<CustomItem>();

		SitesOverlay() {
			// No default marker: every item supplies its own.
			super(null);
			String n_id = getIntent().getStringExtra("n_id");
			GeoPoint venue = getPoint(getIntent().getStringExtra("lat"), getIntent().getStringExtra("lag"));
			if (venue != null) {
				items.add(new CustomItem(venue, getIntent().getStringExtra("title"),
						getIntent().getStringExtra("address"), getMarker(R.drawable.marker)));
			}
			if (mylist != null) {
				for (HashMap<String, String> place : mylist) {
					GeoPoint point = getPoint(place.get("Latitude"), place.get("Longitude"));
					// The list entry whose Id equals n_id is the venue already added, so it isn't
					// drawn twice.
					if (point != null && (n_id == null || !n_id.equals(place.get("Id")))) {
						items.add(new CustomItem(point, place.get("Name"), place.get("Address"),
								getMarker(R.drawable.marker2)));
					}
				}
			}
			// Must follow the last add. populate() reads size() and createItem().
			populate();
		}

		@Override
		protected CustomItem createItem(int i) {
			return items.get(i);
		}

		public int size() {
			return items.size();
		}

		/** A tap shows the place's name. */
		protected boolean onTap(int i) {
			Toast.makeText(TwoColorMarkerMapForList.this, items.get(i).getTitle(), Toast.LENGTH_SHORT).show();
			return true;
		}

		private Drawable getMarker(int resource) {
			Drawable marker = getResources().getDrawable(resource);
			// Bounds must be set before boundCenterBottom, which shifts them so the image's bottom
			// centre sits on the point.
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			return boundCenterBottom(marker);
		}
	}
}
