/*
 * Inspection menu screen: it lays out a grid of tiles, keeps two (nearby list and search by name),
 * hides the rest, and opens the matching activity on a tap. Each onStart, when online, picks the
 * next search keyword from Reporter's rotation and runs CitySearchAsyncTask. That task loads
 * featured listings in the background, then chooses one random listing while avoiding the last one
 * used, and gives GetResult both the full list and the remainder. An analytics session is opened
 * in onCreate and onResume, and closed and uploaded in onPause; each tile tap is tagged as an
 * event. Offline, a dialog offers only OK, which finishes the activity.
 */
package com.meldabex.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.localytics.android.LocalyticsSession;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RestaurantInspectionMain extends Activity {
	private MyConstant appConstant;
	private ArrayList<HashMap<String, String>> citysearchlist;
	private Handler cityHandler;
	private LocalyticsSession localyticsSession;
	private int advs_id;
	/**
	 * GPS values read from shared preferences through Utils in onCreate.
	 */
	private String[] gpsargs;
	
	@Override
	public void onResume() {
		super.onResume();
		localyticsSession.open();

	}

	@Override
	protected void onPause() {
		// Closes, then uploads, before super.onPause; onResume opens the session again.
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}
	public void logLocalitics(String txt) {
		localyticsSession.tagEvent(txt);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				"YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		// The screen is tagged once for each creation of the activity.
		localyticsSession.tagScreen("Inspection");
		localyticsSession.upload();
		setContentView(R.layout.six_by_two);

		 AdView adview = (AdView) findViewById(R.id.ad);
		 // The ad is requested before the connectivity check, so it is requested even when
		 // offline.
		 adview.requestAd("RESTAURANT_ISPECTION");
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		} else {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			if (displaymetrics.densityDpi == 160)// Normal resolution
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			Display d = getWindowManager().getDefaultDisplay();
			int widht;
			// widht is the shorter side of the display, so it is the same in portrait and
			// landscape.
			if (d.getWidth() < d.getHeight()) {
				widht = d.getWidth();
			} else {
				widht = d.getHeight();
			}
			// Tiles are resized only when the shorter side is over 480 pixels: width is that side
			// / 4.4 and height keeps a 90:105 ratio, e.g. 720 gives 163 then 163*105/90 = 190.
			if (widht > 480) {
				// find item dimension from diamention of witdh
				// height.
				int menu_dimx = (int) (widht / 4.4);
				int menu_dimy = (menu_dimx * 105) / 90;

				// Only five tiles are resized; six_six keeps its layout size and is hidden below.
				RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) findViewById(
						R.id.six_one).getLayoutParams();

				RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) findViewById(
						R.id.six_two).getLayoutParams();

				RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) findViewById(
						R.id.six_three).getLayoutParams();

				RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) findViewById(
						R.id.six_four).getLayoutParams();

				RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) findViewById(
						R.id.six_five).getLayoutParams();

				param1.width = menu_dimx;
				param1.height = menu_dimy;
				param2.width = menu_dimx;
				param2.height = menu_dimy;
				param3.width = menu_dimx;
				param3.height = menu_dimy;
				param4.width = menu_dimx;
				param4.height = menu_dimy;
				param5.width = menu_dimx;
				param5.height = menu_dimy;

				findViewById(R.id.six_one).setLayoutParams(param1);
				findViewById(R.id.six_two).setLayoutParams(param2);
				findViewById(R.id.six_three).setLayoutParams(param3);
				findViewById(R.id.six_four).setLayoutParams(param4);
				findViewById(R.id.six_five).setLayoutParams(param5);
			}

			// Only the first two tiles stay visible, with inspection images; tiles three to six
			// are hidden.
			findViewById(R.id.six_one).setBackgroundResource(
					R.drawable.inspection_nearby);
			findViewById(R.id.six_two).setBackgroundResource(
					R.drawable.insection_search);
			findViewById(R.id.six_three).setVisibility(View.GONE);
			findViewById(R.id.six_four).setVisibility(View.GONE);
			findViewById(R.id.six_five).setVisibility(View.GONE);
			findViewById(R.id.six_six).setVisibility(View.GONE);
			// The cast holds only while the application object is a MyConstant.
			appConstant = (MyConstant) getApplicationContext();
			cityHandler = new Handler();
			gpsargs = getGPS();
			((TextView) findViewById(R.id.listheader)).setText("Inspection");
			findViewById(R.id.home).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(
									RestaurantInspectionMain.this, Index.class);
							// CLEAR_TOP removes the activities above an existing Index from the
							// back stack.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							RestaurantInspectionMain.this.finish();
						}
					});
			findViewById(R.id.six_one).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(
									RestaurantInspectionMain.this,
									NearByList.class);
							i.putExtra("from", "nearby");
							logLocalitics("NearBy");
							startActivity(i);
						}
					});
			findViewById(R.id.six_two).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(
									RestaurantInspectionMain.this,
									SearchByName.class);
							// "0" makes SearchByName open NearByList with the typed keyword; "1"
							// would open JsonSearch.
							i.putExtra("next", "0");
							logLocalitics("SearchByName");
							startActivity(i);
						}
					});
		}
	}

	private String[] getGPS() {

		SharedPreferences settings = getSharedPreferences("twitprefs",
				(Context.MODE_PRIVATE));

		return Utils.gPSArray(settings);
	}

	/**
	 * Runs on every start, so each return to the screen advances the keyword and reloads the
	 * listings.
	 */
	public void onStart() {
		super.onStart();

		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		} else {
			String whatValue;
			// While the tracker is 0, keyword 0 is used and the tracker is set; after that
			// Reporter supplies the index that follows the present one, which is then stored.
			if (Reporter.getInspectionCityTracker() == 0) {
				whatValue = Reporter.K_INSPECTION[0];
				Reporter.setInspectionCityTracker(1);
			} else {
				int getpresentIndex = Reporter.getInspectionPresentIndex();
				int getIndex = Reporter
						.getInspectionNextIndex(getpresentIndex);
				whatValue = Reporter.K_INSPECTION[getIndex];
				Reporter.setInspectionPresentIndex(getIndex);
			}
			CitySearchAsyncTask validator = new CitySearchAsyncTask();
			validator.execute(whatValue);
		}

	}

	/*
	 * Async Task
	 */
	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {

			ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
			// The keyword goes into the what parameter as given, with a fixed location and the
			// publisher id from Reporter.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=" + params[0]
					+ "&where=new+york,ny" + "&publisher="
					+ Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);

			// Runs off the UI thread; the returned list reaches onPostExecute on the UI thread.
			return lcs.okClickedForFeaturedTrue();

		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// At least two listings are needed, so after a repeat is removed one remains and
			// nextInt gets a positive bound.
			if ((result == null) || (result.size() <= 1)) {
				return;
			}
			Random r = new Random();
			int advs_id = r.nextInt(result.size());
			String listingId = Reporter.getInspectionLastUsedListing();
			// Example: with three listings, drawing 1 when it matches the last used id removes it
			// and draws 0 or 1 from the two left; the second draw is not checked again.
			if (listingId != null) {
				if (listingId.length() != 0) {
					if (listingId
							.equals(result.get(advs_id).get("listingId"))) {
						// do again to get another number
						result.remove(advs_id);
						advs_id = r.nextInt(result.size());
					}
				}
			}
			// set last used regardless
			Reporter.setInspectionLastUsedListing(result.get(advs_id).get(
					"listingId"));

			// Every listing except the chosen index, e.g. size 3 with index 1 chosen keeps items 0
			// and 2; the full list passed below still holds the chosen one.
			ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < result.size(); i++) {
				if (i != advs_id) {
					listforyoumaylike.add(result.get(i));
				}
			}

			final GetResult gr = new GetResult();

			gr.setCitySearchOnlyTrueList(result);
			gr.setForyoumaylikeList(listforyoumaylike);

			citysearchlist = result;

		}

	}

	/*
	 * Button Listeners
	 */

	private class AddsClicked implements View.OnClickListener {
		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;

		/**
		 * Copies the list element by element, so later changes to the passed list do not alter
		 * which listing id is used on click; the maps themselves are shared.
		 */
		AddsClicked(int adv_position, ArrayList<HashMap<String, String>> newlist) {
			this.adv_position = adv_position;
			citysearchlist = new ArrayList<HashMap<String, String>>(
					newlist.size());
			for (int i = 0; i < newlist.size(); i++) {
				citysearchlist.add(newlist.get(i));
			}

		}

		@Override
		public void onClick(View arg0) {
			GetResult gr = new GetResult();
			// The detail list comes from GetResult's list of top listings; this copy only supplies
			// the listing id at adv_position.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(RestaurantInspectionMain.this,
					CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);

		}

	}

	/**
	 * Only id 0 builds a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		AlertDialog.Builder builder;

		switch (id) {
		case 0:
			// Displayed when there's no Network Connectivity!
			builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							RestaurantInspectionMain.this.finish();
						}
					});
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}

}
