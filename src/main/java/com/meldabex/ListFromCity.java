/*
 * Shows a distance-sorted list of places loaded from a URL passed in the launching Intent, with
 * forward and back paging buttons and two randomly chosen featured slots above and below the list.
 * onCreate starts ListViewAsyncTask on the "urls" extra. The parsed result has its first two
 * entries marked featured removed and is then handed to upDateList, which installs a fresh
 * MyAdapter. The paging buttons build a lat/lon search URL from stored coordinates, the "type"
 * extra and the shared page counter, then run ListLoadMoreAsyncTask. The fields page, start and
 * end are written by the tasks' background threads and read on the main thread in onPostExecute
 * and the click handlers. Tapping a row or a featured slot opens CitySearchDetail, and onDestroy
 * dismisses the progress dialog and cancels running tasks.
 */
package com.meldabex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.ads.AdView;
import com.meldabex.beauty.ParserForBeautyAndSpa;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/** City Search List View **/
public class ListFromCity extends ListActivity{
	/**
	 * Read by onRetainNonConfigurationInstance, which builds a retained LoadDetail only when this
	 * list is non-empty.
	 */
	private ArrayList<HashMap<String, String>> mylist;
	
	private volatile Handler mHandler;
	/**
	 * Featured listings restored from a retained LoadDetail in loadCitySearch, used to refill the
	 * top and bottom slots.
	 */
	ArrayList<HashMap<String, String>>citysearchlist = new ArrayList<HashMap<String,String>>();
	private LayoutInflater mInflater;
	/**
	 * Static, so the typefaces are shared by every instance; each onCreate reloads them before any
	 * adapter row or featured slot uses them.
	 */
	private static Typeface myTypeface;
	private static Typeface myTypeface_bold;
	private AsyncTask<String, Void, ArrayList<HashMap<String,String>>> listTask;
	private boolean isErrorOccured = false;
	private ProgressDialog pd;
	private ImageButton moreButton;
	private ImageButton previousmoreButton;
	/**
	 * The list currently shown; its size before a parse becomes start, so start == end after a
	 * parse means the request added no rows.
	 */
	private ArrayList<HashMap<String, String>>orderByDistaceList = new ArrayList<HashMap<String, String>>();
	private MyAdapter adapter;
	/**
	 * Page number the next "more" request asks for; set to 2 after the initial load and raised by
	 * one each time a load-more parse adds rows.
	 */
	private int page;
	private int end;
	private	int start;
	private AsyncTask<String, Void, ArrayList<HashMap<String,String>>> nextLoadTask;
	/**
	 * upDateList passes every newly shown list to it through setCitySearchAllList.
	 */
	GetResult  gr;
	SharedPreferences pref_settings;
	/**
	 * Fonts are loaded before the list task starts because MyAdapter rows and featured slots apply
	 * them.
	 */
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.night_list);
        
        // Any exception from reading the extra or requesting the ad is caught and only logged, so
        // the list still loads.
        try{
        	String ad_name = getIntent().getStringExtra("ad_name");
        	((AdView)findViewById(R.id.ad)).requestAd(ad_name);
        	Utils.log(">> requested ad:"+ad_name);
        }catch(Exception e){
        	Utils.log(">> no ad name parameter");
        }
        // The load below still starts; the dialog's OK button finishes the activity.
        if (!Utils.isDataConnected(getApplicationContext())) {
			showDialog(0);
		}
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListFromCity.this, Index.class);
				// CLEAR_TOP removes the activities above an existing Index, and finish() also
				// drops this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
        	String title = getIntent().getStringExtra("title") ;
        	((TextView)findViewById(R.id.listheader)).setText(title);
       
        
		
			
		myTypeface = MyFonts.Helvetica(getApplicationContext());
		myTypeface_bold = MyFonts.HelveticaBold(getApplicationContext());
	
	/**Initial Load Listing*/
		String initial_url = getIntent().getStringExtra("urls");
		
		
				
		/**  List View  */
		 listTask=	new ListViewAsyncTask().execute(initial_url);
		 // Safe to create after the task starts: onPostExecute is delivered on the main thread, so
		 // it cannot run upDateList until onCreate has returned.
		 gr = new GetResult();

		 /**Next page Load**/
		 moreButton = (ImageButton)findViewById(R.id.loadmore);
			// Stays hidden until a loaded page holds at least 15 rows.
			moreButton.setVisibility(View.GONE);
		       
			moreButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	

		            	// Element 0 is used as latitude and element 1 as longitude in the query
		            	// below.
		            	String[] loc_array = getGPSForNYCOnly();
		            if(orderByDistaceList != null){
		            		start = orderByDistaceList.size();
		            	}else{

		            		start = 0;
		            	}
		            	String type = 	getIntent().getStringExtra("type");

		            	// Uses the current page value. After the initial load page is 2, so the
		            	// first press asks for page 2, and every load that adds rows raises it by
		            	// one.
		            	String url = "http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what="+type+"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&radius=5&" +

			            		"publisher="+ Reporter.PUBLISHER_ID+"&rpp=15&page="+page;
			      // Once the user has moved forward, stepping back becomes possible.
			      previousmoreButton.setVisibility(View.VISIBLE);
		            	nextLoadTask =new ListLoadMoreAsyncTask().execute(url);
		             }
		         });
			
			/** Previous loadMoreButton**/
			previousmoreButton = (ImageButton)findViewById(R.id.previousloadmore);
			previousmoreButton.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {	

			    	// page points one past the page on screen, so subtracting 2 gives the previous
			    	// page. Example: page 3 is shown, so page is 4 and the request asks for page
			    	// 2; if that load adds rows, page becomes 3.
			    	page = page -2;
			    	String[] loc_array = getGPSForNYCOnly();
			    	System.out.println("The page value is"+page);
			    	String type = 	getIntent().getStringExtra("type");
			    	
			    	String url = "http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty&what="+type+"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&radius=5&" +

				            		"publisher="+ Reporter.PUBLISHER_ID+"&rpp=15&page="+page;
			    	nextLoadTask =new ListLoadMoreAsyncTask().execute(url);
			    	
			    	// Checked right after the subtraction, before the task finishes. Example: page
			    	// 2 is shown, page becomes 1, and the button is hidden because page 1 is the
			    	// first page.
			    	if(page == 1){
			    		previousmoreButton.setVisibility(View.INVISIBLE);
			    	}
			    	
				}
				});
  
     
    }
	/**
	 * Stored coordinates come from the "twitprefs" private preferences through Utils.
	 */
	private String[] getGPSForNYCOnly() {
		return Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs",MODE_PRIVATE));
	}
	/**
	 * Replaces the whole adapter rather than notifying the old one, then scrolls to index and pads
	 * the list by 10 pixels at top and bottom.
	 */
	public void upDateList(ArrayList<HashMap<String, String>>newlist,int index){
	     	
			gr.setCitySearchAllList(newlist);
			adapter = new MyAdapter(ListFromCity.this, newlist);
		    
			getListView().setAdapter(adapter);
			getListView().setSelection(index);
			getListView().setPadding(0, 10, 0, 10);
		}
	 /**
	  * Returns null unless mylist has entries; loadCitySearch reads the result back with
	  * getLastNonConfigurationInstance.
	  */
	 @Override
		public Object onRetainNonConfigurationInstance() {
			LoadDetail list = null;
			if (null != mylist && mylist.size() > 0) {
				list = new LoadDetail(mylist,citysearchlist);
			}
			return list;
		}
	/**
	 * Connectivity is checked again on every start, so returning to the screen without a network
	 * shows the same finishing dialog.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		} else {
			final int orientation = getResources().getConfiguration().orientation;
		}

	}
	/**
	 * With no retained state, it hides both featured slots and fetches featured ads for a
	 * category. The first call uses category 0 and sets the tracker; later calls step to the next
	 * index that Reporter returns and store it. With retained state, it fills the slots from the
	 * retained list instead.
	 */
	private void loadCitySearch(){
		
		LoadDetail list = (LoadDetail) getLastNonConfigurationInstance();
		if (list == null) {
			RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.toplist);
			rlTop.setVisibility(View.GONE);
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
			rl.setVisibility(View.GONE);
			String whatValue;
			if(Reporter.getbeautyListViewCityTracker() == 0){
				
				   int presentCategoryIndex = 0;
				  whatValue = Reporter.K_BEAUTYSPA[presentCategoryIndex];
        		  Reporter.setbeautyListViewCityTracker(1);
        		  
			}else{
        		 int getIndex = Reporter.getbeautyListViewNextIndex(Reporter.getbeautyListViewPresentIndex());
        		 whatValue = Reporter.K_BEAUTYSPA[getIndex];
        		 Reporter.setbeautyListViewPresentIndex(getIndex);
			}
			
		   mTask =  new CitySearchAsyncTask().execute(whatValue);

		} else {

			citysearchlist =  list.citylist;
			if(citysearchlist != null && citysearchlist.size() !=0){
				
					
				// Example with 5 entries: the top slot takes a random index from 0 to 4, that
				// entry is removed, and the bottom slot picks from the 4 that remain, so the two
				// slots never show the same entry.
				if(citysearchlist.size() >3){
					RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.toplist);
			          
					Random rand_top = new Random();
					int citySearch_top_adv_id = (int)rand_top.nextInt(citysearchlist.size());
					
			          rlTop.setVisibility(View.VISIBLE);
			          TextView nametop = (TextView) findViewById(R.id.nametop);
					  nametop.setText(citysearchlist.get((int)citySearch_top_adv_id).get("name"));
					  nametop.setTypeface(myTypeface_bold);
					  TextView addtop = (TextView) findViewById(R.id.addtop);
					   addtop.setTypeface(myTypeface);
					   addtop.setText(citysearchlist.get(citySearch_top_adv_id).get("street"));
					   TextView disttop = (TextView) findViewById(R.id.disttop);
					   disttop.setText("Featured");
					   disttop.setTypeface(myTypeface);
					   // The listener copies the list before the removal below, so its saved index
					   // still points at the top entry.
					   rlTop.setOnClickListener(new TopListClickListener(citysearchlist, citySearch_top_adv_id));
					    citysearchlist.remove(citySearch_top_adv_id);
					    RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
				        
						   Random rand_bottom = new Random();
						   int citySearch_bottom_adv_id = (int)rand_bottom.nextInt(citysearchlist.size());
						   rlBottom.setVisibility(View.VISIBLE);
						   TextView namebottom = (TextView) findViewById(R.id.namebottom);
						   namebottom.setText(citysearchlist.get(citySearch_bottom_adv_id).get("name"));
						   rlBottom.setOnClickListener(new BottomListClickListener(citysearchlist, citySearch_bottom_adv_id));
						   ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
						   // Everything left except the bottom pick goes into the "you may like"
						   // list.
						   for(int i=0;i<citysearchlist.size();i++){
							   if(i != citySearch_bottom_adv_id){
								   listforyoumaylike.add(citysearchlist.get(i));
							   }
						   }
						   GetResult	gr = new GetResult();
						   gr.setCitySearchOnlyTrueList(citysearchlist);
						   gr.setForyoumaylikeList(listforyoumaylike);
					   
				}
				
				else if(citysearchlist.size() >1){
					   RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
				        
					   Random rand_bottom = new Random();
					   int citySearch_bottom_adv_id = (int)rand_bottom.nextInt(citysearchlist.size());
					   rlBottom.setVisibility(View.VISIBLE);
					   TextView namebottom = (TextView) findViewById(R.id.namebottom);
					   namebottom.setText(citysearchlist.get(citySearch_bottom_adv_id).get("name"));
					   rlBottom.setOnClickListener(new BottomListClickListener(citysearchlist, citySearch_bottom_adv_id));
					   ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					   for(int i=0;i<citysearchlist.size();i++){
						   if(i != citySearch_bottom_adv_id){
							   listforyoumaylike.add(citysearchlist.get(i));
						   }
					   }
					   GetResult	gr = new GetResult();
					   gr.setCitySearchOnlyTrueList(citysearchlist);
					   gr.setForyoumaylikeList(listforyoumaylike);
				}
				
			}
		        
		}
		
		
	}
	/**
	 * Kept so onDestroy can cancel the featured-ads request.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String,String>>> mTask;
	/**
	 * Fetches featured ads for one category in the background, then fills the top and bottom
	 * featured slots on the main thread while avoiding the listing last tapped in each slot.
	 */
	class CitySearchAsyncTask  extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>>{


		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
           
			ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String,String>>();

			// params[0] is the category value chosen in loadCitySearch; the location is fixed to
			// New York.
			String     city_url   =	"http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			citysearchlist = lcs.okClickedForFeaturedTrue();
			return citysearchlist;
		}
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// A null result leaves both slots as they were.
			if(result != null){

				// Slots are filled only when more than 3 results arrive, so both picks always have
				// an entry to choose from.
				if(result.size() > 3){
					RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.toplist);
					rlTop.setVisibility(View.VISIBLE);
					TextView nametop = (TextView) findViewById(R.id.nametop);
					nametop.setVisibility(View.VISIBLE);
					Random rand_top = new Random();
					int top_adv_id = (int)rand_top.nextInt(result.size());
					String listingId = Reporter.getbeautytopListViewLastUsedListing();

					
					// If the random pick is the listing last opened from the top slot, that entry
					// is dropped and one new pick is made from the rest. Example: 4 results, pick
					// 2 matches, so it is removed and the new pick is from 0 to 2.
					if(listingId != null && listingId.length() !=0){

						if(listingId.equals(result.get(top_adv_id).get("listingId"))){
							result.remove(top_adv_id);
							
							top_adv_id = (int)rand_top.nextInt(result.size());

						}
					}

					   nametop.setText(result.get(top_adv_id).get("name"));
					   nametop.setTypeface(myTypeface_bold);
					   TextView addtop = (TextView) findViewById(R.id.addtop);
					   addtop.setTypeface(myTypeface);
					   addtop.setText(result.get(top_adv_id).get("street"));
					   TextView disttop = (TextView) findViewById(R.id.disttop);
					   disttop.setText("Featured");
					   disttop.setTypeface(myTypeface);
					   // The listener copies result now, before the top entry is removed below.
					   rlTop.setOnClickListener(new TopListClickListener(result, top_adv_id));
				
				        RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
				        
				        rlBottom.setVisibility(View.VISIBLE);
						   TextView namebottom = (TextView) findViewById(R.id.namebottom);
						   // Removing the top entry keeps the bottom slot from repeating it. With
						   // the minimum of 4 results and both avoidance removals, 1 entry is
						   // still left for nextInt.
						   result.remove(top_adv_id);
						   Random rand_bottom = new Random();
						   int C_bottom_adv_id = (int)rand_bottom.nextInt(result.size());	
							String listingIdBOTTOM = Reporter.getbeautyListViewLastUsedListing();

							
							if(listingIdBOTTOM != null && listingIdBOTTOM.length() !=0){

								if(listingIdBOTTOM.equals(result.get(C_bottom_adv_id).get("listingId"))){
									result.remove(C_bottom_adv_id);
									
									C_bottom_adv_id = (int)rand_bottom.nextInt(result.size());

								}
							}
							   namebottom.setText(result.get(C_bottom_adv_id).get("name"));
						   rlBottom.setOnClickListener(new BottomListClickListener(result, C_bottom_adv_id));
						   ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
						   // The "you may like" list holds every remaining result except the
						   // bottom pick.
						   for(int i=0;i<result.size();i++){
							   if(i != C_bottom_adv_id){
								   listforyoumaylike.add(result.get(i));
							   }
						   }
						   // A new GetResult is used here to publish the lists for the detail
						   // screen and the click listeners.
						   GetResult	gr = new GetResult();
						   gr.setCitySearchOnlyTrueList(result);
						   gr.setForyoumaylikeList(listforyoumaylike);
					   
					   
				}
				
		          
			}
		}
	}
	
	/**
	 * Runs the first load from the Intent URL behind a progress dialog, then removes featured
	 * entries and decides the paging buttons.
	 */
	class ListViewAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>>{

		@Override
		protected void onPreExecute() {
			// A fresh list makes start equal 0 for this load.
			orderByDistaceList = new ArrayList<HashMap<String,String>>();
			 pd = null;
			 pd = new ProgressDialog(ListFromCity.this);
			 pd.setTitle("Please Wait ...");
		     pd.setMessage("Loading..");
		     pd.setIndeterminate(true);
		     pd.show();
		}
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {

			if(orderByDistaceList != null){
				start = orderByDistaceList.size();
			}else{

				start = 0;
			}
			// Sets up the next "more" press to request the second page.
			page = 2;
			  String[]parseMain = new String[]{"featured","name","distance","distance","street"};
			   // The parser receives the keys to read, two element names and the list to fill;
			   // getParseResult returns the filled list.
			   ParserForBeautyAndSpa serviceParser = new ParserForBeautyAndSpa(parseMain, "location", "results", orderByDistaceList);
			   try {
				// A MalformedURLException is swallowed, so the empty list is returned and
				// onPostExecute shows the no-results toast and finishes.
				serviceParser.startParsingString(getApplicationContext(), new URL(params[0]));
				System.out.println("url =" +params[0]);
				orderByDistaceList = serviceParser.getParseResult();
				end = orderByDistaceList.size();
				
			} catch (MalformedURLException e) {
			}
			return orderByDistaceList;
		}
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if(pd!=null){
				pd.dismiss();
			}
			// Collects the indices of at most the first two entries whose "featured" value is
			// "true".
			int i =0, counter = 0;
			ArrayList<Integer> all_true_types = new ArrayList<Integer>();
			for(i=0;i<orderByDistaceList.size();i++){
				if(counter<2){
					if(orderByDistaceList.get(i).get("featured").equals("true")){
						counter = counter+1;
						
						all_true_types.add(i); 
					}
				}
				
			}
					
			for(i=0;i<all_true_types.size();i++){
				
				// Each earlier removal shifts later rows left by one, hence the minus i. Example:
				// featured at 1 and 4 removes index 1, then index 3, which was originally 4.
				orderByDistaceList.remove(all_true_types.get(i) - i);
				
		
			}
				// start and end count rows before the featured removal, while the 15-row test
				// counts rows after it. Example: 17 parsed with 2 featured leaves 15, so "more" is
				// shown.
				if(start == end && orderByDistaceList.size()!=0){
					moreButton.setVisibility(View.INVISIBLE);
					Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
					}else
						if(orderByDistaceList.size() >=15 && orderByDistaceList.size() !=0){
				moreButton.setVisibility(View.VISIBLE);
			
				}else{
					RelativeLayout rl = (RelativeLayout) findViewById(R.id.b_load);
					rl.setVisibility(View.GONE);
					moreButton.setVisibility(View.INVISIBLE);
				}
		
			// An empty list ends the screen with a toast; otherwise the list is shown from the
			// first row.
			if(orderByDistaceList.size() ==0){
				Toast.makeText(ListFromCity.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();
			}else{
				upDateList(orderByDistaceList,0);
				
			}

			}
		
	}
	/**
	 * Dismissing the dialog keeps its window from outliving the activity. Cancelling a running
	 * task means AsyncTask calls onCancelled instead of onPostExecute, so no view updates reach
	 * the destroyed screen. Tasks that are still pending are not cancelled here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(pd!=null){
			pd.dismiss();
			pd=null;
		}
		
		if(mTask !=null && mTask.getStatus() == AsyncTask.Status.RUNNING){
			mTask.cancel(true);
		}
		
		if(listTask !=null && listTask.getStatus() == AsyncTask.Status.RUNNING){
			listTask.cancel(true);
		}
		if(nextLoadTask !=null && nextLoadTask.getStatus() == AsyncTask.Status.RUNNING){
			nextLoadTask.cancel(true);
		}
		
		System.gc();
		
	}
	
	/**
	 * Holder returned from onRetainNonConfigurationInstance so the lists survive a configuration
	 * change.
	 */
	private static class LoadDetail {
		  private ArrayList<HashMap<String,String>> detailList = new ArrayList<HashMap<String,String>>();
		  private ArrayList<HashMap<String,String>> citylist = new ArrayList<HashMap<String,String>>();;
		    public LoadDetail(ArrayList<HashMap<String,String>> detail, ArrayList<HashMap<String,String>> city) {
		      detailList = detail;
		      citylist =city;
		    }
		  }

	/**
	 * Only id 0 builds a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					});
			result = builder.create();
			break;
		}
		return result;
	}
	
	/**
	 * Copies the list in its constructor so later removals from the caller's list do not shift the
	 * saved position; the map entries themselves are shared.
	 */
	private class TopListClickListener implements View.OnClickListener {
		private ArrayList<HashMap<String, String>> citysearchlist; 
		private int adv_position;
		TopListClickListener(ArrayList<HashMap<String, String>> newlist, int adv_position){
			this.adv_position = adv_position;
			
			citysearchlist = new ArrayList<HashMap<String,String>>(newlist.size());
			for(int i=0;i<newlist.size();i++){
				citysearchlist.add(newlist.get(i));
			}
		}	
		@Override
		public void onClick(View v) {
			GetResult gr = new GetResult();
			// Hands the detail screen whatever featured list GetResult currently holds.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(ListFromCity.this,CitySearchDetail.class);
			// Recording the listing id lets the next featured fetch avoid showing the same top
			// entry.
			Reporter.setbeautytopListViewLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position) );
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}
/**
 * Same as TopListClickListener, but records the id under the bottom slot's last-used listing,
 * which the bottom pick checks.
 */
