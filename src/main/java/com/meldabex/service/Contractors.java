/*
 * Presents four contractor tiles (plumbing, painting, carpentry, electric) on the six_by_three
 * layout and opens ServiceList with the matching category constant, encoded search phrase, event
 * key, title and a query URL built from a random Reporter.K_NIGHTLIFE keyword. A bottom banner is
 * filled by CitySearchAsyncTask: it loads featured listings in the background, shows the name of
 * one picked at random, and passes the full list and the remainder to GetResult. The list is kept
 * in citysearchlist and retained across configuration changes in LoadedList, so loadCitySearch can
 * rebuild the banner without a second fetch. AddsClicked opens CitySearchDetail for the listing
 * the banner names and records it as the last used contractor listing.
 */
package com.meldabex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldabex.Category;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Contractors extends Activity {

	/**
	 * Filled by onPostExecute or restored from LoadedList; only a non-empty list is retained
	 * across recreation.
	 */
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Set only when loadCitySearch starts a fetch; read by onDestroy to cancel it.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.six_by_three);
	    
	    DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		// Medium-density (160 dpi) screens are held in portrait; other densities keep their normal
		// rotation.
		if(displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	    
	    findViewById(R.id.six_one).setBackgroundResource(R.drawable.services_plumbing);
	    findViewById(R.id.six_two).setBackgroundResource(R.drawable.services_painting);
	    findViewById(R.id.six_three).setBackgroundResource(R.drawable.services_carpentry);
	    findViewById(R.id.six_four).setBackgroundResource(R.drawable.services_electri);
	    // Tiles five and six are unused here and collapse with GONE.
	    findViewById(R.id.six_five).setVisibility(View.GONE);
	    findViewById(R.id.six_six).setVisibility(View.GONE);
	    
	    // Any exception in this block, from a missing extra to a failed cast or request, lands in
	    // the catch and is logged, leaving the screen usable without an ad.
	    try {
			String ad_name = getIntent().getStringExtra("ad_name");
			AdView av = (AdView) findViewById(R.id.ad);
			av.requestAd(ad_name);
			Utils.log(">> requested ad:"+ad_name);
		} catch(Exception ex) {
			Utils.log(">> no ad name parameter");
		}
		
		TextView listheader = (TextView) findViewById(R.id.listheader);
		listheader.setText("Contractors");
		
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Contractors.this, Index.class);
        		// Brings back an Index already on the stack and clears everything above it;
        		// finish() removes this screen as well.
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		finish();
				
			}
		});
		
		findViewById(R.id.six_one).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Contractors.this, ServiceList.class);
				intent.putExtra("like", "NONE");
				intent.putExtra("icon", "service");
				
				// Each tap draws its own keyword; the URL is built once per tap and carried to
				// ServiceList as citysearchurl.
				String what_val = Reporter.K_NIGHTLIFE[new Random().nextInt(Reporter.K_NIGHTLIFE.length)];
				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+what_val+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				// The four tiles send the same extras and differ only in the category constant,
				// search phrase, event key and title.
				intent.putExtra("server", Category.SER_CONT_PLUMBING);
				intent.putExtra("search","Contractors%20-%20Plumbing");
				intent.putExtra("flurry_event", "SERVICE_PLUMBING");
				intent.putExtra("listtitle", "Plumbing");
				intent.putExtra("citysearchurl", city_url);
				
				startActivity(intent);
				
			}
		});
		
findViewById(R.id.six_two).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Contractors.this, ServiceList.class);
				intent.putExtra("like", "NONE");
				intent.putExtra("icon", "service");
				
				String what_val = Reporter.K_NIGHTLIFE[new Random().nextInt(Reporter.K_NIGHTLIFE.length)];
				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+what_val+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				intent.putExtra("server", Category.SER_CONT_PAINTING);
				// The search phrase is sent %20-encoded, "Contractors - Painting" when decoded.
				intent.putExtra("search","Contractors%20-%20Painting");
				intent.putExtra("flurry_event", "SERVICE_PAINTING");
				intent.putExtra("listtitle", "Painting");
				intent.putExtra("citysearchurl", city_url);
				
				startActivity(intent);
				
			}
		});
		
