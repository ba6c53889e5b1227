/*
 * Lets the user type an address, geocodes it, lists the matching places with their distance from
 * the saved location, and saves the tapped place as the new location. A search from the keyboard
 * or the button runs getLoc, which starts GetAllGategoryTask: it fetches the Google geocode JSON
 * over HTTP, parses the places off the UI thread, then swaps them into storeLocation and binds
 * MyAdapter. A row tap adds or updates the place in the database, writes it to the "twitprefs"
 * preferences that getGPS reads, and finishes the activity. storeLocation is shared by the task,
 * the adapter, both tap handlers and the retained instance across configuration changes, and pd is
 * the progress dialog the task replaces and dismisses.
 */
package com.meldabex.settings;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetByAddress extends ListActivity {
	
	String code;
	private MyAdapter adap;
	EditText zipcode;
	LayoutInflater mInflater;
	DatabaseHelper myDbHelper;
    boolean isupdated = false;
    /**
     * Row key returned by checkLocation for the tapped coordinates; -1 means the place is not
     * stored yet, so it is added rather than updated.
     */
    int pk_for_record_in_db;
    String cordsample1,cordsample2;
    /**
     * Recreated on each getLoc call.
     */
    private volatile Handler mHandler;
    boolean islocationparsed = false;
    ProgressDialog pd;
	/**
	 * Each map holds the string keys "Latitude", "Longitude", "City" and, from some lookups,
	 * "State" and "distance". onPostExecute replaces this reference, so handlers always read the
	 * list from the latest search.
	 */
	ArrayList<HashMap<String, String>> storeLocation = new ArrayList<HashMap<String, String>>();
	SimpleAdapter mSchedule;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_address_for_loc_setting);

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	 // CLEAR_TOP returns to an Index already on the back stack instead of stacking a new
        	 // one on top of this screen.
        	 Intent i = new Intent(GetByAddress.this, Index.class);
        	 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 			 startActivity(i);
 			 finish();
 		  }
       });
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// Only screens at the default (mdpi) density are locked to portrait; other densities
			// may rotate.
			if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
        zipcode = (EditText)findViewById(R.id.keyword);
        myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e1) {
			finish();
		}
		
		
		// After a rotation the results of the last search come back here, so the list is rebuilt
		// without a new network call.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if(list!=null){
			storeLocation = list.storeList;
			if(storeLocation.size()==0){
				Toast.makeText(this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
				}else{
				adap = new MyAdapter(this, storeLocation);
				getListView().setAdapter(adap);
			}
		}
		
		// Saves the tapped place: checkLocation decides between addLocation and updateLocation,
		// then the same coordinates go to the preferences so later distances are measured from
		// this place.
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				  String lat  = storeLocation.get(position).get("Latitude");
				  String lag  = storeLocation.get(position).get("Longitude");
				  String state = storeLocation.get(position).get("State");
				  String city  = storeLocation.get(position).get("City");
				
				  try {
						myDbHelper.openDataBase();
						pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
						
						myDbHelper.close();
					} catch (Exception e) {
						myDbHelper.close();
						Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
					} 

					if (pk_for_record_in_db == -1) {
						myDbHelper.openDataBase();
						myDbHelper.addLocation(city,state, lat, lag);
						myDbHelper.close();
					} else {
						// updateLocation takes the row key as a long, so the int returned by
						// checkLocation is widened.
						long rowid = new Integer(pk_for_record_in_db).longValue();
						myDbHelper.openDataBase();
						myDbHelper.updateLocation(rowid,city,state, lat, lag);
						myDbHelper.close();
					}
				// "twitprefs" is the same file getGPS reads, so "lat" and "long" here become the
				// origin for every distance shown afterwards.
				SharedPreferences settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("long", lag);
				editor.putString("lat", lat);
				editor.putString("city", city);       
			    editor.putString("state", state);
			    editor.putBoolean("activate", true);
			    editor.commit();
				       
				Toast.makeText(GetByAddress.this, "Your location has been changed", Toast.LENGTH_LONG).show();
				finish();		  
			}
		});
					
		 // The keyboard is hidden for any editor action, but a search runs only for
		 // IME_ACTION_SEARCH; returning false leaves the default handling of the action in place.
		 zipcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0);
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{		
					// Blank or whitespace-only input (e.g. "   ", trimmed length 0) shows a prompt
					// instead of searching.
					if( TextUtils.getTrimmedLength(zipcode.getText()) == 0 )
					{
						Toast.makeText( getApplicationContext(), "Please enter an address", Toast.LENGTH_SHORT).show();  
					}else{

						code = zipcode.getText().toString();
						getLoc();				
						
					} //end of else

				}
                return false;
			    }
		      });
		 
		 findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) { 	

	          					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0);
	                

					if( TextUtils.getTrimmedLength(zipcode.getText()) == 0 )
					{
						Toast.makeText( getApplicationContext(), "Please enter an address", Toast.LENGTH_SHORT).show();  
					}else{
						code = zipcode.getText().toString();
						getLoc();				

					} //end of else
	          
	          }
	       });
		 
    }
    
    /**
     * Appends up to 10 platform Geocoder matches to storeLocation, mapping admin area to "City"
     * and country name to "State" and adding a distance from the saved location. It returns false
     * only when the Geocoder gives a null list; both a normal run and a caught exception return
     * true.
     */
    public boolean fgetLatandLong(String strAddress) {
    	
    	boolean isgeocoderfound = true;
    	Geocoder coder = new Geocoder(this);
    	String [] loc_array = getGPS();
	    List<Address> address;
	    
	    try {
	    address = coder.getFromLocationName(strAddress,10);
        if (address == null) {
            return false;
        }
        
        for (int i=0; i<address.size(); i++) 
        {
        	
        	HashMap<String, String>  map = new HashMap<String, String>();
        	Address location = address.get(i);
        	map.put("Latitude",new StringBuilder(String.valueOf((location.getLatitude()))).toString());
        	map.put("Longitude",new StringBuilder(String.valueOf((location.getLongitude()))).toString());
        	map.put("Latitude",new StringBuilder(String.valueOf((location.getLatitude()))).toString());
        	map.put("City",  new StringBuilder(String.valueOf((location.getAdminArea())) ).toString());
        	map.put("State", new StringBuilder(String.valueOf((location.getCountryName()))).toString());
        	// distFrom is symmetric, so passing the match first and the saved location second
        	// gives the same distance as the reverse.
        	float dis = distFrom(Float.valueOf(map.get("Latitude")), Float.valueOf(map.get("Longitude")), Double.valueOf(loc_array[0]).floatValue(), Double.valueOf(loc_array[1]).floatValue());
        	// "##.##" keeps at most two decimals, e.g. 12.3456 becomes "12.35".
        	DecimalFormat df = new DecimalFormat("##.##");
        	df.format(dis);
        	map.put("distance",df.format(dis));
        	storeLocation.add(map);
        }

	    } catch (Exception ex) {
	    	isgeocoderfound = true;
	    }

		return isgeocoderfound;
	 }

    
    /**
     * Replaces storeLocation with what GetAddressParser reads from the Yahoo geocode URL, using
     * the saved location as the origin. It returns false when no saved location exists or when the
     * fetch throws; in the latter case the field islocationparsed is also cleared and the progress
     * dialog dismissed.
     */
    public boolean getLatandLong(String code1)
     {
    	
    	boolean islocationparsed = true;
    	// Spaces are escaped by hand here because the address is pasted into the query string
    	// unencoded.
    	code1 = code1.replace(" ", "%20");
    	try {
    	String [] loc_array = getGPS();
    	if(loc_array !=null)
    	{
    		storeLocation = new ArrayList<HashMap<String, String>>(); 	
     	    String[] items={"Latitude","Longitude","City", "State", "distance"};
        	GetAddressParser cp1 = new GetAddressParser(items, "Result", loc_array[0], loc_array[1]);
        	cp1.createFeed("http://local.yahooapis.com/MapsService/V1/geocode?appid=YOUR_APP_ID&location="+code1+"");
        	storeLocation = cp1.getSecongMethod();
    	 }
    	else
    	{
    		islocationparsed = false;
    	}
    	} catch (Exception e) {
    		this.islocationparsed = false;
    		islocationparsed = false;
    		if (pd != null ) pd.dismiss();
		} 
     
			return islocationparsed;
	}
	
	
	
   /**
    * Builds the geocode URL from the typed address and starts the background task; onPreExecute
    * then dismisses this dialog and shows its own, so only one stays on screen.
    */
   public void getLoc(){
      	mHandler = null;
       	mHandler = new Handler();
       	pd = null;
		pd = new ProgressDialog( this );
		pd.setTitle( "Please Wait ..." );
		pd.setMessage( "Loading ..." );
		pd.setIndeterminate( true );
		pd.setCancelable( true );
		pd.show();

    		String newcode;
    		try {
    			// URLEncoder turns spaces into '+', e.g. "12 Main St" becomes "12+Main+St"; the
    			// fallback only escapes spaces, as "%20".
    			newcode = URLEncoder.encode(code, "UTF-8");
    		} catch (UnsupportedEncodingException e) {
    			newcode = code.replace(" ", "%20");
    		}
  		    String url = "https://maps.googleapis.com/maps/api/geocode/json?address="+newcode+"&sensor=false";
        	Utils.log("URLS:"+url);
         	new GetAllGategoryTask().execute(url);
   }
	
	
	/**
	 * Keeps the current results across a configuration change only when there is at least one;
	 * otherwise onCreate starts with an empty list and waits for a new search.
	 */
	@Override
    public Object onRetainNonConfigurationInstance() {
    	LoadedList list = null;
         if (storeLocation != null && storeLocation.size()>0) {
			list = new LoadedList(storeLocation);
        }
		return list;				
    }
	

	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (myDbHelper != null)
		{
	    	myDbHelper.close();
		}
		// The dialog is dismissed here because one still showing when the activity is destroyed
		// would leak its window.
		if (pd != null) { pd.dismiss(); pd = null; }
	}

	
	/**
	 * Carries the result list through onRetainNonConfigurationInstance; it holds the same list
	 * reference, not a copy.
	 */
	private static class LoadedList {				
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String, String>>();	
		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			storeList = cityList1;
		}
	}
	
	
	/**
	 * Binds each result map to a row of R.layout.location. The constructor also sets the
	 * activity's mInflater, which getView uses.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

        public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist ) {
         	elements = mylist;
			ctx = context;

			mInflater = LayoutInflater.from(ctx);
		}
 		
 
		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		
		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		/**
		 * Rows are recycled: a new view is inflated and its TextViews cached in a ViewHolder only
		 * when convertView is null. The distance is recomputed from the saved location and the
		 * row's coordinates; when any of the four is missing the field is left blank.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.location, null);
				holder = new ViewHolder();  		
				holder.city = (TextView) convertView.findViewById(R.id.city);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.dist = (TextView) convertView.findViewById(R.id.dist);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.city.setText(elements.get(position).get("City"));
			holder.state.setText(elements.get(position).get("State"));
			holder.dist.setText(new StringBuilder(String.valueOf((elements.get(position).get("distance")))).append("mi").toString());
			
			  String [] loc_array = getGPS();
			  if (elements.get(position).get("Latitude") !=null && elements.get(position).get("Longitude") !=null && loc_array[0] !=null && loc_array[1] !=null)
			  {
	            	// Strings are parsed with Float.valueOf, so a non-numeric coordinate throws
	            	// NumberFormatException out of getView.
	            	float dis = distFrom(Float.valueOf(loc_array[0]), Float.valueOf(loc_array[1]), Float.valueOf(elements.get(position).get("Latitude")), Float.valueOf(elements.get(position).get("Longitude")));
		            DecimalFormat df = new DecimalFormat("##.##");
		            String dist1 = df.format(dis);
		            // A distance that formats to "0.0" shows as "Nearby". Otherwise it shows the
		            // formatted value in miles, as distFrom gives it.
		            if (dist1.equals("0.0"))
		            	holder.dist.setText("Nearby");
		            else
		            holder.dist.setText(new StringBuilder(dist1).append(" mi").toString());
			  }else
	            	 holder.dist.setText(" ");
	            	 

		
			// A new listener is set on every bind because a recycled view may now show a different
			// position.
			convertView.setOnClickListener(new  OnItemClickListener(position, elements));
		    return convertView;
				
		}
		
		/**
		 * Holds the position and list captured at bind time and runs the same add-or-update,
		 * preference write and finish as the list's item listener.
		 */
		private class OnItemClickListener implements View.OnClickListener {           
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist ;

		  	OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist){           
		  		mPosition = position;
		  		mylist = newlist;
			}

	        
		  	
			
		  	public void onClick(View v) {            
								
			
			  String lat  = mylist.get(mPosition).get("Latitude");
			  String lag  = mylist.get(mPosition).get("Longitude");
			  String state = mylist.get(mPosition).get("State");
			  String city  = mylist.get(mPosition).get("City");
			
			  try {
					myDbHelper.openDataBase();
					pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
					
					myDbHelper.close();
				} catch (Exception e) {
					myDbHelper.close();
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
				} 

				if (pk_for_record_in_db == -1) {
					myDbHelper.openDataBase();
					myDbHelper.addLocation(city,state, lat, lag);
					myDbHelper.close();
				} else {
					long rowid = new Integer(pk_for_record_in_db).longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid,city,state, lat, lag);
					myDbHelper.close();
				}
			SharedPreferences settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("long", lag);
			editor.putString("lat", lat);
			editor.putString("city", city);       
		    editor.putString("state", state);
		    editor.putBoolean("activate", true);
		    editor.commit();
			       
			Toast.makeText(GetByAddress.this, "Your location has been changed", Toast.LENGTH_LONG).show();
			finish();
		  	}
		  	
		  	
        } // End OnClickListener 
          

 
		
		
		
			
		/**
		 * Cached via setTag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {

			TextView city;
			TextView state;
			TextView dist;
		
			
		}	

}/////end of myadapter
	
	
	
	
	
	
	
     /**
      * Runs the geocode request off the UI thread. It fills its own list in the background, then
      * onPostExecute moves it into storeLocation and builds the list adapter on the UI thread.
      */
     private class GetAllGategoryTask extends AsyncTask<String, Void, Boolean>  {   
 	
 		@Override
			protected void onPreExecute() {
			    // The dialog opened by getLoc is dismissed before this one is shown, so two never
			    // overlap.
			    if (pd != null ) { pd.dismiss(); } pd = null;
				pd = new ProgressDialog( GetByAddress.this);
				pd.setMessage( "Loading ..." );
				pd.show();
				// Results from an earlier search are dropped here, and the shown list is told.
				// doInBackground fills a separate list.
				storeLocation.clear();
				if (adap != null) adap.notifyDataSetChanged();
			}

	       /**
	        * Each task instance owns a fresh list, so results from different searches never mix;
	        * it is handed to the activity only in onPostExecute.
	        */
	       private ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

	       @Override
	       protected Boolean doInBackground(String... params) {

	    	   try {

	    		PostDataHelper pdata = new PostDataHelper(getApplicationContext());
	    		String res = pdata.postData(params[0]);
	    		  if(res == null)
	    		   {
	    		      return false;
	    		   }else{
	    			   JSONObject obj = new JSONObject(res);
	    			   JSONArray place_obj = obj.getJSONArray("results");
	    			   if (place_obj != null) {
		               	HashMap<String, String>  map = new HashMap<String, String>();
		               	for(int i=0;i < place_obj.length();i++){ 
		               		JSONObject pobj = place_obj.getJSONObject(i);
		            		// "geometry" is read as a string and parsed again into an object, then
		            		// its "location" gives "lat" and "lng".
		            		JSONObject location_obj = new JSONObject(pobj.getString("geometry"));
		            		JSONObject cord_obj = location_obj.getJSONObject("location");
		                	 cordsample2 = cord_obj.getString("lat");
		                	 cordsample1 = cord_obj.getString("lng"); 
		                	 map = new HashMap<String, String>();
		 			         map.put("Latitude", cordsample2);
		 			         map.put("Longitude", cordsample1);
		 			         map.put("City", place_obj.getJSONObject(i).getString("formatted_address"));
		 			         results.add(map); 
		 			         map = new HashMap<String, String>();
		               	}
	    			   }
	    		   	
	    		   }
	    		       } catch (Exception e) {
	    	    	e.printStackTrace();
	    	    	return false; 
                 }
	           return true; 
	       }
	 
	  
	           @Override
			   protected void onPostExecute(Boolean res) {
			            if(pd!=null) pd.dismiss();
			            // The new list replaces storeLocation before the checks, so the tap
			            // handlers and the retained instance see this search's results.
			            storeLocation = results;
			            if(res){
					           // A successful response with no places counts as an error: a toast
					           // is shown and the activity closes.
					           if(storeLocation.size()==0){
					        	   Toast.makeText(GetByAddress.this, "Error geting this address", Toast.LENGTH_SHORT).show();
					        	   finish();
					           }else{ 
					        	   adap = new MyAdapter(GetByAddress.this, storeLocation);
			 			           getListView().setAdapter(adap);
					           }
			            }else
			            {
			            	Toast.makeText(GetByAddress.this, "Error geting this address", Toast.LENGTH_SHORT).show();
			            	finish();
			            }
	            	   
	                }
     }
     


     /**
      * Sends the request and returns the response body as a string, or null on any exception.
      */
     private class PostDataHelper {
 	    ArrayList<String> keys = new ArrayList<String>();
 	    ArrayList<String> values = new ArrayList<String>();

 	public PostDataHelper(Context ctx) {
 	}

 	public String postData(String url) {
 		Log.v("Fr", "POST-URL "+url);
 	    HttpPost httppost = new HttpPost(url);
 	    try {

 		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(keys.size()); 

 			    // Both the connection timeout and the socket read timeout are 8000 ms, so a
 			    // stalled server ends the task with null instead of hanging it.
 			    HttpParams httpParameters = new BasicHttpParams();
 			    int timeoutConnection = 8000;
 			    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
 			    int timeoutSocket = 8000;
 			    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
 			    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

 		    // The request is an HTTP POST with no body; the address travels in the URL's query
 		    // string.
 		    BasicHttpResponse httpResponse =  (BasicHttpResponse)httpClient.execute(httppost);
 		    HttpEntity entity = httpResponse.getEntity();
 		    return EntityUtils.toString(entity);
 	    } catch (ClientProtocolException e) {
 		    e.printStackTrace();
 	    } catch (IOException e) {
 		    e.printStackTrace();
 	    }catch (Exception e) {
 		    e.printStackTrace();
 	    }
 	    return null;

 	    }

 	}


	/**
	 * Callers treat index 0 as latitude and index 1 as longitude of the saved location.
	 */
	private String [] getGPS(){
		SharedPreferences settings = this.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		return  Utils.gPSArray(settings);
 	}


	  /**
	   * Haversine distance with an Earth radius in miles, so dist is in miles. Multiplying by 1609
	   * and then 0.00062 scales it by 0.99758, leaving it close to miles. Example: points 1 degree
	   * of latitude apart give c ≈ 0.017453, dist ≈ 69.09, and a result of about 68.93.
	   */
	  public float distFrom(float lat1, float lng1, float lat2, float lng2) {
          double earthRadius = 3958.75;
          double dLat = Math.toRadians(lat2-lat1);
          double dLng = Math.toRadians(lng2-lng1);
          double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                     Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                     Math.sin(dLng/2) * Math.sin(dLng/2);
          // atan2 of sqrt(a) and sqrt(1-a) gives the central angle in radians, staying accurate
          // for very close points.
          double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
          double dist = earthRadius * c;

          
          int meterConversion = 1609;
          
          
          return (float) (dist * meterConversion * 0.00062);
          }
	  	
	
}
