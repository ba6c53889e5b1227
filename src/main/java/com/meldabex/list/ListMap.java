/*
 * Plots places from GetResult's getListMap as markers on a map. onCreate centres on the first
 * entry at zoom 17 and adds a SitesOverlay with one marker per entry, plus a MyLocationOverlay
 * whose compass is enabled in onResume and disabled in onPause. Tapping a marker shows its place
 * name in a toast, and the S and Z keys toggle satellite view and zoom controls.
 */
package com.meldabex.list;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListMap extends MapActivity {
	String lat;
	String lon;
	String placename;
	int selectedlistid;
	GetResult gr;

	private MapView map = null;

	private MyLocationOverlay me = null;

	private SitesOverlay sites = null;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_map);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Portrait is forced only at exactly 160 dpi; other densities keep the default
		// orientation.
		if (metrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		
		 gr = new GetResult();
		 mylist=gr.getListMap();
		 // With an empty list nothing is set up, and map and me stay null. onKeyDown checks map
		 // for null on S or Z, while onResume and onPause check me for null.
		 if(mylist.size()!=0){
		
		 TextView listheader=(TextView) findViewById(R.id.listheader);
		 listheader.setText("Map View");
		 placename = mylist.get(0).get("Name");
		 
		 findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent;
					myIntent = new Intent(ListMap.this, Index.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					finish();
				}
			});
		 
		 // Stored as strings; Double.valueOf below throws if the "lat" or "lon" value is missing
		 // or not numeric.
		 lat = mylist.get(0).get("lat");
		 lon = mylist.get(0).get("lon");
		 
		 
		 // Index of the centred entry; SitesOverlay adds it first and skips it in its loop.
		 selectedlistid = 0;
		  
		 map = (MapView) findViewById(R.id.map);

		 map.getController().setCenter(getPoint(Double.valueOf(lat), Double.valueOf(lon)));
		 map.getController().setZoom(17);
		 map.setBuiltInZoomControls(true);
		 // The overlay's constructor reads lat, lon, placename and selectedlistid, so it must be
		 // created after they are set.
		 sites = new SitesOverlay();
		 map.getOverlays().add(sites);
		 me = new MyLocationOverlay(this, map);
		 map.getOverlays().add(me);
		 }
		 
	}

	@Override
	public void onResume() {
		super.onResume();
		if (me != null) {
			me.enableCompass();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (me != null) {
			me.disableCompass();
		}
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// S and Z are handled here and reported as consumed; BACK finishes and also passes the key
		// on; H is consumed without action; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_S) {
			if (map != null) {
				map.setSatellite(!map.isSatellite());
			}
		} else if (keyCode == KeyEvent.KEYCODE_Z) {
			if (map != null) {
				map.displayZoomControls(true);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_H) {
			// consumed without further action
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return (handled);
	}

	private GeoPoint getPoint(double lat, double lon) {
		// Converts degrees to the integer microdegrees GeoPoint expects, e.g. 40.7128 becomes
		// 40712800.
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}

	class CustomItem extends OverlayItem {

		Drawable marker = null;

		CustomItem(GeoPoint pt, String name, String snippet, Drawable marker) {
			super(pt, name, snippet);
			this.marker = marker;
		}

		public Drawable getMarker(int stateBitset) {
			Drawable result = marker;

			// Applies the item's state bits, such as focus or press, to the drawable before it is
			// drawn.
			setState(result, stateBitset);
			return (result);
		}
	}

	private class SitesOverlay extends ItemizedOverlay<CustomItem> {

		private List<CustomItem> items = new ArrayList<CustomItem>();

		public SitesOverlay() {
			// No default marker is passed; each item supplies its own drawable.
			super(null);
				// The centred entry uses selectedlistid as its title and placename as its snippet;
				// the other entries use their list index and their "Name" value.
				items.add(new CustomItem(getPoint(Double.valueOf(lat),Double.valueOf(lon)), String.valueOf(selectedlistid), placename,
						getMarker(R.drawable.marker2)));
				

			if (mylist.size() != 0) {
				for (int i = 0; i < mylist.size(); i++) {
					if (i != selectedlistid){
						items.add(new CustomItem(getPoint(Double.valueOf(mylist
								.get(i).get("lat")), Double.valueOf(mylist
								.get(i).get("lon"))), String.valueOf(i), mylist
								.get(i).get("Name"), getMarker(R.drawable.marker2)));
					}
						
				}
			}

			// Must run after items is filled, because the overlay then reads size() and
			// createItem() to build its item list.
			populate();

		}

		@Override
		protected CustomItem createItem(int i) {
			return (items.get(i));
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
		}

		protected boolean onTap(int i) {
			// Shows the tapped item's snippet, which holds the place name.
			Toast.makeText(ListMap.this, items.get(i).getSnippet(),
					Toast.LENGTH_SHORT).show();
			return (true);
		}

		public int size() {
			return (items.size());
		}

		private Drawable getMarker(int resource) {
			Drawable marker = getResources().getDrawable(resource);

			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
					.getIntrinsicHeight());
			// Places the marker's bottom centre on the map point, so the pin's tip marks the
			// location.
			boundCenterBottom(marker);

			return marker;
		}

	}

}