findViewById(R.id.six_three).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Contractors.this, ServiceList.class);
				intent.putExtra("like", "NONE");
				intent.putExtra("icon", "service");
				
				String what_val = Reporter.K_NIGHTLIFE[new Random().nextInt(Reporter.K_NIGHTLIFE.length)];
				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+what_val+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				intent.putExtra("server", Category.SER_CONT_CARPENTRY);
				intent.putExtra("search","Contractors%20-%20Carpentry");
				intent.putExtra("flurry_event", "SERVICE_CARPENTRY");
				intent.putExtra("listtitle", "Carpentry");
				intent.putExtra("citysearchurl", city_url);
				
				startActivity(intent);
				
			}
		});
		
findViewById(R.id.six_four).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Contractors.this, ServiceList.class);
				intent.putExtra("like", "NONE");
				intent.putExtra("icon", "service");
				
				String what_val = Reporter.K_NIGHTLIFE[new Random().nextInt(Reporter.K_NIGHTLIFE.length)];
				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+what_val+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				intent.putExtra("server", Category.SER_CONT_ELECTRIC);
				intent.putExtra("search","Contractors%20-%20Electric");
				intent.putExtra("flurry_event", "SERVICE_ELECTRIC");
				intent.putExtra("listtitle", "Electric");
				intent.putExtra("citysearchurl", city_url);
				
				startActivity(intent);
				
			}
		});
		
	}
	
	
	/**
	 * With no retained list, hides the bar and starts a fetch; after a configuration change,
	 * reuses the retained list and shows a banner from it directly.
	 */
	private void loadCitySearch() {

		LoadedList list = (LoadedList)getLastNonConfigurationInstance();
		if(list == null) {
			/* For loading citysearch */
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
			rl.setVisibility(View.GONE);
			
			String what_val = Reporter.K_NIGHTLIFE[new Random().nextInt(Reporter.K_NIGHTLIFE.length)];
			mTask=new CitySearchAsyncTask().execute(what_val);
		} else {
			citysearchlist = list.cityList;
			
			// A list with zero or one entry leaves the banner as it is, matching the guard in
			// onPostExecute.
			if(citysearchlist == null || citysearchlist.size() <= 1) {
				return;
			}
			
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
			rl.setVisibility(View.VISIBLE);
			TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
			citysearch_add.setVisibility(View.VISIBLE);
			
			// The restored banner pick does not skip the last used listing; for 6 entries advs_id
			// ranges 0 to 5.
			int advs_id = new Random().nextInt(citysearchlist.size());
			citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
			
			// isShown is true only if this view and every ancestor are visible, so a hidden bar
			// gets no click handler.
			if(citysearch_add.isShown()) {
				rl.setOnClickListener(new AddsClicked(advs_id, citysearchlist));
			}
			
			// Every entry except the displayed one, e.g. 6 entries with advs_id 0 leave entries 1
			// to 5.
			ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
			for(int i=0 ; i<citysearchlist.size() ; i++) {
				if(i == advs_id) {
					/* Do nothing */
				} else {
					listforyoumaylike.add(citysearchlist.get(i));
				}
			}
			
			GetResult gr = new GetResult();
			gr.setCitySearchOnlyTrueList(citysearchlist);
			gr.setForyoumaylikeList(listforyoumaylike);
		}
		
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// A null return for an empty or null list makes the next instance fetch afresh.
		if(citysearchlist != null && citysearchlist.size() > 0) {
			list = new LoadedList(citysearchlist);
		}
		
		return list;
	}
	
	/**
	 * A static nested class keeps no reference to the outgoing activity; the constructor stores
	 * the given list itself, replacing the empty default.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String,String>>();
		LoadedList(ArrayList<HashMap<String, String>> list) {
			cityList = list;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Repeated on each onStart, so the dialog appears each time the screen returns while
		// offline.
		if(!Utils.isDataConnected(this)) {
			showDialog(0);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only a RUNNING task is cancelled; once cancelled, onPostExecute no longer runs against
		// the destroyed screen's views.
		if(mTask != null && mTask.getStatus() == Status.RUNNING) {
			mTask.cancel(true);
		}
		System.gc();
	}
	
/**
 * Builds the no-connection dialog for id 0 and returns null for any other id; pressing OK finishes
 * the screen.
 */
