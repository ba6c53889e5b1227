/*
 * Shows one place, passed in through intent extras, as a marker on a map, and opens a directions
 * URL from the device's position to it. onCreate reads the extras, sets up the map controller and
 * mHandler, then starts checkUpdate, which parses the coordinates off the UI thread and posts
 * showUpdate to centre, zoom and add the marker. The directions button starts a second thread
 * whose result reaches handler as message 0. A cancelable dialog covers that wait, and
 * cancelListener interrupts the thread.
 */
package com.meldabex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MapsView extends MapActivity {
	MapView mapView;
	MapController mc;
	GeoPoint p;
	String name, city, add, lat, log;
	Button direction;
	TextView title;
	private Handler mHandler;
	MapOverlay overlay;
	ProgressDialog pd;
	volatile Thread getLocationThread;
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	// Builds the marker overlay in the background, then shows it on the UI thread
	private Thread checkUpdate = new Thread() {
		public void run() {
			// lat and log must hold parseable decimal text; parseDouble throws on null or
			// malformed input, which ends this thread before anything is posted.
			double latd = Double.parseDouble(lat);
			double lngd = Double.parseDouble(log);
			// GeoPoint takes integer microdegrees: 40.7128 * 1E6 = 40712800.0, cast to 40712800;
			// the cast truncates toward zero.
			p = new GeoPoint((int) (latd * 1E6), (int) (lngd * 1E6));
			overlay = new MapOverlay(getResources().getDrawable(
					R.drawable.marker), MapsView.this);
			// Overlay and map changes must happen on the UI thread, so the work is handed to
			// mHandler.
			mHandler.post(showUpdate);
		}
	};

	private Runnable showUpdate = new Runnable() {
		public void run() {
			// Runs on the UI thread once checkUpdate has set p and overlay.
			mc.animateTo(p);
			mc.setZoom(17);
			// The title is a single space and the snippet is the place name, which onTap shows in
			// a toast.
			overlay.addOverlay(new OverlayItem(p, " ", name));
			mapView.getOverlays().add(overlay);
			mapView.invalidate();
			pd.dismiss();
		}
	};

	/**
	 * Keeps marker items in a list and serves them to ItemizedOverlay through size and createItem;
	 * the Context argument is not stored.
	 */
	class MapOverlay extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> overlays = new ArrayList<OverlayItem>();

		public MapOverlay(Drawable defaultMarker, Context context) {
			// boundCenterBottom anchors the drawable so that its bottom centre sits on the point.
			super(boundCenterBottom(defaultMarker));
			overlays = new ArrayList<OverlayItem>();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (overlays.get(i));
		}

		public int size() {
			return (overlays.size());
		}

		public void addOverlay(OverlayItem overlay) {
			overlays.add(overlay);
			// populate makes ItemizedOverlay re-read size and createItem, so the new item becomes
			// known to the overlay.
			populate();
		}

		@Override
		protected boolean onTap(int index) {
			Toast.makeText(MapsView.this, overlays.get(index).getSnippet(),
					Toast.LENGTH_LONG).show();
			// Returning true marks the tap as handled.
			return true;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// 160 is DisplayMetrics.DENSITY_MEDIUM, so only medium-density screens are locked to
		// portrait.
		if (displaymetrics.densityDpi == 160)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Not cancelable (last argument false); showUpdate dismisses it.
		pd = ProgressDialog.show(this, "Please Wait..", "Loading...", true,
				false);
		Bundle bundle = getIntent().getExtras();
		// Without extras there are no coordinates, so the activity ends before checkUpdate starts.
		if (bundle == null) {
			Toast.makeText(this, "Error opening maps. Please try again.",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		name = bundle.getString("name");
		city = bundle.getString("city");
		add = bundle.getString("add");
		lat = bundle.getString("lat");
		log = bundle.getString("log");

		direction = (Button) findViewById(R.id.directions);
		title = (TextView) findViewById(R.id.title);
		title.setText(name);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		mc = mapView.getController();
		mc.setZoom(17);
		// mHandler must exist before checkUpdate starts, because that thread posts through it.
		mHandler = new Handler();
		// checkUpdate is a single Thread object, so it can be started only once per activity
		// instance.
		checkUpdate.start();

		direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This dialog can be cancelled, which routes to cancelListener; it replaces pd, so
				// later dismiss calls act on it.
				pd = ProgressDialog.show(MapsView.this, "Please Wait",
						"Getting Location...", true, true, cancelListener);
				getLocationThread = new Thread() {
					public void run() {
						Message msg = Message.obtain();
						msg.what = 0;
						// getGPS runs here, off the UI thread; its array, possibly null, travels
						// to handler as msg.obj.
						msg.obj = getGPS();
						handler.sendMessage(msg);
					}
				};
				getLocationThread.start();

			}
		});

	}

	/**
	 * True for null, empty or all-whitespace text: " \t" gives true, and " a" returns false at its
	 * second character.
	 */
	public boolean isBlank(final CharSequence str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Dismisses the dialog and interrupts the pending lookup; clearing the reference lets a later
	 * tap start a new thread.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {

			if (pd != null) {
				pd.dismiss();
			}
			if (getLocationThread != null) {
				getLocationThread.interrupt();
				getLocationThread = null;
			}

		}
	};
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can start
	 * activities.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (pd != null)
					pd.dismiss();
				String coord[] = (String[]) msg.obj;
				// A null array means no position came back; the dialog is still dismissed, but
				// nothing opens.
				if (coord != null) {
					String current_lat = coord[0];
					String current_lng = coord[1];
					// Uses the current position as saddr and the place as daddr, e.g.
					// saddr=1.5,2.5&daddr=40.7,-74.0, for any app that views the URL.
					Intent direction = new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?saddr="
									+ current_lat + "," + current_lng
									+ "&daddr=" + lat + "," + log));
					startActivity(direction);

				}
				break;

			}
		}
	};

	/**
	 * Reads the private "twitprefs" preferences; handler treats index 0 as latitude and index 1 as
	 * longitude.
	 */
	private String[] getGPS() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}

}
