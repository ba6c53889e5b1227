/*
 * An Android screen with a five-tile Beauty & Spa menu, where each tile opens ListFromCity with a
 * nearby-places search and a sponsored-ads search for one category. onCreate builds the screen,
 * enlarges the tiles on big displays and attaches the tile handlers, but only when a data
 * connection exists; otherwise a dialog is shown whose OK button closes the screen. A Localytics
 * session is opened in onCreate and onResume and closed and uploaded in onPause, and each tile
 * click tags an event on it. The featured list in citysearchlist is kept across configuration
 * changes through onRetainNonConfigurationInstance and LoadedList, and loadTrack either restores
 * it or loads the landing page into a WebView. CitySearchAsyncTask fetches featured listings off
 * the UI thread and stores them back into citysearchlist after picking one entry as the sponsored
 * one.
 */
package com.meldabex.beauty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.localytics.android.LocalyticsSession;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LandingPageLoader;
import com.meldabex.ListFromCity;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BeautyFromCity extends Activity {
	boolean isErrorOccured = false;
	/**
	 * Kept so onDestroy can cancel the fetch if it is still running when the screen goes away.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>>mTask;
	/**
	 * Featured listings: filled by CitySearchAsyncTask.onPostExecute or restored in loadTrack, and
	 * handed on across a configuration change only when non-empty.
	 */
	ArrayList<HashMap<String, String>> citysearchlist;
	/**
	 * Not assigned anywhere in this class, so it keeps its default of 0 wherever it is read as an
	 * index.
	 */
	private int advs_id;
	/**
	 * Set to false when the landing page is loaded and to true once a retained list with more than
	 * one entry has been restored.
	 */
	boolean cs;
	LoadFeaturedList lcs;
	String whatValue;
	SharedPreferences pref_settings;
	private LocalyticsSession localyticsSession;
	
	/**
	 * The session is closed and uploaded before the superclass call, and onResume reopens it, so
	 * events are tagged only between resume and pause.
	 */
	@Override
	protected void onPause() {
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	/**
	 * Each tile handler calls this with the tile's title; it relies on the session created in
	 * onCreate.
	 */
	public void logLocalitics(String txt)
	{
		localyticsSession.tagEvent(txt);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built on the application context rather than the activity, then opened, tagged with the
		// screen name and uploaded straight away.
		localyticsSession=new LocalyticsSession(this.getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen("Beauty");
		localyticsSession.upload();
		// Must run before any findViewById call below, which would otherwise return null.
		setContentView(R.layout.six_by_three);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// 160 dpi is the Android medium-density baseline; only such screens are locked to
		// portrait, and every other density keeps the default orientation.
		if(displaymetrics.densityDpi==160) //For locking the orientation
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		FlurryAgent.onEvent("BEAUTY");
		AdView adr = (AdView)findViewById(R.id.ad);
		adr.requestAd("BEAUTY_AND_SPA");

		TextView textlist_header = (TextView) findViewById(R.id.listheader);
		textlist_header.setText("Beauty & Spa");
		
		findViewById(R.id.six_one).setBackgroundResource(R.drawable.beauty_spa);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.beauty_massage);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.beauty_hair);
		findViewById(R.id.six_four).setBackgroundResource(R.drawable.beauty_nail);
		findViewById(R.id.six_five).setBackgroundResource(R.drawable.beauty_beauty);
		// The layout has six tiles but this category uses five, so the sixth is removed from the
		// layout.
		findViewById(R.id.six_six).setVisibility(android.view.View.GONE);

		//============check if phone is connected to internet or not
		if(!Utils.isDataConnected(this))
		{ 
			// Triggers onCreateDialog with id 0. In this branch no click listeners are attached,
			// so the tiles do nothing, although loadTrack still runs below.
			showDialog(0);
		}
		else
		{

			findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent i=new Intent(BeautyFromCity.this,Index.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});
			//Resize the menu tiles on larger screens
			Display d = getWindowManager().getDefaultDisplay(); 
			// Holds the shorter screen side in pixels, so the tile size does not depend on
			// orientation.
			int dissure=0;
			//The shorter side of the display is used for calculating the tile size.
			if(d.getWidth()<d.getHeight()){
				dissure=d.getWidth();
			}else{
				dissure=d.getHeight();
			}
			// Only screens whose shorter side exceeds 480 px are resized; smaller ones keep the
			// layout's sizes. Example: 720 px gives width (int)(720/4.4) = 163 and height
			// 163*105/90 = 190.
			if(dissure>480){
				int i=(int) (dissure/4.4);
				// Height is the width scaled by 105/90 in integer arithmetic, so the fraction is
				// truncated.
				int j=(i*105/90);
				// The casts require the tiles' parent to be a RelativeLayout; any other parent
				// would throw ClassCastException here.
				RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams)findViewById(R.id.six_one).getLayoutParams();
				RelativeLayout.LayoutParams param2 =(RelativeLayout.LayoutParams) findViewById(R.id.six_two).getLayoutParams();
				RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams)findViewById(R.id.six_three).getLayoutParams();
				RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams)findViewById(R.id.six_four).getLayoutParams();
				RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams)findViewById(R.id.six_five).getLayoutParams();

				param1.width = i; //new width of the tile
				param1.height = j;//new height of the tile
				param2.width = i; //new width of the tile
				param2.height = j;//new height of the tile
				param3.width = i; //new width of the tile
				param3.height = j;//new height of the tile
				param4.width = i; //new width of the tile
				param4.height = j;//new height of the tile
				param5.width = i; //new width of the tile
				param5.height = j;//new height of the tile
				// Set the width

				findViewById(R.id.six_one).setLayoutParams(param1);
				// Setting the params back requests a new layout pass so the new sizes take effect.
				findViewById(R.id.six_two).setLayoutParams(param2);
				findViewById(R.id.six_three).setLayoutParams(param3);
				findViewById(R.id.six_four).setLayoutParams(param4);
				findViewById(R.id.six_five).setLayoutParams(param5);
				//Here end the code of resizing
			}
			findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Coordinates are read at click time, so each tap uses the latest stored
					// values; index 0 is placed as lat and index 1 as lon in the URL.
					String gpsresult[] = getGPSForNYCOnly();
					Intent list_activity = new Intent(BeautyFromCity.this,ListFromCity.class);
					// nextInt(length) picks an index from 0 to length-1, giving a random keyword
					// from K_BEAUTYSPA for each click; an empty array would make nextInt throw.
					list_activity.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_BEAUTYSPA[new Random().nextInt(Reporter.K_BEAUTYSPA.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					// Nearby search sorted by distance, radius 5, 15 results per page, first page;
					// the what term selects the category.
					list_activity.putExtra("urls",
						"http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what=spas&lat="+gpsresult[0]+"&lon="+gpsresult[1]+"&radius=5&publisher="+Reporter.PUBLISHER_ID+"&rpp=15&page=1");

					// The type extra matches the what term of the search URL, as on the other
					// tiles.
					list_activity.putExtra("type", "spas");
					list_activity.putExtra("title", "Spa");
					list_activity.putExtra("icon", "beauty");
					logLocalitics("Spa");
					list_activity.putExtra("ad_name", "BEAUTY_AND_SPA_SPA");
					startActivity(list_activity);
				}
			});

			findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					String gpsresult[] = getGPSForNYCOnly();
					Intent list_activity = new Intent(BeautyFromCity.this,ListFromCity.class);
					list_activity.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_BEAUTYSPA[new Random().nextInt(Reporter.K_BEAUTYSPA.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					list_activity.putExtra("urls","http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what=massage&lat="+gpsresult[0]+"&lon="+gpsresult[1]+"&radius=5&publisher="+Reporter.PUBLISHER_ID+"&rpp=15&page=1");
					list_activity.putExtra("title", "Massage");
					list_activity.putExtra("type", "massage");
					list_activity.putExtra("icon", "beauty");
					list_activity.putExtra("ad_name", "BEAUTY_AND_SPA_MASSAGE");
					logLocalitics("Massage");
					startActivity(list_activity);
				}
			});

			findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
							String gpsresult[] = getGPSForNYCOnly();
							Intent list_activity = new Intent(BeautyFromCity.this,ListFromCity.class);
							// The category term is already percent-encoded for the URL, and the
							// same encoded form is passed as the type extra below.
							list_activity.putExtra("urls","http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what=hair%20care&lat="+gpsresult[0]+"&lon="+gpsresult[1]+"&radius=5&publisher="+Reporter.PUBLISHER_ID+"&rpp=15&page=1");
							list_activity.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_BEAUTYSPA[new Random().nextInt(Reporter.K_BEAUTYSPA.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
							list_activity.putExtra("title", "Hair Salons");
							list_activity.putExtra("type", "hair%20care");
							list_activity.putExtra("icon", "beauty");
							list_activity.putExtra("ad_name", "BEAUTY_AND_SPA_HAIR_SALONS");
							logLocalitics("Hair Salons");
							startActivity(list_activity);
				}
			});

			findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					String gpsresult[] = getGPSForNYCOnly();
					Intent list_activity = new Intent(BeautyFromCity.this,ListFromCity.class);
					list_activity.putExtra("urls","http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what=nail%20salon&lat="+gpsresult[0]+"&lon="+gpsresult[1]+"&radius=5&publisher="+Reporter.PUBLISHER_ID+"&rpp=15&page=1");
					list_activity.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_BEAUTYSPA[new Random().nextInt(Reporter.K_BEAUTYSPA.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					list_activity.putExtra("title", "Nail Salons");
					list_activity.putExtra("type", "nail%20salon");
					list_activity.putExtra("icon", "beauty");
					logLocalitics("Nail Salons");
					list_activity.putExtra("ad_name", "BEAUTY_AND_SPA_NAIL_SALONS");
					startActivity(list_activity);
				}
			});

			findViewById(R.id.six_five).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					String gpsresult[] = getGPSForNYCOnly();
					Intent list_activity = new Intent(BeautyFromCity.this,ListFromCity.class);
					list_activity.putExtra("urls","http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what=beauty%20salon&lat="+gpsresult[0]+"&lon="+gpsresult[1]+"&radius=5&publisher="+Reporter.PUBLISHER_ID+"&rpp=15&page=1");
					list_activity.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_BEAUTYSPA[new Random().nextInt(Reporter.K_BEAUTYSPA.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					list_activity.putExtra("title", "Beauty Salons");
					// No "icon" extra is put on this tile.
					list_activity.putExtra("type", "beauty%20salon");
					list_activity.putExtra("ad_name", "BEAUTY_AND_SPA_BEAUTY_SALONS");
					logLocalitics("Beauty Salons");
					startActivity(list_activity);
				}
			});
		}
		loadTrack();
	}
	 /**
	  * Reads the private "twitprefs" preferences and delegates to Utils; callers index [0] and
	  * [1], so the result must hold at least two elements.
	  */
	 private String[] getGPSForNYCOnly()
	 {
		 SharedPreferences prefs = getSharedPreferences("twitprefs", MODE_PRIVATE);
		 String[] crd =null;
		 crd = Utils.gPSArrayForNYCOnly(prefs);
		 return crd;
	 }
	/**
	 * Managed dialog callback: showDialog(0) from onCreate reaches case 0, and any other id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dialog=null;
		switch(id){
		case 0:{
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					// Closes the screen, since without a connection no tile has a handler.
					finish();
				}
			});
			dialog=builder.create();
			break;
		}
		default:
			break;
		}
		return dialog;
	}
	/**
	 * Reopens the session that onPause closed.
	 */
	public void onResume(){
		super.onResume();
		localyticsSession.open();
		
	}
	 //This is for caching the result across orientation changes
    public Object onRetainNonConfigurationInstance() {
    	// Returns null for a null or empty list, so nothing is retained and the next instance's
    	// loadTrack loads the landing page.
    	LoadedList result = null;
		if (citysearchlist != null && citysearchlist.size() > 0) {
        	result = new LoadedList(citysearchlist);
        }
        return result;
    }
  //Restores the cached list or loads the landing page
    
    private void loadTrack(){
    	  // Returns whatever the previous instance returned from onRetainNonConfigurationInstance,
    	  // or null on a fresh start.
    	  Object data = getLastNonConfigurationInstance();
    	  
          if (data == null) {
          	 startHClass();
          	 cs = false;
          } else {
          	// Fetches the same retained object again; it can only be a LoadedList, since that is
          	// the only non-null value returned on retain.
          	LoadedList ll = (LoadedList) getLastNonConfigurationInstance();
	          	 	if ( ll != null ) {
	          	citysearchlist=ll.cityList;
		          	 	// More than one entry is needed: the entry at advs_id is recorded as the
		          	 	// last used listing and every other entry goes into listforyoumaylike.
		          	 	if(citysearchlist != null && citysearchlist.size() > 1){
		          	 			//Here setting the line for last used listing. 
		          	 		Reporter.setBeautyLastUsedListing(citysearchlist.get(advs_id).get("listingId"));
		          	 		ArrayList<HashMap<String,String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
		          	 		//Here Seperating the advirtisment result from NormalHashmap And put in to Objects.
		          		    for(int i=0;i< citysearchlist.size();i++){
		          		    	if(i!=advs_id)
		          		    		listforyoumaylike.add(citysearchlist.get(i));
		          		    }
		          		  	GetResult gr=new GetResult();
		      	      		gr.setCitySearchOnlyTrueList(citysearchlist);
		      	      		gr.setForyoumaylikeList(listforyoumaylike);
		          		    cs=true;
		          	 }
	          	}
          }
    }
    
    // This creates the sponsored listing.
    private void loadCitySearch(){
    	if(!cs){
    		if(Reporter.getbeautyCityTracker()==0){
    			whatValue=Reporter.K_BEAUTYSPA[0];
    			Reporter.setBeautyPresentIndex(0);
    			Reporter.setbeautyCityTracker(1);
    		}else{
    			int getpresentIndex=Reporter.getBeautyPresentIndex();
    			int getIndex=Reporter.getBeautyNextIndex(getpresentIndex);
    			whatValue=Reporter.K_BEAUTYSPA[getIndex];
    			Reporter.setBeautyPresentIndex(getIndex);
    		}
    		mTask=new CitySearchAsyncTask().execute(whatValue);
    		cs=true;
    	 }else{
    		LoadedList ll = (LoadedList) getLastNonConfigurationInstance();
 	   		if(ll!=null){
 	   			citysearchlist=ll.cityList;
 	   			if(citysearchlist != null && citysearchlist.size() > 1){
 	   		 		//Here setting the line for last used listing. 
   	 				Reporter.setBeautyLastUsedListing(citysearchlist.get(advs_id).get("listingId"));
   	 				ArrayList<HashMap<String,String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
   	 				//Here Seperating the advirtisment result from NormalHashmap And put in to Objects.
	 		    	for(int i=0;i< citysearchlist.size();i++){
	 		    		if(i!=(advs_id))
	 		    			listforyoumaylike.add(citysearchlist.get(i));
	 		    	}
	 		    	GetResult gr=new GetResult();
	 				gr.setCitySearchOnlyTrueList(citysearchlist);
	 				gr.setForyoumaylikeList(listforyoumaylike);
   	 			}
 	   		}
    	 }
    }
    /******************Separate class for getting the advertisment************************/
	private class AddsClicked implements View.OnClickListener{
		private int adv_position;
		AddsClicked(int adv_position){
			this.adv_position=adv_position;
		}
		public void onClick(View arg0) {
			GetResult gr=new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(BeautyFromCity.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("name", citysearchlist.get(adv_position).get("name"));
			i.putExtra("phone", citysearchlist.get(adv_position).get("phone"));
			i.putExtra("latitude", citysearchlist.get(adv_position).get("latitude"));
			i.putExtra("longitude", citysearchlist.get(adv_position).get("longitude"));
			i.putExtra("state", citysearchlist.get(adv_position).get("state"));
			i.putExtra("street", citysearchlist.get(adv_position).get("street"));
			i.putExtra("city", citysearchlist.get(adv_position).get("city"));
			i.putExtra("zip", citysearchlist.get(adv_position).get("zip"));
			i.putExtra("impression_id", citysearchlist.get(adv_position).get("impression_id"));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView",false);
			startActivity(i);
		}
	}
	/**
	 * Wraps the list for retention; it stores the caller's reference, so the restored list is the
	 * same object.
	 */
	private static class LoadedList{
		private ArrayList<HashMap<String,String>> cityList=new ArrayList<HashMap<String,String>>();
		LoadedList(ArrayList<HashMap<String,String>> cityList){
			this.cityList=cityList;
		}
	}
    
    
    
	/**
	 * doInBackground builds the ads URL for the keyword in params[0] and loads it through
	 * LoadFeaturedList off the UI thread; onPostExecute runs on the UI thread.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			ArrayList<HashMap<String,String>> citysearchlist=new ArrayList<HashMap<String,String>>();
			String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs=new LoadFeaturedList(city_url);
			citysearchlist=lcs.okClickedForFeaturedTrue();
			return citysearchlist;
		}
		/**
		 * Only results with more than one entry are used; a null, empty or single-entry result
		 * leaves citysearchlist unchanged.
		 */
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if(result != null && result.size() > 1){
				// A local index that shadows the field and is used for the rest of this method.
				int advs_id=new Random().nextInt(result.size());
				//If the last used listing and the randomly picked
    	 		//listing are the same, pick another one
    	 		String listingId=Reporter.getBeautyLastUsedListing();
    	 		// Avoids repeating the previous sponsored listing. Example: with 4 results, if
    	 		// index 2 holds the last used listingId it is removed and a new index from 0 to 2
    	 		// is drawn from the remaining 3.
    	 		if(listingId != null && listingId.length() !=0 && listingId.equals(result.get(advs_id).get("listingId"))){
    	 			result.remove(advs_id);
    	 			// The list had more than one entry before the removal, so at least one remains
    	 			// and nextInt gets a positive bound; the new pick is not checked again.
    	 			advs_id=new Random().nextInt(result.size());
    	 		}
				// Recorded so the next fetch can skip this listing.
				Reporter.setBeautyLastUsedListing(result.get(advs_id).get("listingId"));
				ArrayList<HashMap<String,String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
				//Here Seperating the advirtisment result from NormalHashmap And put in to Objects.
			    for(int i=0;i<result.size();i++){
			    	if(i!=advs_id)
			    		listforyoumaylike.add(result.get(i));
			    }
			    GetResult gr=new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stored in the field so onRetainNonConfigurationInstance can pass it to the next
				// instance.
				citysearchlist=result;
			}
		}
	}
	/**
	 * The landing page is shown in the simulate_cs WebView through LandingPageLoader. The instance is not
	 * kept.
	 */
	void startHClass(){
		// Called from loadTrack only when nothing was retained.
		WebView city_adv = (WebView)findViewById(R.id.simulate_cs);
		LandingPageLoader contentClass = new LandingPageLoader(Reporter.BeautyLandingpage,city_adv);
	}
	protected void onDestroy() {
		super.onDestroy();
		// Only a RUNNING task is cancelled; cancel(true) may interrupt its background thread,
		// while a pending or finished task is left as it is.
		if(mTask != null){
			if(mTask.getStatus()==AsyncTask.Status.RUNNING)
				mTask.cancel(true);
		}
		// Only a request to the runtime to collect garbage; it does not force a collection.
		System.gc();
	}
	/**
	 * Adds nothing beyond the superclass call.
	 */
	public void onStart() {
		super.onStart();
	}	

	
}
