package com.meldabex.spotcrime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.localytics.android.LocalyticsSession;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Spot Crime: the crimes reported around the user's location (type, date, distance); a crime
 * shows its address and can be shared.
 */
public class CrimeList extends ListActivity {
	ArrayList<HashMap<String, String>> mylist;
	private ProgressDialog pd;
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is opened here and on each resume, and closed and uploaded on each pause.
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen("SpotCrime");
		localyticsSession.upload();

		setContentView(R.layout.crime_list);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 160 dpi is DENSITY_MEDIUM; only those screens are held in portrait.
		if (metrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_SPOTCRIME);
		((TextView) findViewById(R.id.listheader)).setText("Spot Crime");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(CrimeList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// Without a connection nothing is loaded, and pd and mTask stay null; onDestroy allows for
		// that.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
			return;
		}
		String[] gps = Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
		// Indeterminate and cancelable: Back hides the dialog, but the task keeps running.
		pd = ProgressDialog.show(this, "Please Wait ...", "Loading ...", true, true);
		// The fix's lat and lon go both into the URL and into params[1] and params[2], the origin
		// for each crime's distance.
		mTask = new CrimeTask().execute(Utils.SPOT_CRIME_URL + "lat=" + gps[0] + "&lon=" + gps[1] + "&radius=0.02", gps[0], gps[1]);
	}

	/** Reads the feed {"crimes":[{"type","date","address","link","lat","lon"},...]}. */
	class CrimeTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();
				// Allows 20 s to connect. Any failure below ends in null, which onPostExecute
				// reports as an error before closing the screen.
				con.setConnectTimeout(20000);
				JSONArray crimes = new JSONObject(Utils.convertStreamToString(con.getInputStream())).getJSONArray("crimes");
				ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				DecimalFormat myFormatter = new DecimalFormat("###.##");
				for (int i = 0; i < crimes.length(); i++) {
					JSONObject crime = crimes.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", crime.getString("type"));
					map.put("date", crime.getString("date"));
					map.put("address", crime.getString("address"));
					// optString gives "" when a crime has no link, so the share text then ends in
					// a space.
					map.put("link", crime.optString("link"));
					// Types not found in Utils.getCrime() get the spot_other picture. The id is
					// kept as a string: SimpleAdapter sets a string of digits on an ImageView as a
					// resource id, and the detail dialog parses it back.
					Integer icon = Utils.getCrime().get(crime.getString("type"));
					map.put("icon", String.valueOf(icon == null ? R.drawable.spot_other : icon));
					float[] meters = new float[1];
					Location.distanceBetween(Double.parseDouble(params[1]), Double.parseDouble(params[2]),
							crime.getDouble("lat"), crime.getDouble("lon"), meters);
					// Converts metres to miles with at most two decimals: 2000 m gives 1.242742,
					// shown as "1.24 mi".
					map.put("dist", myFormatter.format(meters[0] * 0.000621371) + " mi");
					list.add(map);
				}
				return list;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if (pd != null && pd.isShowing())
				pd.dismiss();
			// null means the request or parsing failed; an empty list means no crimes in range.
			// Both close the screen.
			if (result == null || result.size() == 0) {
				Toast.makeText(CrimeList.this, result == null ? R.string.toast_msg_for_exception
						: R.string.newNoResults, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// mylist is set only here, so taps can reach items only once the list is shown.
			mylist = result;
			setListAdapter(new SimpleAdapter(CrimeList.this, mylist, R.layout.crime,
					new String[] { "icon", "type", "date", "dist" },
					new int[] { R.id.imagetype, R.id.type, R.id.days, R.id.dist }));
		}
	}

	/** Shows the crime's place and date, with a button to share it. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final HashMap<String, String> crime = mylist.get(position);
		final Dialog detail = new Dialog(this);
		detail.setTitle(crime.get("type"));
		detail.setContentView(R.layout.crime_spot_detail);
		detail.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		detail.findViewById(R.id.img).setBackgroundResource(Integer.parseInt(crime.get("icon")));
		((TextView) detail.findViewById(R.id.date)).setText(crime.get("date"));
		((TextView) detail.findViewById(R.id.des)).setText(crime.get("address"));
		detail.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, crime.get("type") + " reported near " + crime.get("address"));
				share.putExtra(Intent.EXTRA_TEXT, crime.get("type") + ", " + crime.get("date") + ", "
						+ crime.get("address") + " " + crime.get("link"));
				startActivity(Intent.createChooser(share, "Share"));
			}
		});
		detail.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the download. A cancelled task gets no onPostExecute, so it will
		// not touch the closed screen.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		// Dismissing here keeps the dialog from outliving its window.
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
