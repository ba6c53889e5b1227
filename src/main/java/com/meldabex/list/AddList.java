package com.meldabex.list;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddList extends ListActivity {
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private LayoutInflater mInflater;
	private DatabaseHelper myDbHelper;
	private ProgressDialog pd;
	private ArrayList<HashMap<String, String>> tripNamesList = new ArrayList<HashMap<String, String>>();
	private AsyncTask<String, Void, String> addTripsToServerTask;
	private AsyncTask<String, Void, Boolean> getTripsfromServerTask;
	private AsyncTask<String, Void, Boolean> deleteTripsfromServerTask;
	private MyAdapter adap;
	private int selected_position = 1;
	private String tripName;
	private boolean getBackToList = false, tripAdded_GoBackToList=false;
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	private AsyncTask<String, Void, String> addVenueToTripsTask;
	private String name, latitude, longitude, address, s_pkid, table, serviceCallFlag, discription, category, category_img,city,state,zip,phone;
	private boolean updateFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtrip_trip);
		Log.v("Addlist","yes");
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are locked to portrait; other densities may rotate.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(AddList.this, Index.class);
				// CLEAR_TOP returns to an existing Index and removes the activities above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.list).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(AddList.this,
						Get_Publislist.class));

			}
		});
		name = getIntent().getStringExtra("name");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		address = getIntent().getStringExtra("address");
		s_pkid = getIntent().getStringExtra("s_pkid");
		table = getIntent().getStringExtra("table");
		serviceCallFlag = getIntent().getStringExtra("serviceCallFlag");
		city = getIntent().getStringExtra("city");
		state = getIntent().getStringExtra("state");
		zip = getIntent().getStringExtra("zip");
		phone = getIntent().getStringExtra("phone");
		
		getBackToList = getIntent().getBooleanExtra("getBackToList", false);
		tripAdded_GoBackToList = getIntent().getBooleanExtra("tripAdded_GoBackToList", false);
		category = getIntent().getStringExtra("category");
		discription = getIntent().getStringExtra("discription");
		category_img = getIntent().getStringExtra("category_img");
		
		myDbHelper = new DatabaseHelper(this);
		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			finish();
		}
		// A null value means a fresh start rather than a configuration change, so only then is the
		// create-trip request sent; after rotation the list is reloaded instead, so the same trip
		// is not created twice.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			tripName = getIntent().getStringExtra("TripName");
			if (tripName != null && tripName.length() != 0) {
			String create_trip_url = "http://stage.tripservice.example/trips/addtripsJSON.php?device_id="
					+ getDeviceId_2() + "&app=NycWay_Android&trip_id="
					+ genrateTripId() + "&fb_id="
					+ ((MyConstant) getApplicationContext()).getFaceBookId()
					+ "&trip_name=" + Utils.encodeParam(tripName)+"&trip_category="+Utils.encodeParam(category)+"&trip_description="+Utils.encodeParam(discription)+"&trip_thumbnail_url="+Utils.encodeParam(category_img);
			System.out.println("create_trip_url" + create_trip_url);
			addTripsToServerTask = new CreateNewTripsTask()
					.execute(create_trip_url);
			} else {
				reloadListView();
			}
		} else {
			reloadListView();
		}

		findViewById(R.id.edit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The adapter is rebuilt so every row reevaluates delete visibility; an empty list
				// triggers a server reload instead.
				selected_position = 0;
				if (tripNamesList == null || tripNamesList.size() == 0) {
					reloadListView();
				} else
					loadList(tripNamesList);
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);

			}
		});
		findViewById(R.id.done).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				selected_position = 1;
				if (tripNamesList == null || tripNamesList.size() == 0) {
					reloadListView();
				} else
					loadList(tripNamesList);
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);

			}
		});
		findViewById(R.id.addtrip).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(AddList.this, CreateNewList.class);
				i.putExtra("getBackToList", getBackToList);
				i.putExtra("novenu", getBackToList);
				i.putExtra("name",name);
				i.putExtra("address", address);
				i.putExtra("latitude",latitude);
				i.putExtra("longitude", longitude);
				i.putExtra("s_pkid", s_pkid);
				i.putExtra("table", table);
				i.putExtra("serviceCallFlag", serviceCallFlag);
				startActivity(i);
				// This screen closes, and CreateNewList receives the venue extras so it can
				// continue adding the venue.
				finish();
			}
		});

	}

	// Trip id built from the current day, month, two-digit year, hour, minute and second
	private String genrateTripId() {
		Calendar rightNow = Calendar.getInstance();
		return new StringBuilder(String.valueOf(rightNow
				.get(Calendar.DAY_OF_MONTH))).append(
				rightNow.get(Calendar.MONTH) + 1).append(
				String.valueOf(rightNow.get(Calendar.YEAR)).substring(2))
				.append(rightNow.get(Calendar.HOUR)).append(
						rightNow.get(Calendar.MINUTE)).append(
						rightNow.get(Calendar.SECOND)).toString();
	}

	/**
	 * Fetching trips requires a Facebook login; without one the login screen opens, and
	 * onActivityResult repeats the fetch.
	 */
	public void reloadListView() {
		if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
			String facebook_id = ((MyConstant) getApplicationContext())
					.getFaceBookId();
			String getTrips_url = "http://stage.tripservice.example/trips/gettripsJSON.php?app_name=NYCway_android"
					+ "&device_id=" + getDeviceId_2() + "&fb_id="
					+ facebook_id;
			System.out.println("getTrips_url" + getTrips_url);
			getTripsfromServerTask = new GetAllTripsTask()
					.execute(getTrips_url);
		} else
			startActivityForResult(new Intent(this, MyFaceBookLoginPage.class),
					2);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Request code 2 matches the login screen started from reloadListView; the trips are
			// fetched only if login succeeded, otherwise the list stays as it was.
			if (requestCode == 2) {

				if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
					String facebook_id = ((MyConstant) getApplicationContext())
							.getFaceBookId();
					String getTrips_url = "http://stage.tripservice.example/trips/gettripsJSON.php?app_name=NYCway_android"
							+ "&device_id=" + getDeviceId_2()
							+ "&fb_id=" + facebook_id;
					System.out.println("getTrips_url" + getTrips_url);
					getTripsfromServerTask = new GetAllTripsTask()
							.execute(getTrips_url);
				}

			}
		}
	}

	private String getDeviceId_2() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
		return tm.getDeviceId();
	}

	public void loadList(ArrayList<HashMap<String, String>> elements) {
		adap = new MyAdapter(this, elements);
		getListView().setAdapter(adap);
	}

	/**
	 * citysearchlist starts non-null and is only ever reassigned to non-null lists, so this always
	 * returns a LoadedList and onCreate takes the reload path after every configuration change.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (citysearchlist != null)
			list = new LoadedList(citysearchlist);
		return (list);
	}

	private void loadCitySearch() {

		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			((RelativeLayout) findViewById(R.id.bottom_add))
					.setVisibility(View.GONE);
			String whatValue;
			// A tracker value of 0 means no search has been run yet, so the first term is used;
			// afterwards the stored index advances through K_THINGS_TO_DO.
			if (Reporter.getTripsCityTracker() == 0) {
				
				whatValue=Reporter.K_THINGS_TO_DO[0];
				Reporter.setTripsCityTracker(1);	

			} else {
				
				int getpresentIndex = Reporter.gettripsPresentIndex();
				int getIndex = Reporter.gettripsNextIndex(getpresentIndex);
				whatValue=Reporter.K_THINGS_TO_DO[getIndex];
				Reporter.settripsPresentIndex(getIndex);
			}
			mTask = new CitySearchAsyncTask().execute(whatValue);

		} else {
			citysearchlist = list.cityList;

			// Same rule as in CitySearchAsyncTask: more than one listing is needed before one is
			// picked at random as the ad.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);

				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);
				int advs_id = new Random()
						.nextInt(citysearchlist.size());
				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));

				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(advs_id, citysearchlist));
				}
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
	protected void onDestroy() {
		super.onDestroy();
		// Only tasks in RUNNING state are cancelled; cancel(true) also interrupts the worker
		// thread.
		if (mTask != null && mTask.getStatus() == Status.RUNNING)
			mTask.cancel(true);
		if (addTripsToServerTask != null
				&& addTripsToServerTask.getStatus() == Status.RUNNING)
			addTripsToServerTask.cancel(true);
		if (getTripsfromServerTask != null
				&& getTripsfromServerTask.getStatus() == Status.RUNNING)
			getTripsfromServerTask.cancel(true);
		
		if (deleteTripsfromServerTask != null
				&& deleteTripsfromServerTask.getStatus() == Status.RUNNING)
			deleteTripsfromServerTask.cancel(true);
		if (addVenueToTripsTask != null
				&& addVenueToTripsTask.getStatus() == Status.RUNNING)
			addVenueToTripsTask.cancel(true);
		if (myDbHelper != null)
			myDbHelper.close();
		System.gc();

	}

	@Override
	public void onStart() {

		super.onStart();

		if (Utils.isDataConnected(AddList.this)) {

			int orientation = getResources().getConfiguration().orientation;

		}
	}
	private class AddsClicked implements OnClickListener {
		private int adv_position;
		private ArrayList<HashMap<String, String>> citysearchlist;

		/**
		 * adv_position indexes into this copy, so later changes to the caller's list do not shift
		 * which listing a click opens.
		 */
		AddsClicked(int position, ArrayList<HashMap<String, String>> newlist) {

			this.adv_position = position;
			citysearchlist = new ArrayList<HashMap<String, String>>(
					newlist.size());
			for (int i = 0; i < newlist.size(); i++) {
				citysearchlist.add(newlist.get(i));
			}

		}

		public void onClick(View view) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());

			// The id stored here is what CitySearchAsyncTask compares against, so the next ad
			// skips this listing.
			Reporter.settripsLastUsedListing(citysearchlist.get(adv_position)
					.get("listingId"));
			Intent i = new Intent(AddList.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));

			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);

		}

	}

	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&"
					+ "publisher=" + Reporter.PUBLISHER_ID;

			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			return lcs.okClickedForFeaturedTrue();

		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// More than one result is required because a repeat of the last-opened listing is
			// removed below; with two results one still remains, so nextInt never receives zero.
			if (result != null && result.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);

				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);
				int advs_id = new Random().nextInt(result.size());

				String listingId = Reporter.gettripsLastUsedListing();

				// Avoid showing the same listing that was opened last time
				if (listingId != null && listingId.length()!=0 && listingId.equals(result.get(advs_id)
						.get("listingId"))) {

					// The removal changes result itself, so the ad, the adapter positions and the
					// "you may like" list below all index the shortened list.
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());

				}

				citysearch_add.setText(result.get(advs_id).get("name"));
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(advs_id, result));
				}

				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

				// Every listing except the one shown as the ad goes into the "you may like" list.
				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id) {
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

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			cityList = cityList1;

		}

	}

	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// This sets the activity's mInflater, which getView uses.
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
			View v = convertView;
			final ViewHolder holder;
			if (v == null) {

				v = mInflater.inflate(R.layout.row_for_add_trip, null);
				holder = new ViewHolder();
				holder.tripname = (TextView) v.findViewById(R.id.tripname);
				holder.createddate = (TextView) v
						.findViewById(R.id.createddate);
				holder.delete = (ImageButton) v.findViewById(R.id.delete);
				v.setTag(holder);
			} else
				holder = (ViewHolder) v.getTag();

			holder.tripname.setText(elements.get(position).get("name"));
			holder.createddate.setText(elements.get(position).get("date"));

			// selected_position 0 is edit mode, where the delete button shows; 1, the default,
			// hides it.
			holder.delete
					.setVisibility((selected_position == 0) ? View.VISIBLE
							: View.INVISIBLE);
			// Listeners are attached on every bind because recycled rows get new positions;
			// attaching them only on inflate would act on the wrong trip.
			holder.delete.setOnClickListener(new OnDeleteClickListener(
					position, elements));
			v.setOnClickListener(new OnItemClickListener(position, elements));

			return v;

		}

		private class OnDeleteClickListener implements OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnDeleteClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				this.mPosition = position;
				mylist = newlist;
			}

			public void onClick(View view) {
				// Without a Facebook login the click does nothing.
				if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
					String facebook_id = ((MyConstant) getApplicationContext())
							.getFaceBookId();
					String delete_trip = "http://stage.tripservice.example/trips/removetrip.php?device_id="
							+ getDeviceId_2() + "&fb_id=" + facebook_id + "&mcw_unique_trip_id="+mylist.get(mPosition).get("tripid");
					System.out.println("delete_trip url" + delete_trip);
					deleteTripsfromServerTask = new DeleteTripTask()
							.execute(delete_trip);
				}

			}
		}

		private class OnItemClickListener implements OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				this.mPosition = position;
				mylist = newlist;
			}

			public void onClick(View view) {
				// getBackToList means this screen was opened to add a venue to the chosen trip;
				// otherwise the click opens the trip's places.
				if (getBackToList) {
					String create_venue_url;
					// serviceCallFlag must be non-null here; "0" or "1" sends the venue as mcw_db,
					// any other value as citysearch_db.
					if(!(serviceCallFlag.equals("1") || serviceCallFlag.equals("0")))
					{
						 create_venue_url = "http://stage.tripservice.example/trips/addvenuesJSON.php?app_name=NYCway_android"
								+ "&device_id="
								+ getDeviceId_2() + "&mcw_unique_trip_id="
								+ mylist.get(mPosition).get("tripid") + "&fb_id="
								+ ((MyConstant) getApplicationContext())
										.getFaceBookId() + "&venue_id"+"="+s_pkid+
										"&venue_source=citysearch_db&venue_category="+Utils.encodeParam(table)+"&venue_name="+Utils.encodeParam(name)+"&lat="+latitude+"&lon="+longitude+"&address="+Utils.encodeParam(address);
					}else
					{
						 create_venue_url = "http://stage.tripservice.example/trips/addvenuesJSON.php?app_name=NYCway_android"
								+ "&device_id="
								+ getDeviceId_2() + "&mcw_unique_trip_id="
								+ mylist.get(mPosition).get("tripid") + "&fb_id="
								+ ((MyConstant) getApplicationContext())
										.getFaceBookId() + "&venue_id"+"="+s_pkid+
										"&venue_source=mcw_db&venue_category="+Utils.encodeParam(table)+"&venue_name="+Utils.encodeParam(name)+"&lat="+latitude+"&lon="+longitude+"&address="+Utils.encodeParam(address);
					}
					System.out.println("create_venue_url: " + create_venue_url);
					addVenueToTripsTask = new CreateNewVenueTask()
							.execute(create_venue_url);

				} else {
					Intent i = new Intent(AddList.this, AddListPlaces.class);
					i.putExtra("tripId", mylist.get(mPosition).get("tripid"));
					((MyConstant) getApplicationContext()).setTripname(mylist.get(mPosition).get("name"));
					i.putExtra("TripName", mylist.get(mPosition).get("name"));
					startActivity(i);
				}

			}

		}

		class ViewHolder {
			TextView tripname;
			TextView createddate;
			ImageButton delete;
		}

	}

	private class CreateNewTripsTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Any dialog left by an earlier task is dismissed first, so only one progress dialog
			// is on screen.
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(AddList.this);
			pd.setMessage("Loading ...");
			if (pd != null)
				pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String trid_id = null;
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						new Integer(20000)); // Timeout 20 seconds
				GetMethod method = new GetMethod();
				// With escaped set to true the string is taken as already encoded, so free-text
				// values are passed through Utils.encodeParam while the URL is built.
				method.setURI(new URI(params[0], true));

				// Any status other than 200 yields a null trip id.
				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
					method.releaseConnection();
					System.out.println("trip added"+obj.getString("success_flag"));
					trid_id = obj.getString("mcw_unique_trip_id");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null means a non-200 status, an unparsable body, a missing mcw_unique_trip_id or a
			// network failure.
			return trid_id;
		}

		@Override
		protected void onPostExecute(String trip_id) {

			if (pd != null)
				pd.dismiss();
			// A venue is attached only when the server returned a trip id and a venue name came in
			// with the intent; otherwise only the list is reloaded.
			if (trip_id != null && name != null) {
				String create_venue_url;
				if(!(serviceCallFlag.equals("1") || serviceCallFlag.equals("0")))
				{
					 create_venue_url = "http://venues.tripservice.example/Android/trips/addvenuesJSON.php?app_name=NYCway_android"
							+ "&device_id="
							+ getDeviceId_2() + "&mcw_unique_trip_id="
							+ trip_id + "&fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId() + "&venue_id"+"="+s_pkid+
									"&lat="+latitude+"&lon="+longitude+"&address="+Utils.encodeParam(address)+"&venue_source=citysearch_db&venue_category="+Utils.encodeParam(table)+"&venue_name="+Utils.encodeParam(name);
				}else
				{
					 create_venue_url = "http://venues.tripservice.example/Android/trips/addvenuesJSON.php?app_name=NYCway_android"
							+ "&device_id="
							+ getDeviceId_2() + "&mcw_unique_trip_id="
							+ trip_id + "&fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId() + "&venue_id"+"="+s_pkid+
									"&lat="+latitude+"&lon="+longitude+"&address="+Utils.encodeParam(address)+"&venue_source=mcw_db&venue_category="+Utils.encodeParam(table)+"&venue_name="+Utils.encodeParam(name);
				}
				addVenueToTripsTask = new CreateNewVenueTask()
						.execute(create_venue_url);

			}
			else
				reloadListView();
		}

	}

	private class GetAllPublishListTask extends
			AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(AddList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The list is reset before the request, so a failure leaves it empty, and the
				// result is always true.
				tripNamesList = new ArrayList<HashMap<String, String>>();
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						new Integer(20000)); // Timeout 20 seconds
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));

				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(" in add trips"
							+ method.getResponseBodyAsString());
					method.releaseConnection();

					JSONObject root_obj = obj.getJSONObject("content");

					JSONArray trip_array = root_obj.optJSONArray("trip");

					if (trip_array != null) {
						JSONArray screen_array = root_obj
								.getJSONArray("trip");

						// A new map is created after each add so entries do not share one map;
						// trips with a null trip_name are skipped.
						HashMap<String, String> map = new HashMap<String, String>();
						for (int i = 0; i < screen_array.length(); i++) {
							if (!screen_array.getJSONObject(i).isNull(
									"trip_name")) {

								String tripname = screen_array
										.getJSONObject(i).getString("trip_name")
										.toString();
								String tripId = screen_array
										.getJSONObject(i).getString("mcw_unique_trip_id")
										.toString();
								String createdate = screen_array
										.getJSONObject(i).getString("created_date")
										.toString();
								map.put("name", tripname);
								map.put("tripid", tripId);
								map.put("date", createdate);
								tripNamesList.add(map);
								map = new HashMap<String, String>();

							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("ex", e.toString());
			}

			return true;

		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null)
				pd.dismiss();

			System.out
					.println("tripNamesList" + String.valueOf(tripNamesList));
			loadList(tripNamesList);
		}

	}

	private class GetAllTripsTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(AddList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The list is replaced before the request, so any failure leaves it empty; the
				// result is always true and onPostExecute shows whatever was collected.
				tripNamesList = new ArrayList<HashMap<String, String>>();
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						new Integer(20000)); // Timeout 20 seconds
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));

				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(" in add trips"
							+ method.getResponseBodyAsString());
					method.releaseConnection();

					JSONObject root_obj = obj.getJSONObject("content");
					Log.v("trip content",root_obj.toString());

					JSONArray trip_array = root_obj.optJSONArray("trip");

					if (trip_array != null) {
						JSONArray screen_array = root_obj
								.getJSONArray("trip");
						HashMap<String, String> map = new HashMap<String, String>();
						for (int i = 0; i < screen_array.length(); i++) {
							// Entries whose trip_name is null are skipped; any other missing key
							// throws and ends the loop, keeping the trips already added.
							if (!screen_array.getJSONObject(i).isNull(
									"trip_name")) {

								String tripname = screen_array
										.getJSONObject(i).getString("trip_name")
										.toString();
								String tripId = screen_array
										.getJSONObject(i).getString("mcw_unique_trip_id")
										.toString();
								String createdate = screen_array
										.getJSONObject(i).getString("created_date")
										.toString();
								map.put("name", tripname);
								map.put("tripid", tripId);
								map.put("date", createdate);
								tripNamesList.add(map);
								Log.v("Name**********",tripname);
								// A new map is created after each add so list entries do not share
								// one map.
								map = new HashMap<String, String>();

							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("ex", e.toString());
			}

			return true;

		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null)
				pd.dismiss();

			System.out
					.println("tripNamesList" + String.valueOf(tripNamesList));
			loadList(tripNamesList);
		}

	}

	private class DeleteTripTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(AddList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						new Integer(20000)); // Timeout 20 seconds
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));

				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(" in delete trips"
							+ method.getResponseBodyAsString());
					method.releaseConnection();
					if (obj.getString("success_flag").equalsIgnoreCase("Y")) {
						return true;
					}

				}
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null)
				pd.dismiss();
			// The success flag is not checked; the list is reloaded either way, so the screen
			// reflects the server's current state.
			reloadListView();
		}

	}

	private class CreateNewVenueTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(AddList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = null;
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						new Integer(20000)); // Timeout 20 seconds
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], true));

				// A null flag results from a non-200 status, a parse failure or a network error.
				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					method.releaseConnection();
					flag = obj.getString("success_flag");

				}
			} catch (Exception e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {

			if (pd != null)
				pd.dismiss();
			// The toast appears only for a "Y" flag, but the screen still closes below when either
			// return flag is set, whatever the outcome.
			if(flag!=null && flag.equalsIgnoreCase("Y"))
			{
				Toast.makeText(getApplicationContext(), "Successfully added to the trip", Toast.LENGTH_SHORT).show();
			}
			if (getBackToList)
				finish();
			if(tripAdded_GoBackToList)
				finish();
			
		}

	}
}
