package com.meldabex.settings;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The locations set before (table tableLocations), nearest first as the list gives them; the one
 * tapped becomes the current location.
 */
public class RecentLocation extends ListActivity {

	DatabaseHelper myDbHelper;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recents);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// 160 dpi is DisplayMetrics.DENSITY_MEDIUM; only such screens are held in portrait.
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("Recent Locations");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(RecentLocation.this, Index.class);
				// CLEAR_TOP returns to the Index already in the back stack and closes the screens
				// above it; finish() ends this one as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		myDbHelper = new DatabaseHelper(RecentLocation.this);
		String[] gps = Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
		// Any failure in creating, opening or reading leaves mylist empty, so the toast below
		// shows and the list stays blank.
		try {
			myDbHelper.createDataBase();
			myDbHelper.openDataBase();
			mylist = myDbHelper.getAllSavedLocationFromDB(gps[0], gps[1]);
			myDbHelper.close();
		} catch (Exception e) {
			myDbHelper.close();
		}
		if (mylist.size() == 0) {
			Toast.makeText(this, R.string.no_records_found, Toast.LENGTH_SHORT).show();
		}
		// Rows are built in mylist order, so a list position is also the index into mylist used on
		// tap.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> location : mylist) {
			HashMap<String, String> row = new HashMap<String, String>();
			String state = location.get("state");
			// Example: city "Springfield" with state "IL" shows "Springfield, IL"; a null, blank
			// or "-" state shows the city alone.
			row.put("name", location.get("city")
					+ (state == null || state.trim().length() == 0 || state.equals("-") ? "" : ", " + state));
			row.put("distance", location.get("distance") + " mi");
			rows.add(row);
		}
		getListView().setAdapter(new SimpleAdapter(this, rows, R.layout.title_and_distance,
				new String[] { "name", "distance" }, new int[] { R.id.title, R.id.distance }));

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> location = mylist.get(position);
				SharedPreferences.Editor editor = getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit();
				editor.putString("lat", location.get("lat"));
				// The row's "lag" value is stored under the "long" key.
				editor.putString("long", location.get("lag"));
				editor.putString("city", location.get("city"));
				editor.putString("state", location.get("state"));
				editor.putBoolean("activate", false);
				// commit() writes synchronously, so the new location is saved before finish()
				// returns to the calling screen.
				editor.commit();
				Toast.makeText(getApplicationContext(), "Your location has been changed", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
