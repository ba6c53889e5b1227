/*
 * Shows a safety menu of five image tiles that open a listing, detail, web page or helpline
 * screen, and tags each choice with Localytics and Flurry. onCreate sizes the tiles from the
 * shorter screen side, sets their images and wires the click handlers. Four of the tiles check the
 * connection first and otherwise show the dialog built in onCreateDialog. CitySearchAsyncTask
 * fetches featured listings for a search term, picks one at random while avoiding the listing last
 * opened, and hands the lists to GetResult. The fetched list is kept in citysearchlist so
 * onRetainNonConfigurationInstance can pass it across a configuration change to loadCitySearch.
 */
package com.meldabex.safety;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.localytics.android.LocalyticsSession;
import com.meldabex.Category;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SafetyMain extends Activity {

	/**
	 * Holds the featured-listing fetch started by loadCitySearch so onDestroy can cancel it while
	 * it runs.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	@Override
	public void onResume() {
		super.onResume();
		// Reopens the analytics session on every resume; the matching close and upload happen in
		// onPause.
		localyticsSession.open();
	}

	@Override
	protected void onPause() {
		// Closes the session and uploads its events before super.onPause, while the activity is
		// leaving the foreground.
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	private LocalyticsSession localyticsSession;
	boolean isErrorOccured = false;
	public void logLocalitics(String txt) {

		// Records one named event in the session created in onCreate; calling this before that
		// assignment would throw a NullPointerException.
		localyticsSession.tagEvent(txt);
	}

	/**
	 * Latest featured listings, filled by the async task or a retained instance and handed back
	 * out by onRetainNonConfigurationInstance.
	 */
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Start the app level session
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				"YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();

		localyticsSession.tagScreen("Safety");
		localyticsSession.upload();

		setContentView(R.layout.six_by_three);
		 Display d = getWindowManager().getDefaultDisplay();
		    // use the shorter side of the screen
		    int width;
		    if (d.getWidth() < d.getHeight()) {
		        width = d.getWidth();
		    } else {
		        width = d.getHeight();
		    }
		    
		    // Only screens whose shorter side exceeds 480 pixels resize the tiles, keeping a
		    // 90:105 aspect ratio; for a 720 side the width is (int)(720/4.4) = 163 and the height
		    // is 163*105/90 = 190 with integer division. Smaller screens keep the layout's own
		    // sizes.
		    if(width>480)
		    {
		    	int menu_dimx = (int)(width/4.4);
			int menu_dimy = menu_dimx * 105/90;
			
			RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) findViewById(R.id.six_one).getLayoutParams();
			RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) findViewById(R.id.six_two).getLayoutParams();
			RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) findViewById(R.id.six_three).getLayoutParams();
			RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) findViewById(R.id.six_four).getLayoutParams();
			RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) findViewById(R.id.six_five).getLayoutParams();
			
			param1.width=menu_dimx; 
			param1.height=menu_dimy;
			param2.width=menu_dimx; 
			param2.height=menu_dimy;
			param3.width=menu_dimx; 
			param3.height=menu_dimy;
			param4.width=menu_dimx; 
			param4.height=menu_dimy;
			param5.width=menu_dimx; 
			param5.height=menu_dimy;
			
			// The changed params are set back on each view so the new sizes take effect.
			findViewById(R.id.six_one).setLayoutParams(param1);
			findViewById(R.id.six_two).setLayoutParams(param2);
			findViewById(R.id.six_three).setLayoutParams(param3);
			findViewById(R.id.six_four).setLayoutParams(param4);
			findViewById(R.id.six_five).setLayoutParams(param5);
		    	
		    }
		    
		
		((com.meldabex.ads.AdView) findViewById(R.id.ad))
		.requestAd("SAFETY");

		FlurryAgent.onEvent("Safety");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Locks 160 dpi screens to portrait; screens of other densities may still rotate, which is
		// when the retained list is used.
		if (displaymetrics.densityDpi == 160) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		findViewById(R.id.six_one).setBackgroundResource(
				R.drawable.safety_police);
		findViewById(R.id.six_two).setBackgroundResource(
				R.drawable.safety_responce);
		findViewById(R.id.six_three).setBackgroundResource(
				R.drawable.safety_room);
		findViewById(R.id.six_four)
				.setBackgroundResource(R.drawable.safety_safety);
		findViewById(R.id.six_five).setBackgroundResource(
				R.drawable.safety_helplines);

	
		// The layout holds six tiles but this menu fills only five, so the sixth is removed from
		// the layout.
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("Safety");
		
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SafetyMain.this, Index.class);
				// CLEAR_TOP returns to an existing Index instance instead of stacking a new one,
				// and finish drops this screen as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}

		});
		findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When offline, the no-connection dialog opens instead, and its OK button closes
				// this screen.
				if (!Utils.isDataConnected(SafetyMain.this))
					showDialog(0);
				else {

					Intent i = new Intent(SafetyMain.this,
							PortAndLandListView.class);
					i.putExtra("server", Category.SAFETY_POLICE_STATIONS);
					i.putExtra("flurry_event", "SAFETY_POLICE_STATIONS");
					i.putExtra("like", "NONE");
					i.putExtra("ad_name","POLICE_STATIONS");
					i.putExtra("listtitle", "Police Stations");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("icon", "safety");
					// below is for city search
					int n=new Random().nextInt(Reporter.K_SAFTEY.length);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what=" +
							 Reporter.K_SAFTEY[n] +
					 		"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
		        					        	
					
					logLocalitics("Police Stations");
					startActivity(i);
				}

			}
		});
		findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isDataConnected(SafetyMain.this))
					showDialog(0);
				else {

					Intent i = new Intent(SafetyMain.this,
							EmergencyDetail.class);
					logLocalitics("Emergency");
					startActivity(i);
				}
			}
		});
		findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!Utils.isDataConnected(SafetyMain.this))
					showDialog(0);
				else {

					Intent i = new Intent(SafetyMain.this,
							PortAndLandListView.class);
					// Uses a literal server key here, where the police tile uses a Category
					// constant.
					i.putExtra("server", "emergency_room");
					i.putExtra("flurry_event", "SAFETY_EMERGENCY_ROOM");
					i.putExtra("like", "NONE");
					i.putExtra("ad_name","SAFETY_EMERGENCY_ROOM");
					i.putExtra("listtitle", "Emergency Room");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("icon", "safety");
					
					// city search section
					int n=new Random().nextInt(Reporter.K_SAFTEY.length);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what=" +
							 Reporter.K_SAFTEY[n] +
					 		"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);


					logLocalitics("Emergency Room");
					startActivity(i);
				}

			}
		});
		findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!Utils.isDataConnected(SafetyMain.this))
					showDialog(0);
				else {

					Intent i = new Intent(SafetyMain.this, WebViewForAUrl.class);
					Bundle bd = new Bundle();
					// The safety tips page and its heading reach WebViewForAUrl through a Bundle.
					bd.putString("url",
							"http://appsite.example/HTML5/Android/Safety/index.html");
					bd.putString("heading", "Safety Tips");
					i.putExtras(bd);
					logLocalitics("Safety Tips");
					startActivity(i);
				}
			}
		});
		findViewById(R.id.six_five).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Helplines open without a connectivity check.
				Intent i = new Intent(SafetyMain.this, HelpLine.class);
				logLocalitics("HelpLines");
				startActivity(i);
			}
		});
	}

	/**
	 * Wraps the listing list so it can be handed across a configuration change.
	 */
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList) {
			this.cityList = cityList;

		}
	}

	/**
	 * Either fetches fresh listings or republishes the ones kept from before a configuration
	 * change; a retained instance exists only when onRetainNonConfigurationInstance saw a
	 * non-empty list.
	 */
	private void loadCitySearch() {

		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			
			String whatValue;
			
			// A tracker of 0 means no search has run yet, so the first term is used and the
			// tracker is set to 1. Later calls take the index Reporter gives after the stored one
			// and store it as the new present index.
			if ( Reporter.getSafetyCityTracker() == 0 )
			{
				whatValue = Reporter.K_SAFTEY[0];
				Reporter.setSafetyCityTracker(1);
			}
			else
			{
				int getpresentIndex = Reporter.getsafetyPresentIndex();
				int getIndex = Reporter.getsafetyNextIndex(getpresentIndex);
				whatValue = Reporter.K_SAFTEY[ getIndex ];
				Reporter.setsafetyPresentIndex( getIndex );
			}
			
			mTask = new CitySearchAsyncTask().execute(new String[] { whatValue });

		} else {
			citysearchlist = list.cityList;

			// With more than one listing, one random index is set aside and the rest become the
			// you-may-like list; for 4 listings and index 2, entries 0, 1 and 3 are kept. A list
			// of one or none publishes nothing.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				// here need to choose any one random object/hashmap

				int advs_id = new Random().nextInt(citysearchlist.size());

				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(citysearchlist.get(i));
					}

				}
				GetResult gr = new GetResult();
				
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			
			}

		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// An empty or null list is not retained, so after a restart loadCitySearch fetches again.
		if (citysearchlist != null && citysearchlist.size() > 0) {
			list = new LoadedList(citysearchlist);
		}
		return list;
	}

	

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, so returning to the screen while offline also shows the dialog.
		if (!Utils.isDataConnected(SafetyMain.this))
			showDialog(0);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// A running fetch is cancelled, so its onPostExecute is not delivered for a destroyed
		// activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);

		}
		System.gc();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		// Only id 0 is built; any other id returns null.
		switch (id) {
		case 0: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// OK closes this activity and returns to the previous screen.
							finish();

						}
					});

			result = builder.create();
		}
			break;
		
		default:
			break;
		}
		return result;
	}

	/**
	 * Click handler for the featured listing at a fixed position in the list it was given.
	 */
	private class AddsClicked implements View.OnClickListener {

		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;

		AddsClicked(int selection, ArrayList<HashMap<String, String>> list) {
			adv_position = selection;
			citysearchlist = list;
		}

		@Override
		public void onClick(View arg0) {
			GetResult gr = new GetResult();
		
			// Copies GetResult's search-only list into its detail list before the detail screen
			// opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
		
			// Storing the listing as last used makes onPostExecute avoid featuring it next time.
			Reporter.setsafetyLastUsedListing(
					citysearchlist.get(adv_position).get("listingId") );
			
			Intent i = new Intent(SafetyMain.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// The position travels as a string, next to the listing id.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS",true);
			i.putExtra("fromListView", false);
			startActivity(i);

		}
	}

	/**
	 * Fetches featured listings for one search term off the main thread and publishes them on the
	 * main thread.
	 */
	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {

			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			// params[0] is inserted into the query as given.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=" +
					 params[0] +
			 		"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;

			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			mylist = lcs.okClickedForFeaturedTrue();

			return mylist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// Only lists of two or more are used; otherwise citysearchlist keeps its earlier
			// value.
			if (result != null && result.size() > 1) {
				// here need to choose any one random object/hashmap
				int advs_id = new Random().nextInt(result.size());
				
				String listingId = Reporter.getsafetyLastUsedListing();
				if(listingId != null && listingId.length() != 0)
				{
					// If the random pick equals the last opened listing, that entry is removed and
					// a new index is drawn from the shorter list. For 3 listings and a match at
					// index 1, two remain and the new index is 0 or 1. A second match is not
					// checked.
					if(listingId.equals(result.get(advs_id).get("listingId")))
					{
						result.remove(advs_id);
						advs_id = new Random().nextInt(result.size());
					}
				}
				

				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

				// Every entry except the featured index goes to the you-may-like list, while the
				// full list goes to GetResult.
				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(result.get(i));
					}

				}

				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);

				// Saved so a configuration change can retain it.
				citysearchlist = result;
			}
		}

	}
}
