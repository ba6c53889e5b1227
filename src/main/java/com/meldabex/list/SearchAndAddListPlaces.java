package com.meldabex.list;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.commonsearch.JsonSearch;
import com.meldabex.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adding places to the list MyConstant.getTripPkid() names: by a keyword search or by browsing a
 * category. It puts the app in trip mode (MyConstant.inTrips), in which the result lists add the
 * place tapped to that list.
 */
public class SearchAndAddListPlaces extends ListActivity {

	/**
	 * names and servers are parallel: row i opens servers[i] titled names[i], so both must keep
	 * the same length and order.
	 */
	private static final String[] names = { "Restaurants", "Nightlife", "Coffee", "Street Eats", "Restrooms", "WiFi",
			"Pharmacies", "Art Galleries", "Free NYC", "Gas Stations", "Religious Places", "Grocery" };
	private static final String[] servers = { Utils.RESTAURANT, Utils.NIGHTLIFE, Utils.COFFEE, Category.STREET_EATS,
			Utils.RESTROOM, Utils.WIFI, Category.PHARMACY, Category.ART_GALERY, Category.FREE_NYC,
			Category.GAS_STATION, Category.RELIGIOUS, Category.GROCERY };

	private EditText keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_and_add_trips);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// DENSITY_MEDIUM is 160 dpi. Only those screens are held in portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((MyConstant) getApplicationContext()).inTrips(true);
		((TextView) findViewById(R.id.listheader)).setText("Add Places");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SearchAndAddListPlaces.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		findViewById(R.id.bysearch_off).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSearch(true);
			}
		});
		findViewById(R.id.bybrowse_off).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSearch(false);
			}
		});
		// The screen opens on the keyword search.
		showSearch(true);

		keyword = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden first, so it doesn't stay over the toast or the next
				// screen.
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				// A blank or all-space keyword only shows a hint. The keyword sent on is trimmed.
				if (keyword.getText().toString().trim().length() == 0) {
					Toast.makeText(SearchAndAddListPlaces.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(SearchAndAddListPlaces.this, JsonSearch.class);
					i.putExtra("keyword", keyword.getText().toString().trim());
					startActivity(i);
				}
			}
		});

		// Each row is a map with one key, "like", the key SimpleAdapter binds to R.id.tone.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("like", name);
			rows.add(map);
		}
		getListView().setAdapter(new SimpleAdapter(this, rows, R.layout.smaller_height_row,
				new String[] { "like" }, new int[] { R.id.tone }));
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(SearchAndAddListPlaces.this, PortAndLandListView.class);
				// The adapter has exactly names.length rows, so position is always in range for
				// both arrays.
				i.putExtra("server", servers[position]);
				i.putExtra("listtitle", names[position]);
				i.putExtra("like", "NONE");
				startActivity(i);
			}
		});
	}

	/** Shows the keyword search, or else the categories to browse. */
	private void showSearch(boolean search) {
		// The on/off pairs act as tabs. The chosen mode shows its "on" view, and only the other
		// mode's "off" view has a click listener.
		findViewById(R.id.bysearch_on).setVisibility(search ? View.VISIBLE : View.GONE);
		findViewById(R.id.bysearch_off).setVisibility(search ? View.GONE : View.VISIBLE);
		findViewById(R.id.bybrowse_on).setVisibility(search ? View.GONE : View.VISIBLE);
		findViewById(R.id.bybrowse_off).setVisibility(search ? View.VISIBLE : View.GONE);
		findViewById(R.id.searchholder).setVisibility(search ? View.VISIBLE : View.GONE);
		// The category list and the search box are never shown together.
		getListView().setVisibility(search ? View.GONE : View.VISIBLE);
	}
}