private class BottomListClickListener implements View.OnClickListener {
		
		
	private ArrayList<HashMap<String, String>> citysearchlist; 
		private int adv_position;
		BottomListClickListener(ArrayList<HashMap<String, String>> newlist, int adv_position) {
			this.adv_position = adv_position;
			citysearchlist = new ArrayList<HashMap<String,String>>(newlist.size());
			for(int i=0;i<newlist.size();i++){
				citysearchlist.add(newlist.get(i));
			}
		}	
		@Override
		public void onClick(View v) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(ListFromCity.this,CitySearchDetail.class);
			
			Reporter.setbeautyListViewLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
		
			i.putExtra("sel_id", String.valueOf(adv_position) );
			i.putExtra("fromListView", false);
			startActivity(i);	
			
		}
	}
	/**
	 * Binds name, street and distance from each map to a row; the constructor also sets the
	 * activity's mInflater.
	 */
	private class MyAdapter extends BaseAdapter {
		Context ctx;
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}
		public boolean isEnabled(int position) {
			return true;
		}
		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}
		/**
		 * Row ids are simply positions, so they change whenever the list is replaced.
		 */
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			
			TextView title;
			TextView name;
			TextView star;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag, and attaches a new click listener on
		 * every bind so the position always matches the row's current data.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_citysearch, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TRAIN_CELL);
				
				holder.title = (TextView) convertView.findViewById(R.id.FROM_CELL);
				holder.star = (TextView) convertView.findViewById(R.id.TO_CELL);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(elements.get(position).get("name"));
			holder.name.setTypeface(myTypeface_bold);
			holder.title.setText(elements.get(position).get("street"));
			holder.title.setTypeface(myTypeface);
			
			holder.star.setText(elements.get(position).get("distance"));
			holder.star.setTypeface(myTypeface);
			convertView.setOnClickListener(new OnItemClickListener(position, elements));
			return convertView;
		}
		/**
		 *  Implementing the selection listener on list Items Based on their row position.
		 *  This List item on click Listener is not implemented based on default on click listener.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			ArrayList<HashMap<String, String>> list; 
			OnItemClickListener(int position, ArrayList<HashMap<String, String>> elements) {
				mPosition = position;
				this.list = elements;
			}
			/**
			 * Passes the whole shown list to GetResult and sends the row's "id" value, unlike the
			 * featured slots, which send "listingId" and set fromListView to false.
			 */
			@Override
			public void onClick(View v) {
				GetResult gr = new GetResult();
				gr.setCityDetailList(list);
				Intent i = new Intent(ListFromCity.this,CitySearchDetail.class);
				i.putExtra("id", list.get(mPosition).get("id"));
				i.putExtra("name", list.get(mPosition).get("name"));
				i.putExtra("sel_id", String.valueOf(mPosition) );
				i.putExtra("fromListView", true);
				startActivity(i);
			}
		}
	}

	/**
	 * Loads one page for the more and previous buttons. It has its own orderByDistaceList field,
	 * so each parse starts from an empty list and the result replaces the shown rows rather than
	 * extending them.
	 */
	class ListLoadMoreAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>>{

		ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String,String>>();
		private int index;
		@Override
		protected void onPreExecute() {
			
			pd = null;
			pd = new ProgressDialog(ListFromCity.this);
		     pd.setMessage("Loading..");
		     pd.setIndeterminate(true);
		     pd.show();
			
		}
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			try {
				 index  =  orderByDistaceList.size()-1 ;

				 if(orderByDistaceList != null){
						start = orderByDistaceList.size();
					}else{

						start = 0;
					}
				String[]parseMain = new String[]{"featured","name","distance","distance","street"};
				    ParserForBeautyAndSpa serviceParser = new ParserForBeautyAndSpa(parseMain, "location", "results", orderByDistaceList);
				  serviceParser.startParsingString(getApplicationContext(), new URL(params[0]));
				  orderByDistaceList = serviceParser.getParseResult();
				  end = orderByDistaceList.size();
				
				  // page advances only when rows arrived. Example: a request for page 2 that
				  // returns 15 rows sets page to 3.
				  if(end > start){
					  page = page +1;
				  }
				
			} catch (MalformedURLException e) {
			}
			return orderByDistaceList;
		}
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if(pd!=null){
				pd.dismiss();
			}
			ArrayList<Integer> all_true_types = new ArrayList<Integer>();
			int i =0, counter = 0; 
			for(i=0;i<orderByDistaceList.size();i++){
				if(counter<2){
					if(orderByDistaceList.get(i).get("featured").equals("true")){
						counter = counter+1;
						
						all_true_types.add(i); 
					}
				}
				
			}
					
			for(i=0;i<all_true_types.size();i++){
				
				orderByDistaceList.remove(all_true_types.get(i) - i);
				
		
			}
			
				// start == end means the page was empty. Then the load bar and "more" are hidden;
				// 15 or more rows show "more"; fewer rows show "previous" and hide "more".
				if(start == end){
					RelativeLayout rl =	(RelativeLayout) findViewById(R.id.b_load);
					rl.setVisibility(View.GONE);
					
				
					moreButton.setVisibility(View.INVISIBLE);
					Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
					}else
						if(orderByDistaceList.size() >=15 && orderByDistaceList.size() !=0){
				moreButton.setVisibility(View.VISIBLE);
			
				}else{
					
					previousmoreButton.setVisibility(View.VISIBLE);
					moreButton.setVisibility(View.INVISIBLE);
				}
		
			Log.v("size", ""+orderByDistaceList.size());
			// An empty page leaves the previously shown rows in place.
			if(start != end){
				upDateList(orderByDistaceList,index);
			}
	}	
	}
}
