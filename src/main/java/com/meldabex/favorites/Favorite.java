package com.meldabex.favorites;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.generalParser.CommonParser;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;
import com.meldabex.subway.SubwayDetails;
import com.meldabex.trafficcam.TrafficWebView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Favorite extends ListActivity {

	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> mylist;
	private MyAdapter adap;
	DatabaseHelper myDbHelper;
	boolean isFromLocation = false;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();

	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;

	private AsyncTask<String, Void, Boolean> getFavfromServerTask;
	private AsyncTask<String, Void, String> removeFavFromServerTask;

	private static final int RESPONSE_GET_FAV = 1;
	private static final int RESPONSE_REMOVE_FAV = 2;
	String selected_venue_id,selected_venue_source;
	private ProgressDialog pd;
	static final String Favtablename = "tableFAV";
	boolean isErrorOcured = false;
	/**
	 * 0 means edit mode (delete buttons shown) and 1 means normal mode; getView reads this on
	 * every bind.
	 */
	int selected_position = 1;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_list);
		
		FlurryAgent.onEvent("Favorites");
		
		isFromLocation = getIntent().getBooleanExtra("fromLocation", false);

		findViewById(R.id.edit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The adapter is rebuilt so that every visible row is rebound and picks up
						// the new mode.
						selected_position = 0;
						if(mylist != null && mylist.size()!=0){
							loadList(mylist);
						}else{
						reloadListView();
						}
						findViewById(R.id.edit).setVisibility(View.INVISIBLE);
						findViewById(R.id.done).setVisibility(View.VISIBLE);
					}
				});

		findViewById(R.id.done).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						selected_position = 1;
						if(mylist != null && mylist.size()!=0){
							loadList(mylist);
						}else{
						reloadListView();
						}
						findViewById(R.id.edit).setVisibility(View.VISIBLE);
						findViewById(R.id.done).setVisibility(View.INVISIBLE);
					}
				});	
		
		findViewById(R.id.map).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						
					
						// FavMap gets no extras; the list is handed over through GetResult, and
						// only when there is at least one favorite.
						if(mylist != null && mylist.size()!=0){
						GetResult gr = new GetResult();
						gr.setTrafficFav(mylist); 
						Intent ii = new Intent(Favorite.this, FavMap.class);
						startActivity(ii);
						}
					}
				});	
		
		
		myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			finish();
		}
		
		// After a configuration change the previous instance's list is reused, so the server is
		// not asked again.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			reloadListView();
		} else {
			mylist = list.storedlist;
			if (mylist != null) {
				isErrorOcured = false;
				loadList(mylist);
			}
		}
		
	}
	/**
	 * Fetches favorites for the logged-in Facebook user near the stored position. Otherwise it
	 * opens the login page, and onActivityResult repeats the fetch when the result code is
	 * RESULT_OK.
	 */
	public  void reloadListView()
	{
		 
		
		if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
			String facebook_id = ((MyConstant) getApplicationContext())
					.getFaceBookId();
			String[] gps = getGPS();
			String getFav_url = "http://favorites.example/Android/trips/favorites/getFavorites.php?fb_id="
					+ facebook_id
					+ "&app=NycWay_Android&lat="+gps[0]+"&long="+gps[1];
			getFavfromServerTask = new GetAllFavTask().execute(new String[]{getFav_url});
		}else{
			startActivityForResult(new Intent(Favorite.this,MyFaceBookLoginPage.class), RESPONSE_GET_FAV);
		}
	}
	 /**
	  * TelephonyManager.getDeviceId needs the phone-state permission.
	  */
	 private String getDeviceId_2(){
			
		    TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		    return tm.getDeviceId();
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	  super.onActivityResult(requestCode, resultCode, data);

	  // Login results are handled only for RESULT_OK; cancelling the login leaves the list as it
	  // is.
	  if (resultCode == RESULT_OK && requestCode == RESPONSE_GET_FAV)
	  {
		  if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String facebook_id = ((MyConstant) getApplicationContext())
						.getFaceBookId();
				String[] gps = getGPS();
				String getFav_url = "http://favorites.example/Android/trips/favorites/getFavorites.php?fb_id="
						+ facebook_id
						+ "&app=NycWay_Android&lat="+gps[0]+"&long="+gps[1];
				getFavfromServerTask = new GetAllFavTask().execute(new String[]{getFav_url});
			}
		
	  }else if (resultCode == RESULT_OK && requestCode == RESPONSE_REMOVE_FAV)
	  {
		  if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String facebook_id = ((MyConstant) getApplicationContext())
						.getFaceBookId();
				String removeFav_url = "http://favorites.example/Android/trips/favorites/removeFavorite.php?device_id="
					+ getDeviceId_2()
					+ "&fb_id="
					+ facebook_id
					+ "&app=NycWay_Android&venue_id="
					+ selected_venue_id + "&source="+selected_venue_source;
				removeFavFromServerTask = new RemoveFavTask().execute(new String[]{removeFav_url});
			}
		
  }
	}
	/**
	 * When isErrorOcured is set, this shows a toast and calls finish(). The method still goes on
	 * to attach the adapter, because finish() does not return early.
	 */
	public void loadList(ArrayList<HashMap<String, String>> elements) {
		if (isErrorOcured) {
			Toast.makeText(getApplicationContext(), R.string.newlocationError,
					Toast.LENGTH_SHORT).show();
			finish();
		}
		adap = new MyAdapter(Favorite.this, elements);
		this.getListView().setAdapter(adap);

	}

	/**
	 * Adapter over the favorites list; each row's delete button shows only while selected_position
	 * is 0 (edit mode).
	 */
	private class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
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

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.row_for_fav, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.favname);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.distance = (TextView) convertView.findViewById(R.id.dist);
				holder.delete = (ImageButton) convertView.findViewById(R.id.del_fav);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(elements.get(position).get("name"));
			
			// Every row needs a category_id; a missing one throws here. Subway stops hide the
			// address line.
			if(!elements.get(position).get("category_id").equals("subway_local_bd")){
			holder.address.setText(elements.get(position).get("address"));
			holder.address.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.address.setVisibility(View.GONE);
			}
			
			
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			// "distance" must parse as a double, or this throws. Values under 1 show "Nearby".
			// Other values use "###.##", so 3.14159 shows as "3.14 mi" and 12.5 as "12.5 mi".
			if (elements != null && elements.get(position) != null) {
				double distance = Double.parseDouble(elements.get(position)
						.get("distance").trim());
				if (distance < 1) {
					holder.distance.setText("Nearby");
				}else {
				holder.distance
						.setText(myFormatter.format(Double
								.parseDouble(elements.get(position).get(
										"distance")))
								+ " mi");
				}
			}
			if (selected_position == 0) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			// The listeners keep the position and list from this bind. A recycled row gets new
			// listeners each time it is bound.
			holder.delete.setOnClickListener(new OnDeleteClickListener(position, elements));
			convertView.setOnClickListener(new OnItemClickListener(position, elements));

			return convertView;
		}

		private class OnDeleteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;


			OnDeleteClickListener(int position,ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			/**
			 * The venue is saved to fields first so the removal can be rebuilt in onActivityResult
			 * if a login has to happen.
			 */
			public void onClick(View arg0) {
				selected_venue_id = mylist.get(mPosition).get("venue_id");
				selected_venue_source = mylist.get(mPosition).get("source");
				if (((MyConstant) getApplicationContext())
						.getIsFaceBookLogged()) {
					String facebook_id = ((MyConstant) getApplicationContext())
							.getFaceBookId();
					String removeFav_url = "http://favorites.example/Android/trips/favorites/removeFavorite.php?device_id="
						+ getDeviceId_2()
						+ "&fb_id="
						+ facebook_id
						+ "&app=NycWay_Android&venue_id="
						+ mylist.get(mPosition).get("venue_id") + "&source="+mylist.get(mPosition).get("source")+"&category_id="+mylist.get(mPosition).get("category_id");

					removeFavFromServerTask = new RemoveFavTask().execute(new String[]{removeFav_url});
				} else {
					// Request code 2 is the same value as RESPONSE_REMOVE_FAV.
					startActivityForResult(new Intent(Favorite.this,
							MyFaceBookLoginPage.class), 2);
				}
			}
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position,ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {

				// When opened with "fromLocation", tapping a row makes that favorite the current
				// location and closes the screen instead of opening its details.
				if (isFromLocation) {
					addToMyLocation(mylist.get(mPosition).get("lat"), mylist.get(
							mPosition).get("lon"), mylist.get(mPosition).get(
							"name"));
					finish();
				} else {

					// Rows are routed in this order: subway stop, category "3" to TrafficWebView,
					// source "mcw_db" to MainTab, and everything else to CitySearchDetail.
					if(mylist.get(mPosition).get("category_id").equals("subway_local_bd")){
						Intent is = new Intent(Favorite.this,SubwayDetails.class);
						is.putExtra("stop_name", mylist.get(mPosition).get("name"));
						is.putExtra("stop_id",mylist.get(mPosition).get("venue_id"));
						is.putExtra("latitude",mylist.get(mPosition).get("lat"));
						is.putExtra("longitude",mylist.get(mPosition).get("lon"));

						// The stored position and the row's lat/lon must parse as doubles.
						// results[0] is the distance in meters.
						String[] gps = getGPS();
						float results[] = new float[2];
						Location.distanceBetween(Double.valueOf(gps[0]),
								Double.valueOf(gps[1]),Double.valueOf(mylist.get(mPosition).get("lat")),
								Double.valueOf(mylist.get(mPosition).get("lon")), results);

						is.putExtra("distance",String.valueOf(results[0]));
						startActivity(is);
					} else if (mylist.get(mPosition).get("category_id").equals(
							"3")) {

						Intent i = new Intent(Favorite.this,
								TrafficWebView.class);
						i.putExtra("description", mylist.get(mPosition).get(
								"address"));
						i.putExtra("title", mylist.get(mPosition).get("name"));
						
						i.putExtra("latitude", mylist.get(mPosition).get("lat"));
						i.putExtra("longitude", mylist.get(mPosition).get("lon"));

						i.putExtra("fromFAV", true);
						startActivity(i);
						 
					} else if(mylist.get(mPosition).get("source").equals("mcw_db")){
						   ((MyConstant) getApplicationContext()).inFav(true);
						   Intent i = new Intent(
									Favorite.this,
									MainTab.class);
							i.putExtra("server",mylist.get(mPosition).get("category_id"));
							i.putExtra("Name", mylist.get(mPosition).get("name"));
							i.putExtra("Address", mylist.get(mPosition).get("address"));
							i.putExtra("Latitude", mylist.get(mPosition).get("lat"));
							i.putExtra("Longitude", mylist.get(mPosition).get("lon"));
							i.putExtra("id",mylist.get(mPosition).get("venue_id"));
							i.putExtra("position",String.valueOf(mPosition));
							startActivity(i);
					}else{
						 Intent i2 = new Intent(Favorite.this,
									CitySearchDetail.class);
							i2.putExtra("id", mylist.get(mPosition).get("venue_id"));
							i2.putExtra("name", mylist.get(mPosition).get("name"));
							i2.putExtra("street", mylist.get(mPosition).get(
									"address"));
							i2.putExtra("latitude", mylist.get(mPosition).get("lat"));
							i2.putExtra("longitude", mylist.get(mPosition).get("lon"));
							startActivity(i2);
						
					}

				}

			}
		}

		class ViewHolder {
			TextView name, address, distance;
			ImageButton delete;
		}

	}

	private String[] getGPS() {
		SharedPreferences settings = getSharedPreferences("twitprefs",
				MODE_PRIVATE);
		return Utils.gPSArray(settings);
	}

	/**
	 * Saves the location to "twitprefs" first, then inserts or updates the matching row in the
	 * local database.
	 */
	public void addToMyLocation(String lat, String lag, String name) {
		SharedPreferences settings = getSharedPreferences("twitprefs",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("lat", lat);
		edit.putString("long", lag);
		edit.putString("city", name);
		edit.putString("state", "-");
		edit.putBoolean("activate", false);

		edit.commit();
		int pk_for_record_in_db = 0;
		try {
			myDbHelper.openDataBase();
			pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
			myDbHelper.close();
		} catch (Exception ex) {
			myDbHelper.close();
			Toast.makeText(Favorite.this, R.string.newlocationError,
					Toast.LENGTH_LONG).show();
		}

		// checkLocation returns -1 when no row matches, which leads to an insert. If the lookup
		// throws, pk stays 0 and the update branch runs with row id 0.
		if (pk_for_record_in_db == -1) {
			myDbHelper.openDataBase();
			myDbHelper.addLocation(name, "", lat, lag);
			myDbHelper.close();
		} else {
			long rowid = new Integer(pk_for_record_in_db).longValue();
			myDbHelper.openDataBase();
			myDbHelper.updateLocation(rowid, name, " ", lat, lag);
			myDbHelper.close();
		}
		Toast.makeText(Favorite.this, "Your location has been changed",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first call uses K_FAV[0]. Later calls move through K_FAV using the index kept in
	 * Reporter.
	 */
	private void loadCitySearch() {
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			((RelativeLayout) findViewById(R.id.bottom_add)).setVisibility(View.GONE);
			String whatValue;
			// first call uses the first keyword, later calls rotate through the list
			if (Reporter.getFavoriteCityTracker() == 0) {
				whatValue = Reporter.K_FAV[0];
				Reporter.setFavoriteCityTracker(1);
			} else {
				int getpresentIndex = Reporter.getfavPresentIndex();
				int getIndex = Reporter.getfavNextIndex(getpresentIndex);
				whatValue = Reporter.K_FAV[getIndex];
				Reporter.setfavPresentIndex(getIndex);
			}
			mTask = new CitySearchAsyncTask().execute(new String[]{whatValue});
		} else {
			citysearchlist = list.cityList;
			// A restored list is shown only when it has more than one entry, as in
			// CitySearchAsyncTask.
			if (citysearchlist != null && citysearchlist.size() > 1) 
			{
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
				rl.setVisibility(View.VISIBLE);

				TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);

				// One random listing becomes the banner. All the others go to the "you may like"
				// list, so no listing appears in both.
				int advs_id = new Random().nextInt(citysearchlist.size());
				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
				if (citysearch_add.isShown()) 
				{
					rl.setOnClickListener(new AddsClicked(advs_id, citysearchlist));
				}

				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for(int i=0;i<citysearchlist.size();i++)
				{if(i != advs_id)
				{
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
	 * Holds the lists across a configuration change.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> storedlist = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList,
				ArrayList<HashMap<String, String>> storedmylist) {
			this.cityList = cityList;
			this.storedlist = storedmylist;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Returns null when the favorites list was never loaded, so the next instance fetches it
		// again.
		if (mylist != null) {
			list = new LoadedList(citysearchlist, mylist);
		}
		return list;
	}
		
	  public void onStart() {
		    super.onStart();
		
		    if (Utils.isDataConnected(Favorite.this)) {
		       
				int orientation = getResources().getConfiguration().orientation;
		     
			    }
			}

	  public void onResume() {
		    super.onResume();
		   
		    
		}
	  
	 
	  
	  public void onStop() {
		    super.onStop();
		   
		    
		}
	  
	  public void onDestroy() {
		    super.onDestroy();
		    if(myDbHelper != null)
	    	{
	    		myDbHelper.close();
	    	}
	    	myDbHelper = null;
	    	
	    	// Any task still running is cancelled so it does not touch this activity after it is
	    	// destroyed.
	    	if (mTask != null) {
				if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
					mTask.cancel(true);
				}
			}
	    	
	    	if (getFavfromServerTask != null) {
				if (getFavfromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
					getFavfromServerTask.cancel(true);
				}
			}
			if (removeFavFromServerTask != null) {
				if (removeFavFromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
					removeFavFromServerTask.cancel(true);
				}
			}
	    	System.gc();
		    
		}

	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();

			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?"
					+ "what="
					+ params[0]
					+ "&where=new+york,ny"
					+ "&publisher="
					+ Reporter.PUBLISHER_ID;

			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			citysearchlist = lcs
					.okClickedForFeaturedTrue();
			return citysearchlist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// At least two results are required. Removing the last-used listing then still leaves
			// at least one entry for nextInt.
			if (result != null && result.size() > 1) 
			{

				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
				rl.setVisibility(View.VISIBLE);

				TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);

				int advs_id = new Random().nextInt(result.size());
				// The banner should differ from the listing tapped last time. If the random pick
				// matches it, that entry is removed and a new pick is made from the rest.
				String listingId = Reporter.getfavLastUsedListing();
				if (listingId != null
						&& listingId.length() != 0
						&& listingId.equals(result.get(advs_id).get("listingId"))) 
				{
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());

				}

				citysearch_add.setText(result.get(advs_id).get("name"));
				if (citysearch_add.isShown()) 
				{
					rl.setOnClickListener(new AddsClicked(advs_id, result));
				}
				
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for(int i=0;i<result.size();i++)
				{if(i != advs_id)
				{
					listforyoumaylike.add(result.get(i));
				}
				}
				GetResult gr = new GetResult();
				// The list is stored after any removal, so advs_id stays a valid index into it for
				// AddsClicked's "sel_id".
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				
				citysearchlist = result;
			}

		}

	}

	private class AddsClicked implements View.OnClickListener {
		private int adv_position;
		private ArrayList<HashMap<String, String>> citysearchlist;

		AddsClicked(int adv_position,
				ArrayList<HashMap<String, String>> newlist) {
			this.adv_position = adv_position;
			citysearchlist = newlist;
		}

		public void onClick(View arg0) {
			
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// The tapped listing is remembered so the next banner load tries to skip it.
			Reporter.setfavLastUsedListing(citysearchlist.get(adv_position)
					.get("listingId"));
			Intent i = new Intent(
					Favorite.this,
					CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));

			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS",true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}

	}

		
		private class GetAllFavTask extends AsyncTask<String, Void, Boolean> {

			@Override
			protected void onPreExecute() {

				// Any dialog still open is dismissed first, so at most one progress dialog is on
				// screen.
				if (pd != null){
					pd.dismiss();
				}

				pd = null;
				pd = new ProgressDialog(Favorite.this);
				pd.setMessage("Loading ...");
				pd.show();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				// mylist is replaced on the worker thread. Parse or network errors are only
				// printed, and the method always returns true.
				mylist = new ArrayList<HashMap<String, String>>();
				try {
					String[] parseThis = {"venue_id","source","name","address","category_id","lat","lon","distance"};
					
					CommonParser cp = new CommonParser(parseThis, "venue");
					cp.createFeed(params[0]);
				    mylist = cp.getSecongMethod();
				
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

				// An empty result, or a first entry with a missing or blank name, is treated as no
				// favorites. The list is never null after this point.
				if (mylist == null || mylist.size() == 0){
					mylist = new ArrayList<HashMap<String, String>>();
				}else{
				if(mylist.get(0).get("name")==null){
					mylist = new ArrayList<HashMap<String, String>>();
				}else{
				if(mylist.get(0).get("name").trim().length()==0){
					mylist = new ArrayList<HashMap<String, String>>();
				}
				}
				}
				System.out.println("tripNamesList" + mylist);
					loadList(mylist);

			}
		}
		
		

		private class RemoveFavTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {

				if (pd != null) {
					pd.dismiss();
				}
				pd = null;
				pd = new ProgressDialog(Favorite.this);
				pd.setMessage("Loading ...");
				pd.show();
			}

			@Override
			protected String doInBackground(String... params) {

				// result stays null when the request or parse fails, or when no entry comes back.
				String result = null;
				try {
					String[] parseThis = {"success_flag"};
					CommonParser cp = new CommonParser(parseThis, "favorites");
					cp.createFeed(params[0]);
				    ArrayList<HashMap<String, String>> myStringList = cp.getSecongMethod();
				    result = myStringList.get(0).get("success_flag");
				} catch (Exception e) {
					
				}

				return result;
			}

			@Override
			protected void onPostExecute(String res) {

				if (pd != null) {
					pd.dismiss();
				}
				
				// The list is fetched again whatever success_flag says, so the screen shows the
				// server's current favorites.
				reloadListView();
			}
		}	
}
