package com.meldabex.addplaces;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.generalParser.CommonParser;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MyPlaceList extends ListActivity {
	/**
	 * 0 means edit mode, where getView shows the delete buttons. 1 means normal mode. Edit sets 0
	 * and done sets 1.
	 */
	int selected_position = 1;
	LayoutInflater mInflater;
	private MyAdapter adap;
	// city search listings shown in the bottom ad bar
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	// places the user added
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	DatabaseHelper myDbHelper;
	boolean dbError;
	private  ProgressDialog dialog;
	private AsyncTask<String, Void, Boolean> getPlcaesfromServerTask;
	private AsyncTask<String, Void, String> removePlaceFromServerTask;
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.add_places_list);
		LoadFeaturedList.isCitySearchLoaded=false;
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent i = new Intent(MyPlaceList.this, Index.class);
				// CLEAR_TOP returns to an existing Index instead of stacking a new one on top of
				// it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selected_position = 0;
				if (mylist != null) {
					if (mylist.size() != 0) {
						loadList(mylist);
					} else {
						updateList();
					}
				} else {
					updateList();
				}
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selected_position = 1;
				if (mylist != null) {
					if (mylist.size() != 0) {
						loadList(mylist);
					} else {
						updateList();
					}
				} else {
					updateList();
				}
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);
			}
		});

		findViewById(R.id.addplace).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent i = new Intent(MyPlaceList.this,
								AddMyPlace.class);
						startActivity(i);
						finish();
					}
				});
		// database helper for locally saved locations
		myDbHelper = new DatabaseHelper(this);
		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			// An IOException is turned into an Error, which ends activity creation.
			throw new Error("Unable to create database");

		}
		// Non-null only when onRetainNonConfigurationInstance kept a non-empty mylist. An empty
		// list after rotation is fetched from the server again.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			updateList();
		} else {
			mylist = list.storeList;
			if (mylist != null && mylist.size() != 0) {
				loadList(mylist);
			}
		}

	}
	
	public void updateList() {
		// This cast only works if the application object is a MyConstant.
		String facebook_id = ((MyConstant) getApplicationContext())
				.getFaceBookId();

		// The id is appended as is, without URL encoding.
		String getPlace_url = "http://citywayapp.com/Android/trips/myplaces/getMyPlaces.php?fb_id="
				+ facebook_id + "&app=NycWay_Android";
		getPlcaesfromServerTask = new GetAllPlaceTask().execute(getPlace_url);

	}

	/**
	 * to load list
	 * 
	 * @param elements
	 */
	public void loadList(ArrayList<HashMap<String, String>> elements) {
		adap = new MyAdapter(this, elements);

		getListView().setAdapter(adap);

	}

	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	private String[] getGPS() {
		// get the current location if available,
		SharedPreferences twitprefs = getSharedPreferences("twitprefs",
				MODE_PRIVATE);
		return Utils.gPSArray(twitprefs);

	}

	private String[] getGPSForNYCOnly() {
		// get the current location if available,
		SharedPreferences twitprefs = getSharedPreferences("twitprefs",
				MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(twitprefs);

	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("update called in onStart");
		// This runs on every start, including right after onCreate, so the list is reloaded from
		// the server whenever the activity becomes visible.
		updateList();
		if (Utils.isDataConnected(this)) {
			int orientation = this.getResources().getConfiguration().orientation;
		}
	}

	private void loadCitySearch() {
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			((RelativeLayout) findViewById(R.id.bottom_add))
					.setVisibility(View.GONE);
			String whatValue = null;
			// A tracker of 0 means the first load, which uses entry 0 and marks the tracker. Later
			// loads move to the index that Reporter gives after the stored one.
			if (Reporter.getaddmyplaceCityTracker() == 0) {
				whatValue = Reporter.K_BEAUTYSPA[0];
				Reporter.setaddmyplaceCityTracker(1);

			} else {
				int getpresentIndex = Reporter.getaddmyplacePresentIndex();
				int getIndex = Reporter.getaddmyplaceNextIndex(getpresentIndex);
				whatValue = Reporter.K_BEAUTYSPA[getIndex];
				Reporter.setaddmyplacePresentIndex(getIndex);
			}
			if (whatValue != null) {
				mTask = new CitySearchAsyncTask().execute(whatValue);
			}

		} else {
			citysearchlist = list.cityList;
			// At least two listings are needed, so one can be shown in the bar and the rest go to
			// the "you may like" list.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				RelativeLayout rl = ((RelativeLayout) findViewById(R.id.bottom_add));
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = ((TextView) findViewById(R.id.citysearch_add));
				citysearch_add.setVisibility(View.VISIBLE);
				Random rand = new Random();
				int advs_id = rand.nextInt(citysearchlist.size());
				// When the first draw is index 0, one more draw is made. Index 0 can still come up
				// again.
				if (advs_id == 0) {
					Random rand2 = new Random();
					advs_id = rand2.nextInt(citysearchlist.size());
				}

				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
				if (citysearch_add.isShown()) {

					rl.setOnClickListener(new AddsClicked(advs_id,
							citysearchlist));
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

	// CS: City search
	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> citylist = new ArrayList<HashMap<String, String>>();
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=" +params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			citylist = lcs.okClickedForFeaturedTrue();
			return citylist;
		}

		@Override
		protected void onPostExecute(
				ArrayList<HashMap<String, String>> result) {
			if (result != null && result.size() > 1) {
				RelativeLayout rl = ((RelativeLayout) MyPlaceList.this
						.findViewById(R.id.bottom_add));
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) MyPlaceList.this
						.findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);
				Random rand = new Random();
				int advs_id = rand.nextInt(result.size());
				
				// make sure it's not the last used listing
				String listingId = Reporter.getaddmyplaceLastUsedListing();
				// If the random pick is the listing opened last time, it is removed from the
				// result and the pick is redrawn from what is left. Size was above one, so at
				// least one entry remains, and the skipped listing is also left out of the lists
				// handed to GetResult and citysearchlist.
				if (listingId != null && listingId.length() != 0 && listingId.equals(
						result.get(advs_id).get("listingId"))) {
					result.remove(advs_id);
					Random rand2 = new Random();
					advs_id = rand2.nextInt(result.size());
				}
				citysearch_add.setText(result.get(advs_id).get("name"));

				if (citysearch_add.isShown()) {

					// AddsClicked copies the list, so advs_id keeps pointing at the same entry
					// even if result changes later.
					rl.setOnClickListener(new AddsClicked(advs_id, result));

				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(result.get(i));

					}
				}
				GetResult gr = new GetResult();
				// set list in global array for the CityDetail to use.
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				citysearchlist = result;
			}
		}

	}

	// when clicked on addsButtonBar.
	private class AddsClicked implements View.OnClickListener {
		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;

		AddsClicked(int pos, ArrayList<HashMap<String, String>> citysearch_List) {
			this.adv_position = pos;
			// copy the list so later changes to the passed list don't affect
			// this listener
			citysearchlist = new ArrayList<HashMap<String, String>>(
					citysearch_List.size());
			for (int i = 0; i < citysearch_List.size(); i++) {
				citysearchlist.add(citysearch_List.get(i));
			}

		}

		@Override
		public void onClick(View arg0) {

			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());

			// Saved here so the next load can skip this listing in the bottom bar.
			Reporter.setaddmyplaceLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			Intent i = new Intent(MyPlaceList.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// sel_id indexes the list just stored as the city detail list, which holds the same
			// entries as the copy.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);

			startActivity(i);
		}
	}

	/**
	 * Holds both lists across a configuration change so they need not be fetched again.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> myList,
				ArrayList<HashMap<String, String>> citylist) {
			storeList = myList;
			cityList = citylist;

		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Nothing is retained while mylist is empty or citysearchlist is null.
		if (mylist != null && mylist.size() > 0 && citysearchlist != null) {
			list = new LoadedList(mylist, citysearchlist);
		}
		return list;

	}

	private class MyAdapter extends BaseAdapter {

		Context ctx;
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
			this.elements = mylist;
			this.ctx = context;
			// This sets the activity's shared inflater, which getView uses.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.add_place_row, null);
				holder = new ViewHolder();
				holder.in = (TextView) convertView.findViewById(R.id.one);
				holder.delete = (ImageButton) convertView
						.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.in.setText(elements.get(position).get("place_name"));
			holder.delete.setVisibility((selected_position == 0) ? View.VISIBLE
					: View.GONE);
			// Listeners are rebuilt on every bind because recycled rows would otherwise keep the
			// position of an earlier row.
			holder.delete.setOnClickListener(new OnDeleteClickListener(position,elements));
			convertView.setOnClickListener(new OnItemClickListener(position,elements));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> elem;

			OnItemClickListener(int position, ArrayList<HashMap<String, String>> ele) {
				this.mPosition = position;
				this.elem=ele;
			}

			@Override
			public void onClick(View arg0) {

				String lat = elem.get(mPosition)
						.get("lat");
				String lag = elem.get(mPosition)
						.get("lon");
				String placename = elem.get(mPosition).get("place_name");
				// single sqlite record for place (lat,lan)
				int pk_for_record_in_db = 0;
				try {
					myDbHelper.openDataBase();
					pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
					myDbHelper.close();
				} catch (Exception e) {
					myDbHelper.close();
				}
				if (pk_for_record_in_db == -1) {

					myDbHelper.openDataBase();
					myDbHelper.addLocation(placename, "", lat, lag);
					myDbHelper.close();
				} else {
					// The int key is widened to the long row id that updateLocation takes.
					long rowid = new Integer(pk_for_record_in_db).longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid, placename, " ", lat, lag);
					myDbHelper.close();

				}
				Intent i = new Intent(MyPlaceList.this, AddMyPlace.class);
				i.putExtra("lat", lat);
				i.putExtra("lag", lag);
				i.putExtra("name",placename);
				i.putExtra("byMap", elem.get(mPosition).get("address_flag"));
				i.putExtra("address", elem.get(mPosition).get("address"));
				i.putExtra("pk_selected_place", elem.get(mPosition).get(
						"myplace_id"));
				i.putExtra("fromList", true);
					startActivity(i);
				finish();

			}

		}

		private class OnDeleteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnDeleteClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				this.mPosition = position;
				this.mylist=newlist;
			}

			@Override
			public void onClick(View arg0) {

				// CALLING SERVER TO REMOVE PLACE
				try {
					// Only place_name is URL-encoded. The device id, fb_id and myplace_id go in
					// unchanged.
					String removePlace_url = "http://citywayapp.com/Android/trips/myplaces/removeMyPlace.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId()
							+ "&app=NycWay_Android&place_name="
							+ URLEncoder.encode(mylist.get(mPosition).get("place_name"),"UTF-8")
							+ "&place_id="
							+ mylist.get(mPosition).get("myplace_id");
					// The row position travels as the second parameter and comes back from
					// doInBackground only on success. onPostExecute then removes that index from
					// mylist, so mylist must not have been reloaded between the click and the
					// reply.
					removePlaceFromServerTask = new RemovePlaceTask().execute(
							removePlace_url, String.valueOf(mPosition));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		}

		class ViewHolder {

			TextView in;
			ImageButton delete;

		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// Only tasks still running are cancelled. Finished or pending ones are left alone.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (getPlcaesfromServerTask != null && getPlcaesfromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
			getPlcaesfromServerTask.cancel(true);
		}
		if (removePlaceFromServerTask != null && removePlaceFromServerTask.getStatus() == AsyncTask.Status.RUNNING) {
			removePlaceFromServerTask.cancel(true);
		}
		System.gc();
	}

	private class GetAllPlaceTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Both tasks share one dialog field, so any dialog still showing is dismissed before a
			// new one replaces it.
			if(dialog != null){
				dialog.dismiss();
			}
			dialog = null;
			dialog = new ProgressDialog(MyPlaceList.this);
			dialog.setMessage("Loading ...");
			dialog.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// mylist is reassigned on the background thread. If parsing throws, it stays this new
			// empty list. The Boolean result is always true and onPostExecute ignores it.
			mylist = new ArrayList<HashMap<String, String>>();
			try {

				String[] parseThis = new String[] { "myplace_id", "place_name",
						"lat", "lon", "address_flag", "place_id", "address" };
				String divider = "MyPlace";
				CommonParser cp = new CommonParser(parseThis, divider);

				cp.createFeed(params[0]);

				mylist = cp.getSecongMethod();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (mylist != null && mylist.size() != 0) {

				// A first record with a missing or blank place_name is treated as no places at
				// all, and the list is emptied.
				if (mylist.get(0).get("place_name") == null) {
					mylist = new ArrayList<HashMap<String, String>>();

					// fail parsing
				} else if (mylist.get(0).get("place_name").trim().length() == 0) {
					mylist = new ArrayList<HashMap<String, String>>();
				}

			} else {
				mylist = new ArrayList<HashMap<String, String>>();
			}
			loadList(mylist);

		}

	}

	private class RemovePlaceTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if(dialog != null){
				dialog.dismiss();
			}
			dialog = null;
			dialog = new ProgressDialog(MyPlaceList.this);
			dialog.setMessage("Loading ...");
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String[] parseThis = new String[] { "success_flag" };
				String divider = "places";
				CommonParser cp = new CommonParser(parseThis, divider);

				cp.createFeed(params[0]);
				// Any failure (empty feed, missing flag, network error) ends in the catch and
				// returns null, and null means no row is removed. Only a flag exactly equal to "Y"
				// counts as success.
				HashMap<String, String> res = cp.getSecongMethod().get(0);
				boolean result = res.get("success_flag").equals("Y");
				return result == true ? params[1] : null;
			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(String res) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (res != null) {
				System.out.println("mylist BRFORE deleting"
						+ mylist.toString());
				mylist.remove(Integer.parseInt(res));
				System.out.println("mylist AFTER deleting"
						+ mylist.toString());
				loadList(mylist);

			}
		}

	}
}
