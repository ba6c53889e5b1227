package com.meldabex.newdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvira.ads.AdUtils;
import com.evvira.ads.SubmitMCWAds;
import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.events.TwoColorMarkerMapForList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.generalParser.CommonParser;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.list.AddList;
import com.meldabex.subway.GetDirections;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONObject;

/**
 * The detail of a venue of our own data, opened from the venue lists, the favorites, the lists
 * (trips) and the ads. It shows the venue the extras describe and, where the caller left its list
 * in GetResult.getServiceList() and the venue's "position" in it, pages through that list. The
 * more-info fields are the columns Utils.getColName() names for the venue's category (server) or,
 * for a venue of the bundled database (tablename), those DatabaseHelper.getDetailToShow reads.
 * Offers call, map, directions, favorite (on the server, signed in with Facebook) and add to a
 * list.
 */
public class MainTab extends Activity {

	/**
	 * Request code for the Facebook sign-in started from the favorite button; onActivityResult
	 * then toggles the favorite.
	 */
	private static final int RESPONSE_FAV = 2;

	private MyConstant appConstant;
	private String server;
	private String tablename;
	private ArrayList<HashMap<String, String>> list;
	private int position;
	private boolean paging;
	private HashMap<String, String> venue;
	private boolean isFav = false;
	private ProgressDialog pd;
	private int selected_button;
	private String cityLine;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blue_detail);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		appConstant = (MyConstant) getApplicationContext();
		server = getIntent().getStringExtra("server");
		tablename = getIntent().getStringExtra("tablename");
		list = new GetResult().getServiceList();
		try {
			// A missing or non-numeric "position" becomes -1, which isRowOf rejects, so the detail
			// does not page.
			position = Integer.parseInt(getIntent().getStringExtra("position"));
		} catch (Exception e) {
			position = -1;
		}
		// favorites and lists hold venues of many kinds, so their detail does not page; nor does
		// that of an ad, which is not in the list left in GetResult
		paging = !appConstant.outFav() && isRowOf(list, position, getIntent().getStringExtra("id"));

		// When paging, the list row is the base and the extras below overwrite its keys; otherwise
		// the venue comes only from the extras.
		venue = paging ? venueAt(position) : new HashMap<String, String>();
		// Only non-null extras are copied. Order matters: "phone" wins over "Phone", and "id" wins
		// over "id_of_selected_record", when both are present.
		putExtra("Name", "Name");
		putExtra("Address", "Address");
		putExtra("City", "City");
		putExtra("State", "State");
		putExtra("ZipCode", "ZipCode");
		putExtra("Phone", "Phone");
		putExtra("Phone", "phone");
		putExtra("Latitude", "Latitude");
		putExtra("Longitude", "Longitude");
		putExtra("Website", "Website");
		putExtra("Id", "id_of_selected_record");
		putExtra("Id", "id");
		// The "address" extra is a ready-made city line; showVenue rebuilds the line when it is
		// null or starts with "null".
		cityLine = getIntent().getStringExtra("address");
		if (tablename != null) {
			// Runs after the extras, so database values only fill keys that are still missing.
			readFromDb();
		}

		((TextView) findViewById(R.id.listheader)).setText(getIntent().getStringExtra("category_name") != null
				? getIntent().getStringExtra("category_name") : "Details");
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MainTab.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		String strip = getIntent().getStringExtra("details_strip");
		if ("Y".equals(getIntent().getStringExtra("from_ads")) && strip != null) {
			ImageView banner = (ImageView) findViewById(R.id.bannerLacoste);
			banner.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(strip, banner);
		}

		findViewById(R.id.left).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPosition(position - 1);
			}
		});
		findViewById(R.id.right).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPosition(position + 1);
			}
		});
		findViewById(R.id.call).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submitAd("call");
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + venue.get("Phone")));
				startActivity(intent);
			}
		});
		findViewById(R.id.direction).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submitAd("driving_direction");
				getDirection();
			}
		});
		findViewById(R.id.map).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submitAd("map");
				// the other venues of the list show in the map's second colour
				new GetResult().setList(paging ? list : new ArrayList<HashMap<String, String>>());
				Intent i = new Intent(MainTab.this, TwoColorMarkerMapForList.class);
				i.putExtra("title", venue.get("Name"));
				i.putExtra("address", venue.get("Address"));
				i.putExtra("lat", venue.get("Latitude"));
				i.putExtra("lag", venue.get("Longitude"));
				i.putExtra("n_id", venue.get("Id"));
				startActivity(i);
			}
		});
		findViewById(R.id.view_menu).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MainTab.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", venue.get(Utils.GEN_VIEW_MENU));
				bd.putString("heading", "Menu");
				i.putExtras(bd);
				startActivity(i);
			}
		});
		findViewById(R.id.fav_bt).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (appConstant.getIsFaceBookLogged()) {
					toggleFav();
				} else {
					startActivityForResult(new Intent(MainTab.this, MyFaceBookLoginPage.class), RESPONSE_FAV);
				}
			}
		});
		findViewById(R.id.addtrip).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// AddList asks which list (or a new one) and adds the venue to it
				Intent i = new Intent(MainTab.this, AddList.class);
				i.putExtra("getBackToList", true);
				i.putExtra("name", venue.get("Name"));
				i.putExtra("address", venue.get("Address"));
				i.putExtra("latitude", venue.get("Latitude"));
				i.putExtra("longitude", venue.get("Longitude"));
				i.putExtra("s_pkid", venue.get("Id"));
				// When both are set, server is used rather than tablename.
				i.putExtra("table", server != null ? server : tablename);
				i.putExtra("serviceCallFlag", "1");
				i.putExtra("city", venue.get("City"));
				i.putExtra("state", venue.get("State"));
				i.putExtra("zip", venue.get("ZipCode"));
				i.putExtra("phone", venue.get("Phone"));
				startActivity(i);
			}
		});
		showVenue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkFav();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Toggles only when sign-in returned OK and the user is now signed in.
		if (requestCode == RESPONSE_FAV && resultCode == RESULT_OK && appConstant.getIsFaceBookLogged()) {
			toggleFav();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a FavTask dialog still showing when the activity goes.
		if (pd != null) {
			pd.dismiss();
		}
	}

	/** Whether row position of the list is the venue with this id (parking rows have "id"). */
	static boolean isRowOf(ArrayList<HashMap<String, String>> list, int position, String id) {
		// A null list, an out-of-range position or a null id all give false.
		if (list == null || position < 0 || position >= list.size() || id == null) {
			return false;
		}
		// The id may match either the "Id" key or a parking row's "id" key.
		return id.equals(list.get(position).get("Id")) || id.equals(list.get(position).get("id"));
	}

	private void putExtra(String key, String extra) {
		if (getIntent().getStringExtra(extra) != null) {
			venue.put(key, getIntent().getStringExtra(extra));
		}
	}

	/**
	 * The venue of a list row. Parking rows (lowercase "id") hold a quoted "address" whose part up
	 * to the first comma is the name, and their point in "coords".
	 */
	private HashMap<String, String> venueAt(int at) {
		// The row is copied, so the edits below leave the shared list unchanged.
		HashMap<String, String> row = new HashMap<String, String>(list.get(at));
		if (row.get("id") != null && row.get("address") != null) {
			// For example, ["Lot A,12 Main St,NY"] gives Name "Lot A" and Address "12 Main St NY".
			String address = row.get("address").replace("[\"", "").replace("\"]", "").replace("\"", "");
			int comma = address.indexOf(',');
			row.put("Name", comma < 0 ? address : address.substring(0, comma));
			row.put("Address", comma < 0 ? "" : address.substring(comma + 1).replace(",", " ").trim());
			row.put("Id", row.get("id"));
			// Missing or bad "coords" leave Latitude and Longitude unset, which hides map and
			// directions.
			try {
				JSONObject coords = new JSONObject(row.get("coords"));
				row.put("Latitude", coords.getString("lat"));
				row.put("Longitude", coords.getString("lng"));
			} catch (Exception e) {
			}
		}
		return row;
	}

	/**
	 * The key of Utils.getColName() for a category or table name, whose case may differ (the table
	 * "Nightlife" has the columns of the category "nightlife"); null when there is none.
	 */
	static String moreInfoKey(String name) {
		// If two keys differ only in case, the one returned depends on keySet order.
		for (String key : Utils.getColName().keySet()) {
			if (key.equalsIgnoreCase(name)) {
				return key;
			}
		}
		return null;
	}

	/** Fills in the venue from its row in the bundled database. */
	private void readFromDb() {
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
			myDbHelper.openDataBase();
			ArrayList<HashMap<String, String>> detail = myDbHelper.getDetailToShow(venue.get("Id"), tablename,
					Utils.getColName().get(moreInfoKey(tablename)));
			// With no matching row, the venue keeps only what the extras and the list gave it.
			if (detail.size() != 0) {
				for (String key : detail.get(0).keySet()) {
					if (venue.get(key) == null) {
						venue.put(key, detail.get(0).get(key));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure in the try block.
		myDbHelper.close();
	}

	private void showPosition(int at) {
		// Taps beyond either end, or when not paging, are ignored.
		if (paging && at >= 0 && at < list.size()) {
			position = at;
			venue = venueAt(at);
			// The "address" extra describes the first venue only, so the city line is rebuilt from
			// the row.
			cityLine = null;
			showVenue();
			checkFav();
		}
	}

	private void showVenue() {
		((TextView) findViewById(R.id.name)).setText(venue.get("Name"));
		((TextView) findViewById(R.id.address)).setText(venue.get("Address"));
		String line2 = cityLine;
		// A leading "null" means the extra was built from a null city.
		if (line2 == null || line2.startsWith("null")) {
			// "City, State, Zip", without the parts that are missing
			line2 = venue.get("City") == null ? "" : venue.get("City");
			if (venue.get("State") != null && venue.get("State").length() > 0) {
				line2 += ", " + venue.get("State");
			}
			String zip = venue.get("ZipCode");
			// Zips of two characters or fewer, and the text "null", are left out.
			if (zip != null && zip.length() > 2 && !zip.equalsIgnoreCase("null")) {
				line2 += ", " + zip;
			}
		}
		((TextView) findViewById(R.id.city)).setText(line2);

		String phone = venue.get("Phone");
		// A phone of two characters or fewer counts as none and hides the call button.
		boolean hasPhone = phone != null && phone.length() > 2;
		((TextView) findViewById(R.id.phone_no)).setText(hasPhone ? phone : "");
		findViewById(R.id.call).setVisibility(hasPhone ? View.VISIBLE : View.GONE);
		boolean hasPoint = venue.get("Latitude") != null && venue.get("Longitude") != null;
		findViewById(R.id.direction).setVisibility(hasPoint ? View.VISIBLE : View.GONE);
		findViewById(R.id.map).setVisibility(hasPoint ? View.VISIBLE : View.GONE);
		String menu = venue.get(Utils.GEN_VIEW_MENU);
		// Only a menu value starting with "http" (which includes "https") shows the menu.
		findViewById(R.id.menucontainers).setVisibility(
				menu != null && menu.startsWith("http") ? View.VISIBLE : View.GONE);

		StringBuffer moreInfo = new StringBuffer();
		String key = moreInfoKey(category());
		String[] columns = Utils.getColName().get(key);
		String[] titles = Utils.getTitleName().get(key);
		if (columns != null && titles != null) {
			// Column i is paired with title i; entries beyond the shorter array are ignored.
			for (int i = 0; i < columns.length && i < titles.length; i++) {
				String value = venue.get(columns[i]);
				if (value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
					moreInfo.append("<b>" + titles[i] + ":</b> " + value + "<br/>");
				}
			}
		}
		if (venue.get("Website") != null && venue.get("Website").trim().length() > 0) {
			moreInfo.append("<b>Website:</b> " + venue.get("Website") + "<br/>");
		}
		((TextView) findViewById(R.id.moreInfo)).setText(Html.fromHtml(moreInfo.toString()));
		findViewById(R.id.more_info_container).setVisibility(moreInfo.length() > 0 ? View.VISIBLE : View.GONE);

		// INVISIBLE rather than GONE keeps the layout in place at the ends of the list.
		findViewById(R.id.left).setVisibility(paging && position > 0 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.right).setVisibility(paging && position < list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
		// Shows not-favorite until CheckFavTask answers.
		showFav(false);
	}

	private void showFav(boolean fav) {
		isFav = fav;
		findViewById(R.id.fav_bt).setBackgroundResource(fav ? R.drawable.fav_bt : R.drawable.not_fav_bt);
	}

	/** For a text ad of our ad engine (server "MCWAD"): reports what the user did with it. */
	private void submitAd(String action) {
		// Only a venue of server MCWAD reports actions; for every other venue this does nothing.
		if (Utils.MCWAD.equals(server)) {
			AdUtils.execute(new SubmitMCWAds(getIntent().getStringExtra("ad_source"), venue.get("Id"),
					getIntent().getStringExtra("device_id"), getIntent().getStringExtra("reference_id"),
					getIntent().getStringExtra("mcwimpression_id"), venue.get("Phone"), action,
					getIntent().getStringExtra("keyword"), venue.get("City"), getIntent().getStringExtra("section"),
					getIntent().getStringExtra("Ppe"), this));
		}
	}

	public void getDirection() {
		SharedPreferences shp = getSharedPreferences("twitprefs", MODE_PRIVATE);
		// Uses the NYC-only position, falling back to the general one when either coordinate is
		// null.
		String[] origin = Utils.gPSArrayForNYCOnly(shp);
		if (origin[0] == null || origin[1] == null) {
			origin = Utils.gPSArray(shp);
		}
		final String[] from = origin;
		// Reset to match the item checked at 0, since the previous choice would otherwise remain.
		selected_button = 0;
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Directions");
		ab.setSingleChoiceItems(Utils.direction_tile, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				selected_button = whichButton;
			}
		});
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String url = "http://maps.google.com/maps/api/directions/json?origin=" + from[0] + "," + from[1]
						+ "&destination=" + venue.get("Latitude") + "," + venue.get("Longitude")
						+ "&sensor=false&units=imperial&mode=" + Utils.directions[selected_button];
				Intent i = new Intent(MainTab.this, GetDirections.class);
				i.putExtra("url", url);
				i.putExtra("header", Utils.direction_tile[selected_button]);
				startActivity(i);
			}
		});
		ab.setNegativeButton("Cancel", null);
		ab.show();
	}

	private String category() {
		return server != null ? server : tablename;
	}

	private String encode(String value) {
		try {
			// Null is encoded as an empty string, and an encoding failure also gives "".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private void checkFav() {
		// When not signed in with Facebook, no request is sent and the button stays as showVenue
		// left it.
		if (appConstant.getIsFaceBookLogged()) {
			new CheckFavTask().execute(Utils.CHECK_FAV + encode(getDeviceId_2()) + "&app=" + Utils.USAGE_APP_NAME + "&fb_id="
					+ encode(appConstant.getFaceBookId()) + "&venue_id=" + encode(venue.get("Id"))
					+ "&source=" + Utils.VENUE_SOURCE_FROM_SERVER_DB + "&name=" + encode(venue.get("Name"))
					+ "&category_id=" + encode(category()));
		}
	}

	private void toggleFav() {
		String url;
		if (isFav) {
			url = Utils.REMOVE_FAV + encode(getDeviceId_2()) + "&fb_id=" + encode(appConstant.getFaceBookId())
					+ "&app=" + Utils.USAGE_APP_NAME + "&venue_id=" + encode(venue.get("Id")) + "&source="
					+ Utils.VENUE_SOURCE_FROM_SERVER_DB + "&category_id=" + encode(category());
		} else {
			url = Utils.ADD_FAV + encode(getDeviceId_2()) + "&fb_id=" + encode(appConstant.getFaceBookId())
					+ "&app=" + Utils.USAGE_APP_NAME + "&venue_id=" + encode(venue.get("Id")) + "&source="
					+ Utils.VENUE_SOURCE_FROM_SERVER_DB + "&category_id=" + encode(category()) + "&name="
					+ encode(venue.get("Name")) + "&address=" + encode(venue.get("Address")) + "&lat="
					+ encode(venue.get("Latitude")) + "&lon=" + encode(venue.get("Longitude"));
		}
		// FavTask is given the target state; the button changes only when the server confirms.
		new FavTask(!isFav).execute(url);
	}

	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/** Asks the server whether the venue is among the user's favorites ({"success_flag":"Y"}). */
	private class CheckFavTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String flag = null;
			try {
				HttpClient client = new HttpClient();
				// Connection timeout is 20000 ms (20 s).
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				// A non-200 status, bad JSON or a network error leave flag null, which shows
				// not-favorite.
				if (client.executeMethod(method) == 200) {
					flag = new JSONObject(method.getResponseBodyAsString()).getString("success_flag");
				}
				method.releaseConnection();
			} catch (Exception e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {
			showFav(flag != null && flag.equalsIgnoreCase("Y"));
		}
	}

	/** Adds the venue to the favorites on the server, or removes it ("Y" in <favorites>). */
	private class FavTask extends AsyncTask<String, Void, String> {
		private final boolean add;

		FavTask(boolean add) {
			this.add = add;
		}

		@Override
		protected void onPreExecute() {
			// pd holds only the latest dialog; onDestroy dismisses it.
			pd = new ProgressDialog(MainTab.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				CommonParser cp = new CommonParser(new String[] { "success_flag" }, "favorites");
				cp.createFeed(params[0]);
				// An empty result throws, which returns null and shows the error toast.
				return cp.getSecongMethod().get(0).get("success_flag");
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String res) {
			if (pd != null) {
				pd.dismiss();
			}
			if (res != null && res.equalsIgnoreCase("Y")) {
				showFav(add);
				Toast.makeText(getApplicationContext(), add ? "Added to your Favorites" : "Removed from your Favorites",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), R.string.newErrorFav, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
