package com.meldabex.subway;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.localytics.android.LocalyticsSession;
import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/** Transit landing page: the subway stations nearest to the user's location, from the local DB. */
public class SubwayMain extends ListActivity {
	ArrayList<HashMap<String, String>> mylist;
	DatabaseHelper myDbHelper;
	private ProgressDialog dialog;
	private Handler mHandler;
	private LocalyticsSession localyticsSession;

	@Override
	public void onResume() {
		super.onResume();
		localyticsSession.open();
	}

	@Override
	protected void onPause() {
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is opened here and on each resume, and closed and uploaded on each pause.
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen(Reporter.TransitLandingpage);
		localyticsSession.upload();

		setContentView(R.layout.subway_stations);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// DENSITY_MEDIUM (160 dpi) screens only are held in portrait.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_TRANSIT);
		((TextView) findViewById(R.id.listheader)).setText("Nearby Stations");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SubwayMain.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// If the database cannot be created, this Error stops the app.
		myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}
		// Created on the UI thread, so Runnables posted from the worker run there.
		mHandler = new Handler();

		dialog = new ProgressDialog(this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.show();
		// The database read and the sort run off the UI thread; only showUpdate touches views.
		new Thread() {
			@Override
			public void run() {
				SharedPreferences settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
				String[] gps = Utils.gPSArray(settings);
				// getSubwayLocationDetails takes the origin in radians.
				String lat = String.valueOf(Double.parseDouble(gps[0]) / 57.29577951);
				String lng = String.valueOf(Double.parseDouble(gps[1]) / 57.29577951);
				myDbHelper.openDataBase();
				mylist = myDbHelper.getSubwayLocationDetails(lat, lng, settings);
				myDbHelper.close();
				// nearest first; "dist" reads like "0.42m"
				Collections.sort(mylist, new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> a, HashMap<String, String> b) {
						return Double.compare(miles(a), miles(b));
					}
				});
				// Back on the UI thread to drop the dialog and fill the list.
				mHandler.post(showUpdate);
			}
		}.start();
	}

	private static double miles(HashMap<String, String> station) {
		String dist = station.get("dist");
		// Drops the last character, the unit: "0.42m" gives 0.42. A value without that suffix
		// would lose a digit.
		return Double.parseDouble(dist.substring(0, dist.length() - 1));
	}

	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (dialog != null) {
				dialog.dismiss();
				// Nulled so onDestroy does not dismiss it a second time.
				dialog = null;
			}
			if (mylist.size() == 0) {
				Toast.makeText(SubwayMain.this, R.string.no_records_found, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			setListAdapter(new SimpleAdapter(SubwayMain.this, mylist, R.layout.row_for_subway_stations,
					new String[] { "sub", "head", "dist" }, new int[] { R.id.stop_name, R.id.subtitle, R.id.dist }));
		}
	};

	/** Opens the station's lines, with its stop id and place from the Subway_Stations row. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Read on the UI thread; an empty result ignores the tap.
		myDbHelper.openDataBase();
		ArrayList<HashMap<String, String>> detail = myDbHelper.getGeneralDetailForGG(
				mylist.get(position).get("id"), "Subway_Stations", null);
		myDbHelper.close();
		if (detail.size() == 0)
			return;
		String[] gps = Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
		float results[] = new float[1];
		// Metres from the user's location to the station row's coordinates; SubwayDetails converts
		// them to miles.
		Location.distanceBetween(Double.valueOf(gps[0]), Double.valueOf(gps[1]),
				Double.valueOf(detail.get(0).get("Latitude")), Double.valueOf(detail.get(0).get("Longitude")), results);

		Intent i = new Intent(this, SubwayDetails.class);
		i.putExtra("stop_name", mylist.get(position).get("sub").trim());
		i.putExtra("stop_id", detail.get(0).get(Utils.SUBWAY_MOREINFO));
		i.putExtra("latitude", detail.get(0).get("Latitude"));
		i.putExtra("longitude", detail.get(0).get("Longitude"));
		i.putExtra("distance", String.valueOf(results[0]));
		startActivity(i);
	}

	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
