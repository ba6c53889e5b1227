package com.meldabex.subway;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One subway station: its distance and the lines that stop there, one row per line and direction;
 * a row opens that line's stops.
 */
public class SubwayDetails extends ListActivity {
	ArrayList<HashMap<String, String>> bounds;
	String stop_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subwaydetail);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// DENSITY_MEDIUM (160 dpi) screens only are held in portrait.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_TRANSIT);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SubwayDetails.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// Distances under 0.1 mi (about 161 m) read "Nearby"; 2000 m reads "1.24 mi".
		stop_name = getIntent().getStringExtra("stop_name");
		((TextView) findViewById(R.id.title)).setText(stop_name);
		// "distance" is in metres
		double miles = Double.parseDouble(getIntent().getStringExtra("distance")) * 0.000621371;
		((TextView) findViewById(R.id.dist)).setText(miles < 0.1 ? "Nearby"
				: new DecimalFormat("###.##").format(miles) + " mi");

		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e1) {
			// A database that cannot be created ends the app with an Error instead of showing an
			// empty screen.
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();
		bounds = myDbHelper.getSubwayStationDetail(getIntent().getStringExtra("stop_id"));
		myDbHelper.close();
		// If this stop id has no lines, the screen shows a toast and closes.
		if (bounds.size() == 0) {
			Toast.makeText(this, R.string.no_records_found, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		for (HashMap<String, String> bound : bounds) {
			// The colour icon for the line's short name, kept as a resource id string for
			// SimpleAdapter.
			bound.put("icon", String.valueOf(Utils.getStopColorIconsName().get(bound.get("route_short_name"))));
			// direction 0 runs north, 1 south
			bound.put("bound", "0".equals(bound.get("direction_id")) ? "Uptown" : "Downtown");
		}
		setListAdapter(new SimpleAdapter(this, bounds, R.layout.subway_bound_detail,
				new String[] { "icon", "route_short_name", "bound" }, new int[] { R.id.icon, R.id.txt, R.id.type }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, SubwayStationsStops.class);
		i.putExtra("stop_name", stop_name);
		// The row's route and direction decide which stops the next screen lists.
		i.putExtra("route_id", bounds.get(position).get("route_id"));
		i.putExtra("direction_id", bounds.get(position).get("direction_id"));
		i.putExtra("route_id_txt", bounds.get(position).get("route_short_name"));
		startActivity(i);
	}
}
