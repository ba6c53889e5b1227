package com.meldabex.trafficcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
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
import com.meldabex.generalParser.CommonParser;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Traffic cameras: the cameras near the user and the popular ones, read from the camera feeds,
 * and the cameras the user saved as favourites. A camera opens its live picture.
 */
public class NewTrafficParser extends Activity {
	/**
	 * These are the fields read from each "item" of a camera feed. "distance" is rewritten for
	 * display in onPostExecute.
	 */
	private static final String[] TAGS = { "title", "description", "latitude", "longitude", "distance" };
	/**
	 * These are the rows now shown. Item clicks index into this list, so showList replaces it
	 * together with the adapter.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	private ProgressDialog pd;
	/**
	 * Only the latest load is kept here, so loadTab can cancel it before starting another.
	 */
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private LocalyticsSession localyticsSession;
	/**
	 * This holds the view id of the active tab. The screen starts on Nearby.
	 */
	int selectedTab = R.id.nearby;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen(Reporter.TrafficlandingPage);
		localyticsSession.upload();

		setContentView(R.layout.trafficcam_landing_page);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (metrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_TRAFFIC_CAMERA);
		((TextView) findViewById(R.id.listheader)).setText("Traffic Cameras");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(NewTrafficParser.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		View.OnClickListener tabs = new View.OnClickListener() {
			public void onClick(View v) {
				selectedTab = v.getId();
				loadTab();
			}
		};
		findViewById(R.id.nearby).setOnClickListener(tabs);
		findViewById(R.id.popular).setOnClickListener(tabs);
		findViewById(R.id.favs).setOnClickListener(tabs);

		((ListView) findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(NewTrafficParser.this, TrafficWebView.class);
				i.putExtra("title", mylist.get(position).get("title"));
				i.putExtra("description", mylist.get(position).get("description"));
				i.putExtra("latitude", mylist.get(position).get("latitude"));
				i.putExtra("longitude", mylist.get(position).get("longitude"));
				startActivity(i);
			}
		});
		// The first load only starts when connected. Otherwise onStart shows the no-connection
		// dialog.
		if (Utils.isDataConnected(this))
			loadTab();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!Utils.isDataConnected(this))
			showDialog(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// a camera saved or removed meanwhile shows in the favourites at once
		if (selectedTab == R.id.favs)
			loadTab();
	}

	/** Shows the selected tab as active and loads its cameras. */
	void loadTab() {
		findViewById(R.id.nearby).setBackgroundResource(selectedTab == R.id.nearby
				? R.drawable.traffic_nearby_active : R.drawable.traffic_nearby_normal);
		findViewById(R.id.popular).setBackgroundResource(selectedTab == R.id.popular
				? R.drawable.traffic_popular_active : R.drawable.traffic_popular_normal);
		findViewById(R.id.favs).setBackgroundResource(selectedTab == R.id.favs
				? R.drawable.traffic_favorites_active : R.drawable.traffic_favorites_normal);
		// A cancelled AsyncTask never reaches onPostExecute, so a slow earlier request cannot
		// overwrite the newly chosen tab's list.
		if (mTask != null)
			mTask.cancel(true);
		// Favourites come from the local database, with no network call and no progress dialog.
		if (selectedTab == R.id.favs) {
			DatabaseHelper myDbHelper = new DatabaseHelper(this);
			try {
				// The database is created before it is opened. A failure becomes an Error that
				// ends the app.
				myDbHelper.createDataBase();
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}
			myDbHelper.openDataBase();
			ArrayList<HashMap<String, String>> favs = myDbHelper.getTrafficFavDetails();
			myDbHelper.close();
			showList(favs, R.string.toast_msg_no_record_in_FAV_table);
			return;
		}
		String[] gps = Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
		// Both URL constants are followed directly by "lat=", so each must end in '?' or '&'.
		String url = (selectedTab == R.id.nearby ? Utils.TRAFFIC_GEN_URL : Utils.TRAFFIC_POPULAR_URL)
				+ "lat=" + gps[0] + "&lon=" + gps[1];
		// The last argument makes the dialog cancelable, so Back can dismiss it while the feed
		// loads.
		pd = ProgressDialog.show(this, "Please Wait ...", "Loading ...", true, true);
		mTask = new CameraTask().execute(url);
	}

	class CameraTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... url) {
			CommonParser parser = new CommonParser(TAGS, "item");
			try {
				parser.createFeed(url[0]);
				// Any failure to fetch or parse returns null, which onPostExecute turns into an
				// error toast.
				return parser.getSecongMethod();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// The dialog may already be gone, closed by Back or by a newer load.
			if (pd != null && pd.isShowing())
				pd.dismiss();
			if (result == null) {
				Toast.makeText(NewTrafficParser.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				// The empty list still goes through showList, so the empty-list toast follows the
				// error toast.
				result = new ArrayList<HashMap<String, String>>();
			}
			// For example, 0.05 gives "Nearby", 1.234 gives "1.23 mi" and 2.0 gives "2 mi". Every
			// row must carry a numeric distance.
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			for (HashMap<String, String> cam : result) {
				double distance = Double.parseDouble(cam.get("distance"));
				cam.put("distance", distance < 0.1 ? "Nearby" : myFormatter.format(distance) + " mi");
			}
			showList(result, R.string.traffic_cam_empty);
		}
	}

	private void showList(ArrayList<HashMap<String, String>> cams, int emptyMessage) {
		// The list is replaced before the adapter is built on it, so the rows and the click
		// lookups stay in step.
		mylist = cams;
		((ListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(this, mylist,
				R.layout.title_and_distance, new String[] { "title", "distance" },
				new int[] { R.id.title, R.id.distance }));
		// Each source has its own empty message: no saved favourites, or no cameras returned.
		if (mylist.size() == 0)
			Toast.makeText(this, emptyMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This stops a load still running, so its result is not delivered to a destroyed screen.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0)
			return null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Connection");
		builder.setIcon(R.drawable.alert_dialog_icon);
		builder.setMessage(R.string.toast_msg_for_no_net_connection);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		return builder.create();
	}
}
