/*
 * Landing screen for menu browsing: buttons go home, to search by name, to the cuisine list, or
 * straight to a nearby listing whose query URL is built from stored coordinates. A second path
 * fetches a featured-listing list in a CitySearchAsyncTask, picks one entry at random for the
 * bottom banner, passes the full list and the other entries to GetResult, and broadcasts
 * "com.citySearch.Loaded". The latest list is held in citysearchlist, which
 * onRetainNonConfigurationInstance hands to the next instance so loadCitySearch can redraw the
 * banner without a new fetch. onDestroy cancels mTask if it is still running.
 */
package com.meldabex.allmenus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AllMenusLAndingPage extends Activity{
	
	/**
	 * Handle on the featured-list fetch, kept so onDestroy can cancel it.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	
	/**
	 * Latest featured list; starts empty and is replaced by a fetch result or by the list retained
	 * across a configuration change.
	 */
	ArrayList<HashMap<String,String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	
	/** 
     * Called when the activity is first created. 
     */
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allmenus);
        
        /**To check the resolution of the device**/
        DisplayMetrics  displaymetrics = new  DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
        // 160 dpi is medium density; only such devices are locked to portrait, so other densities
        // may still rotate.
        if(displaymetrics.densityDpi==160)
        {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
        }
		/**********/
        FlurryAgent.onEvent("ALLMENUS");
        
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				Intent i = new Intent(AllMenusLAndingPage.this,Index.class);
				// FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing Index, and
				// finish() removes this screen as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
        
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				startActivity(new Intent(AllMenusLAndingPage.this,AllMenusSearch.class));
			}
		});
        
        findViewById(R.id.bycusine).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				startActivity(new Intent(AllMenusLAndingPage.this,ByCuisine.class));
				
			}
		});
        
        findViewById(R.id.nearby).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				// Element 0 is used as latitude and element 1 as longitude in the query below.
				String gpsarg[] = getGPSForNYCOnly();
				Intent i = new Intent(AllMenusLAndingPage.this,DiningList.class);
				i.putExtra("fromLanding", true);
				// The coordinates are concatenated unquoted into the JSON query text, so they have
				// to be numeric strings for the query to stay valid JSON.
				i.putExtra("url", "http://services.allmenus.com/api/list?query={\"verison\":\"1\",\"type\":\"lists\",\"location_type\":\"address\",\"latitude\":"+gpsarg[0]+",\"longitude\":"+gpsarg[1]+"}");
				i.putExtra("isUrlFetched", true);
				startActivity(i);
			}
		});
        
        
        
	}
    
    
    
private String [] getGPSForNYCOnly()
{
	
    SharedPreferences pref_settings = getSharedPreferences("twitprefs",Context.MODE_PRIVATE);
	return Utils.gPSArrayForNYCOnly(pref_settings);
}
    
    
/**
 * Shows the featured banner: with no retained list it picks a search term and starts a fetch; with
 * a retained list it picks the banner entry itself, repeating the steps of onPostExecute.
 */
private void loadCitySearch()
{
	
	LoadedList list = (LoadedList) getLastNonConfigurationInstance();
	
	// A null retained object means no earlier instance handed over a list.
	if(list == null)
    {
    	RelativeLayout rl = (RelativeLayout)findViewById(R.id.bottom_add);
		rl.setVisibility(View.GONE);
		String whatValue;
		// The first call uses K_DINING[0] and sets the tracker to 1; later calls step from the
		// stored present index to the index getallmenuNextIndex returns and save it, so successive
		// fetches use different terms.
		if(Reporter.getallmenuCityTracker()==0){
			whatValue = Reporter.K_DINING[0];
			Reporter.setallmenuCityTracker(1);
		}
		else{
			int getpresentIndex = Reporter.getallmenuPresentIndex();
			int getIndex = Reporter.getallmenuNextIndex(getpresentIndex);
			whatValue = Reporter.K_DINING[getIndex];
			Reporter.setallmenuPresentIndex(getIndex);
		}

		mTask = new CitySearchAsyncTask().execute(whatValue);
    }
    else
    {
    	
		citysearchlist = list.cityList;
		
	// At least two entries are needed, matching the rule in onPostExecute.
	if(citysearchlist!=null&&citysearchlist.size()>1){
		
	 RelativeLayout rl = (RelativeLayout)findViewById(R.id.bottom_add);
	 rl.setVisibility(View.VISIBLE);
	 
	 TextView citysearch_add = (TextView)findViewById(R.id.citysearch_add);
     citysearch_add.setVisibility(View.VISIBLE);
	
     Random  generator = new Random();
     int advs_id = generator.nextInt(citysearchlist.size());
     
     // A first draw of 0 is redrawn once, so index 0 is less likely but still possible; with 4
     // entries it is chosen with chance 1/4 × 1/4 = 1/16.
     if(advs_id == 0)
     {
    	 generator = new Random();
         advs_id = generator.nextInt(citysearchlist.size());
     }
     
     citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
     
     // isShown is true only if this view and all its ancestors are visible, so the click listener
     // is set only for a banner actually on screen.
     if(citysearch_add.isShown())
     rl.setOnClickListener(new AddsClicked(advs_id,citysearchlist));
     
     ArrayList<HashMap<String,String>> listforyoumaylike = new ArrayList<HashMap<String,String>>(); 
	
     // Every entry except the banner one forms the "you may like" list; with 5 entries and banner
     // index 2 it holds indices 0, 1, 3 and 4.
     for(int i=0;i<citysearchlist.size();i++)
		{
			if(i!=advs_id)
			listforyoumaylike.add(citysearchlist.get(i));
		}
	
      GetResult gr = new GetResult();
 	  gr.setCitySearchOnlyTrueList(citysearchlist);
 	  gr.setForyoumaylikeList(listforyoumaylike);
 	  
 	  // Sent only after both lists are handed to GetResult, so receivers of this action run after
 	  // that hand-off.
 	  Intent intent = new Intent("com.citySearch.Loaded");
 	  sendBroadcast(intent);
     
	  }
	
     }
}
	
    
/**
 * Holder that carries the featured list from one activity instance to the next across a
 * configuration change.
 */
