package com.meldabex.newdetail;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What is near a venue: the categories to look for around the "latitude" and "longitude" extras;
 * the one tapped opens its list around that point.
 */
public class WhatIsNearBy extends ListActivity {

	/**
	 * These four arrays are parallel: the tapped row position indexes each, so they must keep the
	 * same length and order.
	 */
	private static final String[] nearNames = { "Nightlife", "Restaurant", "WiFi", "Coffee Shop", "Things To Do" };
	private static final String[] servers = { Utils.NIGHTLIFE, Utils.RESTAURANT, Utils.WIFI, Utils.COFFEE,
			Utils.THINGS_TO_DO_SERVER };
	private static final String[] icons = { Utils.NIGHT_ICON, Utils.DINING_ICON, Utils.WIFI_ICON, Utils.COFFEE_ICON,
			Utils.THINGS_TO_DO_ICON };
	/**
	 * Passed on as the "flurry_event" extra of the list that opens.
	 */
	private static final String[] flurry_events = { "Nightlife.Nearby", "DINING.Nearby", "WIFI", "COFFEE", "THINGS_TO_DO" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_element_list_for_listactivity);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screens of exactly 160 dpi are held in portrait; every other density may rotate.
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("What's Nearby");
		((RelativeLayout) findViewById(R.id.bottomlist)).setVisibility(View.GONE);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(WhatIsNearBy.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String name : nearNames) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The "like" key is bound to R.id.tone by the adapter below.
			map.put("like", name);
			rows.add(map);
		}
		getListView().setAdapter(new SimpleAdapter(this, rows, R.layout.smaller_height_row,
				new String[] { "like" }, new int[] { R.id.tone }));
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(WhatIsNearBy.this, PortAndLandListView.class);
				// The list opens with "like" set to "near" around this venue's point rather than
				// the user's.
				i.putExtra("server", servers[position]);
				i.putExtra("fromNearBy", true);
				// Coordinates are passed on as given; a missing extra passes null.
				i.putExtra("latitude", getIntent().getStringExtra("latitude"));
				i.putExtra("longitude", getIntent().getStringExtra("longitude"));
				i.putExtra("listtitle", nearNames[position]);
				i.putExtra("icon", icons[position]);
				i.putExtra("like", "near");
				i.putExtra("flurry_event", flurry_events[position]);
				i.putExtra("ad_name", Utils.AD_WHAT_IS_NEARBY);
				startActivity(i);
			}
		});
	}
}
