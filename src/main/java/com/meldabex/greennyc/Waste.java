/*
 * Shows a fixed list of waste and recycling categories and, when a category is tapped, opens
 * PortAndLandListView with that category and a CityGrid "where" URL built from a random keyword in
 * Reporter.K_GREEN. A separate featured-listing banner is filled either by CitySearchAsyncTask or
 * from a list kept across a configuration change; onRetainNonConfigurationInstance hands
 * citysearchlist to the next instance, and loadCitySearch reads it back. Tapping the banner opens
 * CitySearchDetail and records the listing in Reporter, so the next fetch avoids showing it again.
 * Without a data connection, onStart shows dialog 0, whose OK button ends the activity.
 */
package com.meldabex.greennyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldabex.Category;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Waste extends ListActivity{
	/**
	 * Featured listings behind the banner; replaced by each successful fetch and by the list
	 * restored in loadCitySearch.
	 */
	ArrayList<HashMap<String,String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	/**
	 * Backs the list adapter, so a click position indexes this list directly.
	 */
	ArrayList<HashMap<String, String>> mynewslist =new ArrayList<HashMap<String, String>>();
	/**
	 * Kept so onDestroy can cancel a fetch that is still running.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.newsingle);
		 
		 AdView ad = (AdView) findViewById(R.id.ad);
		 ad.requestAd("WASTE_DISPOSAL");
	     DisplayMetrics displaymetrics = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	     // Portrait is locked only when density is exactly the default of 160 dpi; every other
	     // density may rotate.
	     if(displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT){
	    	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	     }
		 TextView textView = (TextView) findViewById(R.id.listheader);
		textView.setText("Waste Disposal Sites");
		mynewslist = this.getArrayList();
		GetResult gr = new GetResult();
        gr.setList(mynewslist);
		// Only the "name" key is shown in each row; "like" and "splitnumber" are read elsewhere or
		// not at all.
		SimpleAdapter mSchedule = new SimpleAdapter(this, mynewslist,R.layout.single_element_row, new String[]{"name"}, new int[]{R.id.tone});
		getListView().setAdapter(mSchedule);
		
		View home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Waste.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
				finish();
			}
		});
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				
				 Intent i = new Intent(Waste.this,
						 PortAndLandListView.class);    
				 	i.putExtra("server",Category.RECYCLE_CENTER );
				 	i.putExtra("flurry_event","GREEN_NYC_WASTE");
				 	i.putExtra("ad_name","GREEN_DISPOSAL_SITES");
					i.putExtra("like","NONE");
					// The "like" value, which need not match the displayed name, is what goes out
					// as subCategory.
					i.putExtra("listtitle",mynewslist.get(position).get("name"));
					i.putExtra("subCategory",mynewslist.get(position).get("like"));
					i.putExtra("icon","green");
					Random rnd = new Random();
					// nextInt(length) gives 0 to length-1, so K_GREEN must be non-empty or this
					// throws IllegalArgumentException.
					int index=rnd.nextInt(Reporter.K_GREEN.length);
					String geturl="http://api.citygridmedia.com/ads/custom/v2/where?what="
						+Reporter.K_GREEN[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",geturl);
	                startActivity(i);
			}
		});
	}
	/**
	 * Builds 19 category maps in display order, each with a display "name", a "like" search term
	 * and a "splitnumber" of "1"; a new list is made on each call.
	 */
	public ArrayList<HashMap<String, String>> getArrayList(){
		ArrayList<HashMap<String, String>> newslist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> list1 = new HashMap<String, String>();
		list1.put("name", "Aluminium Foils");
		list1.put("like","Aluminum Foil");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Plastic Bottles");
		list1.put("like","Plastic Bottels");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Bottles");
		list1.put("like","Bottles");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Brown Paper Bags");
		list1.put("like","Brown Paper Bags");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Cans");
		list1.put("like","Cans");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Car Batteries");
		list1.put("like","Car Batteries");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Cardboard");
		list1.put("like","Cardboard");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Clothing");
		list1.put("like","Clothing");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Computer Recycling");
		list1.put("like","Computer Recycling");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Electronics");
		list1.put("like","Electronics");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Glasses");
		list1.put("like","Glasses");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Household Item Donation Reuse");
		list1.put("like","Household Item Donation Reuse");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Large Appliances");
		list1.put("like","Large Appliances");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Magazines");
		list1.put("like","Magazines");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Mercury Thermostats");
		list1.put("like","Mercury Thermostats");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Metal");
		list1.put("like","Metal");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Milk and Juice Cartons");
		list1.put("like","Milk and Juice Cartons");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Newspaper");
		list1.put("like","Newspaper");
		list1.put("splitnumber","1");
		newslist.add(list1);
		list1 = new HashMap<String, String>();
		list1.put("name", "Paint");
		list1.put("like","Paint");
		list1.put("splitnumber","1");
		newslist.add(list1);
		return newslist;
	}
	 /**
	  * With no retained list, hides the banner and starts a fetch for a random keyword. Otherwise,
	  * it reuses the retained results and picks a banner entry without any network call.
	  */
	 private void loadCitySearch() {
		 LoadedList mPrevLoadedList = (LoadedList) getLastNonConfigurationInstance();
		 if(mPrevLoadedList == null){
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
		        rl.setVisibility(View.GONE);
		        Random rnd = new Random();
				int index=rnd.nextInt(Reporter.K_GREEN.length);
				String what=Reporter.K_GREEN[index];
		        mTask = new CitySearchAsyncTask().execute(what);
			}else{
				citysearchlist = mPrevLoadedList.cityList;
				// More than one result is needed; with a single result the banner stays as laid
				// out.
				if(citysearchlist!=null && citysearchlist.size()>1){
					RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
			        rl.setVisibility(View.VISIBLE);
			        TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
			        citysearch_add.setVisibility(View.VISIBLE);
			        int advs_id = new Random().nextInt(citysearchlist.size());
			        citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
			         // The click handler is attached only if the banner and all its ancestors are
			         // visible and attached to a window.
			         if(citysearch_add.isShown()){	
			 			rl.setOnClickListener(new AddsClicked(advs_id,citysearchlist));
			 		 } 
			         // Holds every result except the banner pick; for example, with 4 results and
			         // advs_id 2 it gets indices 0, 1 and 3.
			         ArrayList<HashMap<String,String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
					 for(int i=0;i<citysearchlist.size();i++){
						 if(i!=advs_id){
						 listforyoumaylike.add(citysearchlist.get(i));
						 }
					 }
					 GetResult gr = new GetResult();
					 gr.setCitySearchOnlyTrueList(citysearchlist);
				     gr.setForyoumaylikeList(listforyoumaylike);
	
				}
			}
	 }	
	 /**
	  * Carries the fetched list across a configuration change so the new instance need not fetch
	  * again.
	  */
	 private static class LoadedList {
			private ArrayList<HashMap<String,String>> cityList = new ArrayList<HashMap<String,String>>();
			LoadedList(ArrayList<HashMap<String,String>> cityList){
				this.cityList = cityList;
			}
		}
		@Override
		public Object onRetainNonConfigurationInstance() {
			LoadedList list = null;
			// Returns null for an empty or null list, so the next instance sees nothing retained
			// and fetches again.
			if(citysearchlist!=null && citysearchlist.size()>0){
				list = new LoadedList(citysearchlist);
			}
			return list;
		}
		
			@Override
		    public void onStart(){
		        super.onStart();
		        // Checked on every start, so returning to the screen offline shows the dialog
		        // again.
		        if(!Utils.isDataConnected(Waste.this)){
		     	   showDialog(0);
				}else{
				
					final int orientation = this.getResources().getConfiguration().orientation;
			        
			           
		               
			}
		
		        
		     }
			@Override
			  protected void onDestroy() {
			    super.onDestroy();
			    // Only a RUNNING task is cancelled, with interruption; a PENDING task is left
			    // alone.
			    if(mTask!=null && mTask.getStatus() == AsyncTask.Status.RUNNING){
		    		mTask.cancel(true);
		    	}
			    System.gc();
			  }
			@Override
			protected Dialog onCreateDialog(int id) {
				Dialog result=null;
				// Only id 0 builds a dialog; any other id returns null.
				switch (id) {
				case 0:
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("No Connection");
					builder.setIcon(R.drawable.alert_dialog_icon);
					builder
							.setMessage(R.string.toast_msg_for_no_net_connection);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Dismissing the no-connection notice closes the screen
									// instead of leaving an empty list.
									finish();
								}
							});
					result = builder.create();
					break;
				}
				return result;
			}
			/** Click listener that opens the detail screen of the featured listing */
			private class AddsClicked implements View.OnClickListener {
				/**
				 * A new list that holds the same map objects, so later structural changes to the
				 * caller's list do not move adv_position.
				 */
				ArrayList<HashMap<String,String>> citysearchlist;
				private int adv_position;

				AddsClicked(int adv_position,ArrayList<HashMap<String,String>> newlist) {
					this.adv_position = adv_position;
					citysearchlist = new ArrayList<HashMap<String,String>>(newlist.size());
					for(int i=0;i<newlist.size();i++){
						citysearchlist.add(newlist.get(i));
					}
				}

				public void onClick(View arg0) {
					GetResult gr = new GetResult();
					// Passes whatever GetResult returns as its city-search list to its detail list
					// before the detail screen opens.
					gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
					// Saved so the next onPostExecute can skip this listing when it picks a banner
					// entry.
					Reporter.setwasteLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
					Intent i = new Intent(Waste.this,
										CitySearchDetail.class);
							i.putExtra("id",citysearchlist.get(adv_position).get("listingId"));
							// The detail screen gets the banner's index as a string, not as an
							// int.
							i.putExtra("sel_id",String.valueOf(adv_position));
							i.putExtra("only_top_bottom_from_CS",true);
							i.putExtra("fromListView",false);
							startActivity(i);
				}
			}
		 /**
		  * Fetches featured listings off the main thread, then fills the banner and the GetResult
		  * lists on the main thread.
		  */
		 class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>>{

				@Override
				protected ArrayList<HashMap<String,String>> doInBackground(String... params) {
					ArrayList<HashMap<String,String>> citlist = new ArrayList<HashMap<String,String>>();
					// params[0] is the search keyword; it is concatenated into the URL with no
					// encoding.
					String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]
							+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					LoadFeaturedList lcs = new  LoadFeaturedList(city_url);
					// The result may be null or short; onPostExecute checks for both.
					citlist = lcs.okClickedForFeaturedTrue();
					return citlist;
				}
				
				protected void onPostExecute(ArrayList<HashMap<String,String>> result) {
					// More than one result is required, so that dropping the last-used listing
					// below still leaves at least one to show.
					if(result!=null && result.size()>1){
				    	
				        RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
				        rl.setVisibility(View.VISIBLE);
				        TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
				        citysearch_add.setVisibility(View.VISIBLE);
				        int advs_id = new Random().nextInt(result.size());
				        String listingId = Reporter.getwasteLastUsedListing();
						if(listingId != null && listingId.length()!=0){
							// If the random pick is the listing opened last, it is removed and the
							// pick is redrawn from the smaller list. For example, with 3 results
							// and index 1 matching, 2 remain and the new index is 0 or 1.
							if(listingId.equals(result.get(advs_id).get("listingId"))){
								result.remove(advs_id);
								advs_id = new Random().nextInt(result.size());
							}
						}
				        citysearch_add.setText(result.get(advs_id).get("name"));
				         if(citysearch_add.isShown()){	
				 			// The result list is passed after any removal, so advs_id matches the
				 			// list the listener holds.
				 			rl.setOnClickListener(new AddsClicked(advs_id,result));
				 		 } 
				         ArrayList<HashMap<String,String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
						 // Collects every other result in order as the "you may like" list,
						 // leaving out only the banner pick.
						 for(int i=0;i<result.size();i++){
							 if(i!=advs_id){
							 listforyoumaylike.add(result.get(i));
							 }
						 }
						 GetResult gr = new GetResult();
						 gr.setCitySearchOnlyTrueList(result);
					     gr.setForyoumaylikeList(listforyoumaylike);
					     // Stored last so onRetainNonConfigurationInstance can hand this list to
					     // the next instance.
					     citysearchlist = result;
					}
			     }
				}
	
	
	
}