private static class LoadedList
{
	private ArrayList<HashMap<String,String>> cityList = new ArrayList<HashMap<String,String>>();
	
	LoadedList(ArrayList<HashMap<String,String>> cityList1)
	{
		cityList = cityList1;
	}
}
    
    /**
     * Always returns a holder, even for an empty list, so loadCitySearch then takes the retained
     * path and shows no banner instead of fetching.
     */
    @Override
    public Object onRetainNonConfigurationInstance()
    {
    	LoadedList list = new LoadedList(citysearchlist);
    	return list;
    }


	public void onStart()
    {
    	super.onStart();
    	Utils.isDataConnected(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task still RUNNING is cancelled; passing true interrupts its background thread.
		if(mTask!=null&& mTask.getStatus() == AsyncTask.Status.RUNNING)
	         mTask.cancel(true);
	    System.gc();

	}
	
	
	/**
	 * Fetches the featured list for one search term off the main thread, then on the main thread
	 * fills the banner and shares the lists.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>> {
		 @Override
	     protected ArrayList<HashMap<String,String>> doInBackground(String... params) {
			 
			 ArrayList<HashMap<String,String>> citylist = new  ArrayList<HashMap<String,String>>();
			 
			 // The search term is inserted without URL encoding, together with a fixed New York
			 // location and the app's publisher id.
			 String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			 
			 LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			 // The result is whatever LoadFeaturedList returns; onPostExecute copes with null.
			 citylist =  lcs.okClickedForFeaturedTrue(); 
			 
		return citylist;
	     }
		 
		 @Override
	     protected void onPostExecute(ArrayList<HashMap<String,String>> result) {
			 
			 
			 // Needs at least two entries so that one is still left if a repeated listing is
			 // removed below.
			 if(result!=null&&result.size()>1){
			 RelativeLayout rl = (RelativeLayout)findViewById(R.id.bottom_add);
			 rl.setVisibility(View.VISIBLE);
			 
			 TextView citysearch_add = (TextView)findViewById(R.id.citysearch_add);
		     citysearch_add.setVisibility(View.VISIBLE);
			
		     Random  generator = new Random();
		     int advs_id = generator.nextInt(result.size());
		     
		     String listingId = Reporter.getallmenuLastUsedListing();
		     
		     // Avoid showing the same listing as last time
		     if(listingId!=null&&listingId.length()!=0 && listingId.equals(result.get(advs_id).get("listingId")))
		     {
		    	 
		    	 // Removing the repeat shrinks result itself, so the banner, the you-may-like list
		    	 // and citysearchlist all lack it; with 5 entries and a matching draw of 2, index
		    	 // 2 is removed and the redraw is from 0 to 3.
		    	 result.remove(advs_id);
		    	 
		    	 generator = new Random();
		         advs_id = generator.nextInt(result.size());
		     }
		     
		     citysearch_add.setText(result.get(advs_id).get("name"));
		     
		     if(citysearch_add.isShown())
		     rl.setOnClickListener(new AddsClicked(advs_id,result));
		     
		     ArrayList<HashMap<String,String>> listforyoumaylike = new ArrayList<HashMap<String,String>>(); 
			
		     for(int i=0;i<result.size();i++)
				{
					if(i!=advs_id)
					listforyoumaylike.add(result.get(i));
				}
			
		      GetResult gr = new GetResult();
		 	  gr.setCitySearchOnlyTrueList(result);
		 	  gr.setForyoumaylikeList(listforyoumaylike);
		 	  
		 	  // Stored so that a configuration change retains this list.
		 	  citysearchlist = result;
		 	  
		 	  Intent intent = new Intent("com.citySearch.Loaded");
		 	  sendBroadcast(intent);
		     
			  }
			
		 }
	}
	
	
	/**
	 * Click handler for the banner; it keeps the list and index it was built with, not whatever
	 * citysearchlist holds later.
	 */
	private class AddsClicked implements View.OnClickListener{

    	private int adv_position;
    	ArrayList<HashMap<String,String>> citysearchlist;
    	
    	AddsClicked(int adv_position,ArrayList<HashMap<String,String>> newlist)
    	{
    		this.adv_position = adv_position;
    		citysearchlist = newlist;
    	}
    	
		public void onClick(View arg0) {
		
			GetResult gr = new GetResult();
			// Copies GetResult's city-search list into its detail list before the detail screen
			// opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			
			Intent i = new Intent(AllMenusLAndingPage.this, CitySearchDetail.class);
			// Both the listing id and its position are passed; sel_id carries the position as a
			// string.
			i.putExtra("id",citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
			
		}
    	
    }
    
	
	
}
