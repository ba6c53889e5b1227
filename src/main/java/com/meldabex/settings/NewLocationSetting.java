/*
 * Lets the user choose how the app's location is set, and carries out the "current location"
 * choice itself. Four of the five list rows open other screens. The first registers a location
 * listener, waits half a second on a timer, then passes the fix, the last known location or a
 * fixed default through main-thread handlers to saveLocation. saveLocation looks the coordinates
 * up on a nearby-place web service on a worker thread. It writes lat, long, city and state to the
 * "twitprefs" preferences and inserts or updates the matching row in the local database.
 * Separately, each onStart with a data connection fetches listings for a rotating category and
 * shows one at random in the bottom bar, which opens its detail screen.
 */
package com.meldabex.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.favorites.Favorite;
import com.meldabex.gps.MyLocation;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are shared across threads: myloc is written by listener callbacks and read on the Timer
 * thread, and the preference fields are rewritten on saveLocation's worker thread.
 */
public class NewLocationSetting extends ListActivity{

	/**
	 * Both refer to the private "twitprefs" preferences; saveLocation and the no-fix path in
	 * myhandle2 reassign them before writing the keys lat, long, city, state and activate.
	 */
	SharedPreferences.Editor editor;
	SharedPreferences settings;
	Timer timer1;
	boolean islocationparsed;
	MyLocation mynew_loc;
	/**
	 * Row key returned by checkLocation; -1 means no stored row matches the coordinates, so
	 * saveLocation inserts a new row instead of updating one.
	 */
	int pk_for_record_in_db;
	DatabaseHelper myDbHelper;
	ArrayList<HashMap<String,String>> mynewslist = new ArrayList<HashMap<String,String>>();
	boolean isupdated = false;
	ArrayList<HashMap<String,String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	ProgressDialog pd1;
	LocationManager lm = null;
	/**
	 * Holds the first fix either listener delivers; it stays null if no fix arrives before
	 * GetLocation runs.
	 */
	Location myloc = null;
	volatile Thread getLocationThread;
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
    /**
     * The only id onCreateDialog builds a dialog for.
     */
    static final int NO_CONNECTION_DIALOG = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_element_list_for_listactivity);
		myDbHelper = new DatabaseHelper(NewLocationSetting.this);
		// If creating the database fails the activity is asked to finish, but the rest of onCreate
		// still runs in this call.
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {		
			finish();
		}
		
		/**
		 * Lock the orientation to portrait on 160 dpi (medium density) screens
		 */

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if(displaymetrics.densityDpi == 160){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		FlurryAgent.onEvent("Location.Setting");
		((TextView)findViewById(R.id.listheader)).setText("Location");
		// Kept in a field so the item click listener can read each row's splitnumber by position;
		// the adapter displays only the "like" text.
		mynewslist = getArrayList();
		SimpleAdapter mSchedule = new SimpleAdapter(this, mynewslist, R.layout.smaller_height_row,
				new String[] {"like"}, new int[] {R.id.tone});
		getListView().setAdapter(mSchedule);
		settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		editor = settings.edit();
		
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				Intent i = new Intent(NewLocationSetting.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The == test compares references; it matches because the stored values are these
				// same string literals from getArrayList, so they must stay literals there.
				if (mynewslist.get(position).get("splitnumber") == "1") {
					getCurentLocation();
				} else if (mynewslist.get(position).get("splitnumber") == "2") {
					startActivity(new Intent(NewLocationSetting.this,GetByAddress.class));
				} else if (mynewslist.get(position).get("splitnumber") == "3") {
					startActivity(new Intent(NewLocationSetting.this,AddMyPlaceList.class));
				} else if (mynewslist.get(position).get("splitnumber") == "4") {
				    Intent i = new Intent(NewLocationSetting.this,Favorite.class);
				    i.putExtra("fromLocation", true);
					startActivity(i);
				} else if (mynewslist.get(position).get("splitnumber") == "5") {
					startActivity(new Intent(NewLocationSetting.this,RecentLocation.class));
				}
			}
		});
	}
	
	/*******************************My Present Location ************************** **/

	android.os.Handler myhandle = new android.os.Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Rebuilds the array saveLocation expects, latitude at index 0 and longitude at 1,
			// from the keys GetLocation wrote. The handler is created with the activity on the
			// main thread, so this runs on the UI thread.
			String mylatlot[] = {msg.getData().getString("lat"),msg.getData().getString("lag")};
			saveLocation(mylatlot);		
		}			
	};
	
	/**
	 * Starts a one-shot location attempt: one listener, a 500 ms timer and a progress dialog that
	 * GetLocation dismisses.
	 */
	public void getCurentLocation() {
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    boolean gps_enabled = false;
	    boolean network_enabled = false;
	    try{
	    	gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    }catch(Exception ex){}
	    try{
	    	network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    }catch(Exception ex){}
	    // With neither provider enabled there is nothing to wait for, so the screen closes after
	    // the toast.
	    if(!gps_enabled && !network_enabled){
	    	Toast.makeText(this, "Please enable GPS and try again ",Toast.LENGTH_SHORT).show();
	    	finish();
	    } else {
	        // The network provider is checked first, so when both are on only the network listener
	        // is registered.
	        if (network_enabled) {
	            // Zero minimum time and distance ask for updates as soon as possible; the listener
	            // unregisters itself after the first one.
	            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
	                    locationListenerNetwork);
	        } else if (gps_enabled) {
	            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
	                    locationListenerGps);
	        }
	        
	        timer1 = new Timer();
	        // GetLocation fires once after 500 ms; if no fix has arrived by then, the last-known
	        // or default path in myhandle2 is used.
	        timer1.schedule(new GetLocation(), 500);
	    	pd1 = null;
	        pd1 = new ProgressDialog(this);
	        pd1.setTitle("Please Wait ..."); 
	        pd1.setMessage("GPS Trying to determine your location..."); 
	        pd1.setIndeterminate(true); 
	        pd1.show(); 
	    }
	}
	
	LocationListener locationListenerGps = new LocationListener() {
		// Keeps only the first fix: it stores it and removes both listeners, so later updates
		// cannot overwrite myloc.
		public void onLocationChanged(Location location) {
			myloc = location;
	        if(locationListenerGps != null )
	        	lm.removeUpdates(locationListenerGps);
	        if(locationListenerNetwork != null)
	        	lm.removeUpdates(locationListenerNetwork);
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	LocationListener locationListenerNetwork = new LocationListener() {
		// Same behaviour as the GPS listener, so whichever provider answers first ends all
		// updates.
		public void onLocationChanged(Location location) {
			myloc = location;
	        if(locationListenerNetwork != null)
	        	lm.removeUpdates(locationListenerNetwork);
	        if(locationListenerGps != null )
	        	lm.removeUpdates(locationListenerGps);
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	/**
	 * Runs on the Timer's thread and hands the outcome to the main-thread handlers: myhandle when
	 * a fix arrived, myhandle2 otherwise.
	 */
	class GetLocation extends TimerTask{
		@Override
		public void run() {
			 if(pd1 != null){
		    	pd1.dismiss();
	       }
			if (myloc != null) {
				// Coordinates travel as decimal strings, e.g. a latitude of 40.5 becomes "40.5"
				// and is later put into the lookup URL as is.
				String mylat = String.valueOf(myloc.getLatitude());
				String mylag = String.valueOf(myloc.getLongitude());
				Message msg = Message.obtain();
				Bundle bn = new Bundle();
				bn.putString("lat", mylat);
				bn.putString("lag", mylag);
				msg.setData(bn);
				myhandle.sendMessage(msg);		
			} else {
				Message msg = Message.obtain();
				Bundle bn = new Bundle();
				bn.putString("lat", "Test hi");
				msg.setData(bn);
				myhandle2.sendMessage(msg);
			}
		} 
	}
	
	android.os.Handler myhandle2 = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			// Falls back to last-known locations, network before GPS, matching the provider order
			// used in getCurentLocation.
			if (lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
				Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				String[] mylatlot = { String.valueOf(loc.getLatitude()),String.valueOf(loc.getLongitude()) }; 			
				saveLocation(mylatlot);
			}
			else if(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!= null){
				Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				String[] mylatlot = { String.valueOf(loc.getLatitude()),String.valueOf(loc.getLongitude()) }; 			
				saveLocation(mylatlot);
			}else{

				//New York Latitude & Longitude 
				String[] mylatlot = { "40.759011","-73.989876"}; 			
				//0 Latitude, 1 Longitude
				settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
				editor = settings.edit();
				// The default is written straight to preferences, not through saveLocation, so no
				// web lookup is made and no database row is stored for it.
				editor.putString("lat", mylatlot[0]);
				editor.putString("long", mylatlot[1]);
				editor.putString("city", "NY");
				editor.putString("state", "US");
				editor.putBoolean("activate", false);
				editor.commit();				
				
				// Scold the user for being indoor
				AlertDialog.Builder builder = new AlertDialog.Builder(NewLocationSetting.this);
				builder.setTitle("Are you indoors ?");
				builder.setIcon(R.drawable.alert_dialog_icon);
				builder.setMessage("For GPS to work you must be outdoors,with a view of sky.GPS cannot record your location we asume that you are at NewYork now.To change your location we advice you to enter your location manually");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int whichButton) {
						dialog.cancel();
						// Closing the dialog also closes this screen so the user returns to choose
						// another method.
						finish();
					}
				});
				builder.show();
			}

		}
	};
	
	/*******************************My Present Location saving ************************** **/
	
	public void saveLocation(final String latTemp[])
	{
		// saveLocation returns at once; all network and database work happens on the new thread
		// started below.
		isupdated = false;
		// The nearby-place request and the saving run on a thread, off the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {	
					// The coordinates go into the query unchanged; the connect timeout is 5000 ms.
					URL mTextPay1 = new URL("http://ws.geonames.org/findNearbyPlaceName?lat="+latTemp[0]+"&lng="+latTemp[1]);
					URLConnection tp = mTextPay1.openConnection();
					tp.setConnectTimeout(5000);
					InputStream mIncomingTweets = tp.getInputStream();
					String myinputdata = Utils.convertStreamToString(mIncomingTweets);
					String myCity = null;
					String myState = null;
					String myLatitude = null;
					String myLongitude = null;
					if(myinputdata.contains("<name>")){
						// Takes the text between the first opening and closing tag; e.g. for
						// "<name>Paris</name>" the start is indexOf("<name>") plus the 6-character
						// tag length. Each value stays null when its opening tag is absent.
						myCity = myinputdata.substring(myinputdata.indexOf("<name>")+6, myinputdata.indexOf("</name>"));
					}
					if(myinputdata.contains("<countryName>")){
						myState = myinputdata.substring(myinputdata.indexOf("<countryName>")+13, myinputdata.indexOf("</countryName>"));
					}
					if(myinputdata.contains("<lat>")){
						myLatitude = myinputdata.substring(myinputdata.indexOf("<lat>")+5, myinputdata.indexOf("</lat>"));
					}
					if(myinputdata.contains("<lng>")){
						myLongitude = myinputdata.substring(myinputdata.indexOf("<lng>")+5, myinputdata.indexOf("</lng>"));
					}

					// The coordinates saved are those the service returns for the nearest place,
					// not the raw fix, and any missing field is stored as null.
					settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
					editor = settings.edit();
					editor.putString("lat", myLatitude);
					editor.putString("long", myLongitude);
					editor.putString("city", myCity);
					editor.putString("state",  myState);
					editor.putBoolean("activate", false);
					editor.commit();
			
					// Toasts must be shown on the UI thread, and this code runs on the worker
					// thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Your location has been changed", Toast.LENGTH_LONG).show();
						}
					});
		            // A failed lookup is swallowed here, so the insert-or-update step below still
		            // runs with whatever pk_for_record_in_db holds.
		            try{
					 	myDbHelper.openDataBase();
					 	pk_for_record_in_db = myDbHelper.checkLocation(myLatitude,myLongitude);
						myDbHelper.close();
				  	}catch(Exception e){
				   		myDbHelper.close();
				  	}
			
					// -1 from checkLocation means no row matches these coordinates, so a new one
					// is added; otherwise the found row is overwritten.
					if(pk_for_record_in_db == -1 ){
						myDbHelper.openDataBase();
						myDbHelper.addLocation(myCity,myState,myLatitude,myLongitude);
						myDbHelper.close();
					}else{
						// updateLocation takes a long row id, so the int key is widened.
						long rowid = new Integer(pk_for_record_in_db).longValue();
						myDbHelper.openDataBase();
						myDbHelper.updateLocation(rowid,myCity,myState,myLatitude,myLongitude);
						myDbHelper.close();
					}			 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**********************ArrayList Setting**************************/
	
	public ArrayList<HashMap<String,String>> getArrayList(){
		// Builds the five menu rows in display order; "like" is the label shown and "splitnumber"
		// is the tag the click listener matches on.
		ArrayList<HashMap<String,String>> newslist = new ArrayList<HashMap<String,String>>(); 
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("like", "Use My Current Location");
		map.put("splitnumber", "1");
		newslist.add(map);
		HashMap<String, String> map1 = new HashMap<String,String>();
		map1.put("like", "Use An Address");
		map1.put("splitnumber", "2");
		newslist.add(map1);
		HashMap<String, String> map2 = new HashMap<String,String>();
		map2.put("like", "Use From My Places");
		map2.put("splitnumber", "3");
		newslist.add(map2);	
		HashMap<String, String> map3 = new HashMap<String,String>();
		map3.put("like", "Use From My Favorites");
		map3.put("splitnumber", "4");
		newslist.add(map3);	
		HashMap<String, String> map4 = new HashMap<String,String>();
		map4.put("like", "Recent Locations");
		map4.put("splitnumber", "5");
		newslist.add(map4);	
		return newslist;
	}
	
	@Override
    public void onStart() {
		super.onStart();
		
		// Without a data connection only the dialog is shown, and its OK button closes the screen.
		if(!Utils.isDataConnected(NewLocationSetting.this))
			showDialog(NO_CONNECTION_DIALOG);
		else{
			((RelativeLayout)findViewById(R.id.bottomlist)).setVisibility(View.GONE);
			String whatValue;
			// Rotates the listing category: the first use takes element 0 and sets the tracker,
			// later uses advance from the stored index via getsettingsNextIndex and save the new
			// index.
			if(Reporter.getsettingsCityTracker() == 0) {
				whatValue = Reporter.K_DINING[0]; //Starting from Zero
				Reporter.setsettingsCityTracker(1); //Marking that CityTracker has been used
			}else{
				int i = Reporter.getsettingsPresentIndex(); //Present Index
				i = Reporter.getsettingsNextIndex(i); //Next Index
				whatValue = Reporter.K_DINING[i]; // Index value for categories
				Reporter.setsettingsPresentIndex(i); //Present Index changed
			}
			// The task is kept so onDestroy can cancel it if still running.
			mTask = new CitySearchAsyncTask().execute(new String[]{whatValue});
		}			
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Releases everything getCurentLocation and onStart may have started: the dialog, the
		// timer, both listeners and the running task.
		if(pd1 != null)
			pd1.dismiss();
		pd1 = null;
		if(timer1!=null)
			timer1.cancel();
		if(lm != null) {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
			lm = null;
		}
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
            mTask.cancel(true);
        System.gc();
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		// Any id other than NO_CONNECTION_DIALOG yields null.
		switch(id) {
		case NO_CONNECTION_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int whichButton) {
					finish();
				}
			});
			result = builder.create();
			break;
		}
		return result;	
	}
	
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
	 
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			ArrayList<HashMap<String, String>> cityDetailList = new ArrayList<HashMap<String, String>>();
			// The category goes into the query as given and the location part is fixed;
			// LoadFeaturedList fetches and parses the response on this background thread.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=" + params[0] + 
								"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			cityDetailList = lcs.okClickedForFeaturedTrue();			
			return cityDetailList;
		}
			
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
        	if(result != null){
        		// More than one result is required so that one is left if the random pick repeats
        		// the last shown listing and is removed.
        		if(result.size() > 1){
        			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
        			rl.setVisibility(View.VISIBLE);
        			TextView citysearch_add  = (TextView) findViewById(R.id.namebottom);
        			citysearch_add.setVisibility(View.VISIBLE);
        			int advs_id = new Random().nextInt(result.size()); 
        	    	String listingId = Reporter.getsettingsLastUsedListing();
        	    	//In case the last used entry are same as present then we reset the random value
        	    	if(listingId != null && listingId.length() != 0 && listingId.equals(result.get(advs_id).get("listingId"))){
        	    		result.remove(advs_id);
        	    		advs_id = new Random().nextInt(result.size()); 
        	    	}
        	    	// Remembers the shown listing so the next run can avoid repeating it.
        	    	Reporter.setsettingsLastUsedListing(result.get(advs_id).get("listingId"));
        			citysearch_add.setText(result.get(advs_id).get("name"));
        	    	if(citysearch_add.isShown())
        	    		rl.setOnClickListener(new AddsClicked(advs_id,result));
	        	    //Remove the advertisement shown
        	    	ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
        	    	// Collects every result except the one shown, for the "you may like" list.
        	    	for(int i = 0; i < result.size(); i ++){
        	    		if(i != advs_id)
        	    			listforyoumaylike.add(result.get(i));
        	    	}
        	    	GetResult gr = new GetResult();
        	    	// Both lists are handed to GetResult; the stored full list no longer contains
        	    	// a removed repeat.
        	    	gr.setCitySearchOnlyTrueList(result);
        	    	gr.setForyoumaylikeList(listforyoumaylike);
        	    	citysearchlist = result;
	        	}
        	}
		}	
	}
	
	/**
	 * Opens the detail screen for the listing shown in the bottom bar. It keeps its own list so
	 * positions stay valid even if the caller's list changes; the maps themselves are shared.
	 */
	private class AddsClicked implements View.OnClickListener {
		private int adv_position;
		private ArrayList<HashMap<String, String>> citysearchlist;

		AddsClicked(int i, ArrayList<HashMap<String, String>> newlist){
			adv_position = i;
			citysearchlist = new ArrayList<HashMap<String, String>>(newlist.size());
			for(int j = 0; j < newlist.size(); j ++){
				citysearchlist.add(newlist.get(j));
			}
		}
		@Override
		public void onClick(View view) {
			/** This attribute tells us which item in the list are we looking for **/
			GetResult gr = new GetResult();
        	// Sets GetResult's detail list to its search-only list before the detail screen opens.
        	gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(NewLocationSetting.this,CitySearchDetail.class);
			// The detail screen receives both the listing id and its position in the list as a
			// string.
			i.putExtra("id",citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id",String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}
}