protected Dialog onCreateDialog(int id) {
		
		Dialog result = null;
		
		switch (id) {

		case 0:
			// No Net Connection
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int whichButton) {
									finish();
								}
							});
			result = builder.create();
			break;
		}
		return result;
		
	}
	
	private class AddsClicked implements OnClickListener {
		
		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist = null;
		
		AddsClicked(int adv_position, ArrayList<HashMap<String, String>> new_list) { 
			this.adv_position = adv_position;
			// Copies the entry references, so the stored index keeps pointing at the same listing
			// if the caller's list later changes; the maps are still shared.
			citysearchlist = new ArrayList<HashMap<String,String>>(new_list.size());
			for(int i=0 ; i<new_list.size() ;i++) {
				citysearchlist.add(new_list.get(i));
			}
		}

		public void onClick(View v) {
			
			GetResult gr = new GetResult();
			// A new GetResult reads its city-search list and stores it as the detail list before
			// the detail screen opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// Saved so the next fetch can drop this listing if the random pick lands on it.
			Reporter.setcontractLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			
			Intent intent = new Intent(Contractors.this, CitySearchDetail.class);
			intent.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// The position goes out as a string and indexes this handler's copy of the list.
			intent.putExtra("sel_id", String.valueOf(adv_position));
			intent.putExtra("only_top_bottom_from_CS", true);
			intent.putExtra("fromListView", false);
			startActivity(intent);
		}
	}
	
	
	
	class CitySearchAsyncTask extends  AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
			
			// The keyword from execute() is appended as given.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			list = lcs.okClickedForFeaturedTrue();
			return list;
		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// Null or single-entry results return early, and the bar stays hidden from
			// loadCitySearch.
			if(result == null || result.size() <= 1) {
				return;
			}
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
			rl.setVisibility(View.VISIBLE);
			TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
			citysearch_add.setVisibility(View.VISIBLE);

			int advs_id = new Random().nextInt(result.size());
			String listingId = Reporter.getcontractLastUsedListing();
			if(listingId != null && listingId.length() != 0) {
				// When the pick equals the last opened listing, that entry is removed and a new
				// index drawn from the smaller list: 3 results with a hit at 1 become 2, and
				// nextInt(2) gives 0 or 1. Since at least 2 entries passed the guard, one always
				// remains.
				if(listingId.equals(result.get(advs_id).get("listingId"))) {	
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());					
				}
			}
			citysearch_add.setText(result.get(advs_id).get("name"));
			
			if(citysearch_add.isShown()) {
				// The handler gets the list after any removal, so advs_id refers to the entry now
				// on screen.
				rl.setOnClickListener(new AddsClicked(advs_id, result));
			}
			
			ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
			for(int i=0 ; i<result.size() ; i++) {
				if(i == advs_id) {
					/* Do nothing */
				} else {
					listforyoumaylike.add(result.get(i));
				}
			}
			
			GetResult gr = new GetResult();
			gr.setCitySearchOnlyTrueList(result);
			gr.setForyoumaylikeList(listforyoumaylike);
			
			// Assigned after the banner is set, so the retained list matches what was shown, minus
			// any removed repeat.
			citysearchlist = result;
			
		}
	}
	
	
	
}
