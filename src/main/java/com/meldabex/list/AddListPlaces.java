package com.meldabex.list;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddListPlaces extends ListActivity {
	ArrayList<HashMap<String, String>> tripPlaceNamesList = new ArrayList<HashMap<String, String>>();
	private AsyncTask<String, Void, Boolean> getAllVenuesfromServerTask, deleteVenuefromServerTask;
	LayoutInflater mInflater;
	private ProgressDialog pd;
	int venu_count;
	/**
	 * 0 means edit mode, where each row shows its delete button. 1 means normal mode.
	 */
	int selected_position =1;
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	static String s_tripid;
	DatabaseHelper myDbHelper;
	private MyAdapter adap ;
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addplace_trip);
		Log.v("Addreipplaces", "yes");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are fixed to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		s_tripid = getIntent().getStringExtra("tripId");
		myDbHelper = new DatabaseHelper(this);
		
		((TextView)findViewById(R.id.listheader)).setText(((MyConstant) getApplicationContext()).getTripname());
		 try{
			myDbHelper.createDataBase();
     	}
     	catch (IOException e1) 
     	{
     		// finish() does not return, so the rest of onCreate still runs after it.
     		finish();
     	}
		reloadListView(s_tripid);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AddListPlaces.this, Index.class);
				// CLEAR_TOP returns to an existing Index instance and removes the activities above
				// it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(i);
			}
		});
		
		findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getAllVenue_url = "http://trips-backend.example/trips/publishTrip.php?pub_flag=Y&fb_id="+((MyConstant) getApplicationContext()).getFaceBookId() +"&mcw_unique_trip_id="+s_tripid;
				Log.v("publish url", getAllVenue_url);
				new PublishListTask().execute(getAllVenue_url);
			}
		});
		
		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// If a list is already loaded, it is re-bound so the delete buttons appear.
				// Otherwise it is fetched from the server.
				selected_position = 0;
				if( tripPlaceNamesList!= null) {
					if(tripPlaceNamesList.size()!= 0) {
						loadList(tripPlaceNamesList);
					} else {
						reloadListView(s_tripid);
					}
				} else {
					reloadListView(s_tripid);
				}
				
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);
				
			}
		});
		
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Leaving edit mode works the same way as entering it, but hides the delete
				// buttons.
				selected_position =1;
				if( tripPlaceNamesList!= null) {
					if(tripPlaceNamesList.size()!= 0) {
						loadList(tripPlaceNamesList);
					} else {
						reloadListView(s_tripid);
					}
				} else {
					reloadListView(s_tripid);
				}
			
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);
				
			}
		});
		findViewById(R.id.addplace).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MyConstant) getApplicationContext()).setTripPkid(s_tripid);
				startActivity(new Intent(AddListPlaces.this , SearchAndAddListPlaces.class));
			}
		});
	}

	public void reloadListView(String new_tripid) {
		try {
			// The venue list is requested only when the user is logged in to Facebook. Otherwise
			// the list stays as it was.
			if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
			
			/*get_all_venue*/	
			String getAllVenue_url = "http://trips-backend.example/trips/gettripsDetailsJSON.php?app_name=NYCway_android&device_id="+getDeviceId_2()+"&fb_id="+((MyConstant) getApplicationContext()).getFaceBookId()+"&mcw_unique_trip_id="+new_tripid;
			System.out.println("getTrips_url" +getAllVenue_url);
			getAllVenuesfromServerTask = new GetAllVenuesTask().execute(getAllVenue_url);
			}
			} catch (Exception e) {
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}
	}
	
	
	public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
		float[] distance_in_meters = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, distance_in_meters);
		// Converts metres to miles with a factor of 0.0006, so 1000 m gives 0.6.
		float dist = distance_in_meters[0] * 0.0006F;
		return dist;//  in miles
	}

	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public void loadList( ArrayList<HashMap<String, String>> elements) {
		adap = new MyAdapter(this,elements);
		getListView().setAdapter(adap);
	}
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;
		
		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx= context;
			// Sets the activity's shared inflater, which getView uses.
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
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				
				convertView = mInflater.inflate(R.layout.row_for_add_trip, null);
				holder = new ViewHolder();
				holder.tripname = (TextView)convertView.findViewById(R.id.tripname);
				
				holder.createddate = (TextView)convertView.findViewById(R.id.createddate);
				holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
				holder.dist = (TextView)convertView.findViewById(R.id.dis);
			
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
						
			holder.tripname.setText(elements.get(position).get("Name"));
			
			holder.createddate.setText(elements.get(position).get("Address"));
		
			// The distance string is parsed back after stripping "mi". For example "0.45 mi" gives
			// 0.45 and shows "Nearby", while "12.3 mi" is shown as is. This depends on the
			// US-formatted text built in GetAllVenuesTask.
			if(Double.parseDouble((elements.get(position).get("showdis").replace("mi", "").trim())) <1){
				holder.dist.setText("Nearby");
			}
			else
				holder.dist.setText(elements.get(position).get("showdis"));

			// Visibility is set on every bind because recycled rows keep the state of the row they
			// last showed.
			holder.delete.setVisibility(selected_position==0?View.VISIBLE:View.INVISIBLE);
			// New listeners are set on every bind so that a recycled view acts on its current
			// position and not an earlier one.
			holder.delete.setOnClickListener(new OnDeleteClickListener(position,elements));
			
			
			convertView.setOnClickListener(new OnItemClickListener(position, elements));
			
			return convertView;
		}
		
		
		private class OnDeleteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			OnDeleteClickListener(int position,ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist=newlist;
			}

			public void onClick(View arg0) {
				// The row's "server" value is sent as venue_category, along with its trip id,
				// venue id and source.
				String delete_venue ="http://trips-backend.example/trips/removevenueJSON.php?device_id="+getDeviceId_2() +"&fb_id="+((MyConstant)getApplicationContext()).getFaceBookId() +"&mcw_unique_trip_id="+ mylist.get(mPosition).get("mcw_unique_trip_id")+"&venue_id="+mylist.get(mPosition).get("Id")+"&venue_category="+mylist.get(mPosition).get("server")+"&venue_source="+mylist.get(mPosition).get("venue_source");
				System.out.println("delete_trip url"+delete_venue);
				deleteVenuefromServerTask = new DeleteVenueTask().execute(delete_venue);
				}

		}
		   
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist= newlist;
			}

			public void onClick(View arg0) {
				// Rows from "mcw_db" open MainTab with the full venue extras. Every other source
				// opens CitySearchDetail with only the id and position.
				if(mylist.get(mPosition).get("venue_source").equals("mcw_db")){
				Intent i; 
				i = new Intent(AddListPlaces.this, MainTab.class);
			
				((MyConstant) getApplicationContext()).inFav(true);
				
				i.putExtra("server", mylist.get(mPosition).get("server"));
			
				GetResult gr = new GetResult();
				gr.setServiceList(mylist);

				i.putExtra("id", mylist.get(mPosition).get("Id"));
				String state1;
				if (mylist.get(mPosition).get("state") == null) {
					state1 = "";
				} else {
					state1 = ", " + mylist.get(mPosition).get("state");
				}
				String zip;
				if (mylist.get(mPosition).get("zip") == null) {
					zip = "";
				} else {
					zip = ", " + mylist.get(mPosition).get("zip");
				}
				// State and zip are added only when present. For example, "Brooklyn" plus "NY"
				// with no zip gives "Brooklyn, NY".
				String address1 = mylist.get(mPosition).get("city") + state1 + zip;
				i.putExtra("Name", mylist.get(mPosition).get("Name"));
				i.putExtra("Address", mylist.get(mPosition).get("Address"));
				i.putExtra("address", (String) address1);// for detail

				i.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
				i.putExtra("Longitude", mylist.get(mPosition).get("Longitude"));

				i.putExtra("position", new StringBuilder().append(mPosition).toString());
				startActivity(i);
				} else {
					Intent i2;
					i2 = new Intent(AddListPlaces.this, CitySearchDetail.class);
					
				i2.putExtra("id", mylist.get(mPosition).get("Id"));
				i2.putExtra("sel_id", String.valueOf(mPosition));
		
				
				startActivity(i2);
				}
			}

		}

		
		class ViewHolder {
			TextView tripname, createddate, dist;
			ImageButton delete;
		}
	}


	

	
	private class GetAllVenuesTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {

			// All three tasks share pd, so any open dialog is dismissed before a new one replaces
			// it.
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(AddListPlaces.this);
			pd.setMessage("Loading ...");
			pd.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
		
			// A new list is built on each run so a reload does not append to the previous result.
			// If the request fails, an empty list is shown.
			tripPlaceNamesList = new ArrayList<HashMap<String, String>>();
			try {
			
				HttpClient client = new HttpClient();
				// Connection timeout is 20000 ms, that is, 20 seconds.
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod method = new GetMethod();
				// false tells HttpClient the string is not yet escaped, so it escapes the query
				// values itself.
				method.setURI(new URI(params[0], false));
				int returnCode = client.executeMethod(method);
				
				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					
					double diss;
					DecimalFormat df; 
					String dist1;
					
					String[]gps = getGPS(); 
					
					JSONObject obj = new JSONObject(method.getResponseBodyAsString());
					// The connection is released only after the body has been read into a string.
					method.releaseConnection();
						JSONObject root_obj=obj.getJSONObject("content");
							
						if(root_obj.optJSONArray("trip") != null){	
							JSONArray trip_array1 = root_obj.getJSONArray("trip");
							// Only the first trip element is read. Its id is copied into every row
							// so deletes can name the trip.
							String mcw_unique_trip_id = trip_array1.getJSONObject(0).getString("mcw_unique_trip_id").toString();
								
							if(trip_array1.getJSONObject(0).optJSONArray("venue") != null) {
								JSONArray screen_array = trip_array1.getJSONObject(0).getJSONArray("venue");
								
								HashMap<String, String> map = new HashMap<String, String>();
								
								for (int i = 0; i < screen_array.length(); i++) {
									// Venues with a null venue_name are skipped entirely. Any
									// other missing field throws and ends parsing, and rows added
									// before that point stay in the list.
									if (!screen_array.getJSONObject(i).isNull("venue_name")) {
									
									String venue_name  =screen_array.getJSONObject(i).getString("venue_name").toString();
									String address  = screen_array.getJSONObject(i).getString("address").toString();
									
									String lat = screen_array.getJSONObject(i).getString("lat").toString();
									
									String lon  =screen_array.getJSONObject(i).getString("lon").toString();
									
									String venue_id = screen_array.getJSONObject(i).getString("venue_id").toString();
									
									String venue_category = screen_array.getJSONObject(i).getString("venue_category").toString();
									String venue_source = screen_array.getJSONObject(i).getString("venue_source").toString();
									
									diss = distFrom(Float.valueOf(lat),Float.valueOf(lon) , Float.valueOf(gps[0]) ,Float.valueOf(gps[1]));
									// Locale.US keeps the decimal separator a dot, so
									// Double.parseDouble in getView can read the value back.
									// "##.##" keeps at most two decimals, so 3.14159 becomes
									// "3.14".
									df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
									 dist1 = df.format(diss) + " mi";/*using decimal format in order to reduce the digit*/
									
									map.put("showdis",dist1);
									map.put("Name", venue_name);
									map.put("Address", address);
									map.put("Id", venue_id);
									map.put("server", venue_category);
									map.put("venue_source", venue_source);
									map.put("mcw_unique_trip_id", mcw_unique_trip_id);
									map.put("Latitude", lat);
									map.put("Longitude", lon);
									tripPlaceNamesList.add(map);
									// A new map is needed after each add. Reusing the same map
									// would make every row point to the last venue.
									map = new HashMap<String, String>();
									}}
							}}
						}
				}
					catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns true, and onPostExecute does not read the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			venu_count = tripPlaceNamesList.size();
			// Publish is only made visible here, once the trip has three or more venues. It is
			// never hidden in this method.
			if (venu_count >= 3) {
				findViewById(R.id.publish).setVisibility(View.VISIBLE);
			}
			System.out.println("tripPlaceNamesList"+tripPlaceNamesList);
			loadList(tripPlaceNamesList);
		}
	}
	private String[] getGPS() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", MODE_PRIVATE));

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back always goes to AddList and consumes the key, so the default back handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent i= new Intent(this,AddList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
		
		super.onStart();

	    String new_s_tripid = getIntent().getStringExtra("tripIdFromList");
	    // The given id is passed to the reload directly, so the order against the s_tripid update
	    // does not matter. When the extra is present, this fetch runs in addition to the one
	    // started in onCreate.
	    if(new_s_tripid != null && new_s_tripid.length() != 0) {
	    	reloadListView(new_s_tripid);
	    	s_tripid = new_s_tripid;
	    }
	    
	    if (Utils.isDataConnected(this)) {
			int curOrientation = getResources().getConfiguration().orientation;
		}
	}
	/**
	 * The city list is kept across a configuration change only when it has entries. loadCitySearch
	 * then reuses it instead of starting a new request.
	 */
	@Override
	 public Object onRetainNonConfigurationInstance() {
	    LoadedList list = null;
	   
	    if (citysearchlist != null && citysearchlist.size() > 0) {
	    list = new LoadedList(citysearchlist);
	    }
	    return list;
	 }
	
	private class AddsClicked implements View.OnClickListener{
		private int adv_position;
		private ArrayList<HashMap<String, String>> citysearchlist;
		AddsClicked(int adv_position, ArrayList<HashMap<String, String>> newlist) {
			this.adv_position = adv_position;
			// The list is copied so that later changes to the caller's list do not shift the
			// stored position.
			citysearchlist = new ArrayList<HashMap<String, String>>(newlist.size());
			
			for(int i=0; i<newlist.size(); i++) {
				citysearchlist.add(newlist.get(i));
			}
			
		}
		public void onClick(View arg0) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Reporter .settripsPlaceLastUsedListing( citysearchlist.get(adv_position).get("listingId"));
			Intent i = new Intent(AddListPlaces.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}
	class  CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
		ArrayList<HashMap<String, String>>city_result = new ArrayList<HashMap<String, String>>();
		String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=" + params[0]
				+ "&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
		LoadFeaturedList lcs = new LoadFeaturedList(city_url);
		city_result = lcs.okClickedForFeaturedTrue();
		return city_result;
		}
		
		@Override 
		protected void onPostExecute( ArrayList<HashMap<String, String>>result) {
			
			// More than one result is required so that an alternative remains if the first pick is
			// removed.
			if(result != null && result.size()>1) {
				RelativeLayout rl =(RelativeLayout)findViewById(R.id.bottom_add);
				rl.setVisibility(RelativeLayout.VISIBLE);
				
				TextView  citysearch_add =(TextView)findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(TextView.VISIBLE);
				int advs_id = new Random().nextInt(result.size());
				String listingId = Reporter .gettripsPlaceLastUsedListing();
				// If the random pick is the listing last clicked, it is dropped and another is
				// picked. Because more than one result is required, at least one remains. For
				// example, with 2 results the removal leaves 1, and nextInt(1) returns 0.
				if(listingId !=  null && listingId.length()!=0 && listingId.equals(result.get(advs_id).get("listingId")) ) {
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());
				}
				citysearch_add.setText( result.get(advs_id).get("name"));
				
				// The click handler is attached only when the banner text is actually on screen.
				if(citysearch_add.isShown()){
					rl.setOnClickListener(new AddsClicked(advs_id, result));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				// The "you may like" list holds every result except the one shown in the banner.
				for(int i= 0; i< result.size(); i++) {
					if(i!=advs_id) {
						listforyoumaylike.add(result.get(i));
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				citysearchlist = result;
			}
			
		}
	}
	private void loadCitySearch() {
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		  if (list == null) {
			  ((RelativeLayout)findViewById (R.id.bottom_add)).setVisibility(RelativeLayout.GONE);
			  String whatValue;
			   // The first call uses index 0 and sets the tracker. After that, the index comes
			   // from Reporter based on the stored present index, which is then saved.
			   if (Reporter.gettripsPlaceCityTracker() == 0 ) {
					whatValue = Reporter.K_THINGS_TO_DO[0];
					Reporter.settripsPlaceCityTracker(1);
				} else {
					int getpresentIndex =  Reporter.gettripsPlacePresentIndex();
					 int getIndex =  Reporter.gettripsPlaceNextIndex(getpresentIndex);
					 whatValue = Reporter.K_THINGS_TO_DO[getIndex];
					 Reporter.settripsPlacePresentIndex(getIndex);
					 }
			  mTask = new CitySearchAsyncTask().execute(whatValue);
			  
		    
		} else {	
			citysearchlist = list.cityList;
			if(citysearchlist !=null && citysearchlist.size() > 1) {
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.bottom_add);
			rl.setVisibility(RelativeLayout.VISIBLE);
			
			TextView  citysearch_add =(TextView)findViewById(R.id.citysearch_add);
			citysearch_add.setVisibility(TextView.VISIBLE);
			int advs_id = new Random().nextInt(citysearchlist.size());
			citysearch_add.setText( citysearchlist.get(advs_id).get("name"));
			
			if(citysearch_add.isShown()){
			rl.setOnClickListener(new AddsClicked(advs_id, citysearchlist));
			}
			ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
			for(int i= 0; i< citysearchlist.size(); i++) {
				if(i!=advs_id) {
					listforyoumaylike.add(citysearchlist.get(i));
				}
			}
			GetResult gr = new GetResult();
			gr.setCitySearchOnlyTrueList(citysearchlist);
			gr.setForyoumaylikeList(listforyoumaylike);
			}
		}
	}
   
   private  static class LoadedList {
    	  private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
    	  LoadedList(ArrayList<HashMap<String, String>> cityList) {
    	   this.cityList = cityList;
    	 }
    	}
   
    protected void onDestroy() {
    	super.onDestroy();
    	 // Only tasks still running are cancelled. Finished or pending tasks are left alone.
    	 if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
    		 mTask.cancel(true);
			}
    	 if (getAllVenuesfromServerTask != null && getAllVenuesfromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
    		 getAllVenuesfromServerTask.cancel(true);
			}
    	 if (deleteVenuefromServerTask != null && deleteVenuefromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
    		 deleteVenuefromServerTask.cancel(true);
			}
    	 
    	 if(myDbHelper!= null) {
    		 myDbHelper.close();
    	 }
    	 System.gc();
    	 
    }
	private class DeleteVenueTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {

			if (pd != null) {
				pd.dismiss();}
			pd = null;
			pd = new ProgressDialog(AddListPlaces.this);
			pd.setMessage("Loading ...");
			pd.show();
		
		}
		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag=false;
			
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				int returnCode = client.executeMethod(method);

				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
				
					JSONObject obj = new JSONObject(method.getResponseBodyAsString());

					method.releaseConnection();

					// True only when success_flag is "Y". Any failure, including an exception,
					// returns false.
					if(obj.getString("success_flag").equalsIgnoreCase("Y")) {
						return true;
					}
				}
			} catch (Exception e) {
			}
			
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			/*call get all venue api after delete venue*/
			
			reloadListView(s_tripid);
			
		}
	}
	

	private class PublishListTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {

			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(AddListPlaces.this);
			pd.setMessage("Loading ...");
			pd.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
		
			// Emptying the list here means a later Edit or Done tap finds it empty and fetches it
			// again.
			tripPlaceNamesList = new ArrayList<HashMap<String, String>>();
			try {
			
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				int returnCode = client.executeMethod(method);
				
				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(method.getResponseBodyAsString());
					System.out.println(" in add trips" + method.getResponseBodyAsString());
					method.releaseConnection();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			/* hide the publish button once the trip has been published */
			findViewById(R.id.publish).setVisibility(View.INVISIBLE);
			System.out.println("tripPlaceNamesList" + tripPlaceNamesList);
			
		}
	}
}
