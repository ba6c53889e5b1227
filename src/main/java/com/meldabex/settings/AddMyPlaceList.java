package com.meldabex.settings;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.meldabex.generalParser.CommonParser;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AddMyPlaceList extends ListActivity {

	private MyAdapter adap;
	private AsyncTask<String, Void, Boolean> getPlcaesfromServerTask;
	private ProgressDialog dialog;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	DatabaseHelper myDbHelper;
	boolean dbError;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_element_list_for_listactivity);

		myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (Exception e1) {
			// The screen closes when the local database cannot be created, since row clicks need
			// it.
			finish();
		}

		((TextView) findViewById(R.id.listheader)).setText("My Places");
		findViewById(R.id.home).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View view) {
						Intent i = new Intent(AddMyPlaceList.this, Index.class);
						// CLEAR_TOP returns to an existing Index and drops the activities above
						// it.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				}
				);

		if (((MyConstant) this.getApplicationContext()).getIsFaceBookLogged()) {
			String facebook_id = ((MyConstant) this.getApplicationContext())
					.getFaceBookId();
			// gps[0] is sent as latitude and gps[1] as longitude.
			String[] gps = getGPS();
			String getPlace_url = "http://places-app.example/Android/trips/myplaces/getMyPlaces.php?fb_id="
					+ facebook_id
					+ "&app=NycWay_Android&lat="
					+ gps[0]
					+ "&long=" + gps[1];
			getPlcaesfromServerTask = new GetAllPlaceTask().execute(getPlace_url);
		} else {
			startActivityForResult(new Intent(this, MyFaceBookLoginPage.class), 1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			// Request code 1 is the login screen started in onCreate.
			if (requestCode == 1) {

				// Login is checked again because RESULT_OK alone does not prove the user is logged
				// in.
				if (((MyConstant) this.getApplicationContext()).getIsFaceBookLogged()) {
					String facebook_id = ((MyConstant) this.getApplicationContext()).getFaceBookId();
					String[] gps = getGPS();
					String getPlace_url = "http://places-app.example/Android/trips/myplaces/getMyPlaces.php?fb_id=" + facebook_id + "&app=NycWay_Android&lat=" + gps[0] + "&long=" + gps[1];
					getPlcaesfromServerTask = new GetAllPlaceTask().execute(getPlace_url);
				}
			}
		}
	}

	public void setList(ArrayList<HashMap<String, String>> elements) {
		adap = new MyAdapter(this, elements);
		getListView().setAdapter(adap);
	}

	private void loadCitySearch() {
		// A list kept through a configuration change is reused; without it the banner is hidden
		// and one random shopping category is fetched again.
		Object obj = getLastNonConfigurationInstance();
		LoadedList list = (LoadedList) obj;

		if (list == null) {
			((RelativeLayout) findViewById(R.id.bottomlist))
					.setVisibility(View.GONE);
			String[] shopping = Reporter.K_SHOPPING;
			Random r = new Random();
			int index = r.nextInt(shopping.length);
			String whatValue = shopping[index];
			mTask = new CitySearchAsyncTask()
					.execute(whatValue);
		} else {
			citysearchlist = list.cityList;
			// Same rule as CitySearchAsyncTask.onPostExecute: more than one entry leaves something
			// for the "you may like" list.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
				citysearch_add.setVisibility(View.VISIBLE);
				Random r = new Random();
				int adv_id = r.nextInt(citysearchlist.size());
				citysearch_add.setText(citysearchlist.get(adv_id).get("name"));
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(adv_id, citysearchlist));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i != adv_id) {
						HashMap<String, String> h = citysearchlist.get(i);
						listforyoumaylike.add(h);
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			}
		}
	}


	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null; 
		// Null is returned for an empty list so that loadCitySearch fetches again instead of
		// reusing nothing.
		if(citysearchlist != null && citysearchlist.size()>0){
			list = new LoadedList(citysearchlist);   
		}
		return list;
	}


	private static class LoadedList { 
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			this.cityList = cityList1;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Utils.isDataConnected(this)) {
			int ori = getResources().getConfiguration().orientation;
		}
	}

	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

			ArrayList<HashMap<String, String>> newmyList = new ArrayList<HashMap<String, String>>();
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?"
					+ "what=" + params[0]
							+ "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			newmyList = lcs.okClickedForFeaturedTrue();
			return newmyList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// More than one result is needed so that, after the randomly shown entry is left out,
			// the "you may like" list still has at least one entry.
			if (result != null && result.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
				citysearch_add.setVisibility(View.VISIBLE);
				Random r = new Random();
				// Index in 0..size-1, so get(adv_id) is always in range.
				int adv_id = r.nextInt(result.size());
				citysearch_add.setText(result.get(adv_id).get("name"));
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(adv_id, result));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i != adv_id) {
						HashMap<String, String> h = result.get(i);
						listforyoumaylike.add(h);
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				citysearchlist = result;
			}
		}

	}

	private class GetAllPlaceTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			// Any earlier dialog is dismissed first, since this task may be started both from
			// onCreate and from onActivityResult.
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = null;
			dialog = new ProgressDialog(AddMyPlaceList.this);
			dialog.setMessage("Loading ...");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Reset first so a parse that throws leaves an empty list rather than the previous
			// load's rows.
			mylist = new ArrayList<HashMap<String, String>>();

			try
			{
				String[] parseThis = { "myplace_id", "place_name", "lat", "lon",
						"address_flag", "place_id", "address", "distance" };
				CommonParser cp = new CommonParser(parseThis, "MyPlace");
				cp.createFeed(params[0]);
				mylist = cp.getSecongMethod();
			}catch(Exception e){e.printStackTrace();
			}
			// Always true and never read by onPostExecute; success is judged from mylist alone.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// An empty list replaces the result when parsing gave nothing or the first row's
			// "place_name" is missing or blank, so the adapter never gets null and shows no rows
			// in those cases.
			if(mylist == null || mylist.size() == 0){
				mylist = new ArrayList<HashMap<String, String>>();
			}else if(mylist.get(0).get("place_name") == null){
				mylist = new ArrayList<HashMap<String, String>>();
			}else if(mylist.get(0).get("place_name").trim().length() == 0){
				mylist = new ArrayList<HashMap<String, String>>();
			}
			setList(mylist);
		}

	}

	private class AddsClicked implements View.OnClickListener
	{
		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;

		/**
		 * Copies the list so that later reassignment of citysearchlist does not change which entry
		 * a click opens; the row maps themselves are shared.
		 */
		AddsClicked(int adv_position, ArrayList<HashMap<String, String>> newlist)
		{
			this.adv_position = adv_position; 
			citysearchlist = new ArrayList<HashMap<String, String>>(
					newlist.size()); 
			for (int e = 0; e < newlist.size(); e++) {
				HashMap<String, String> h = newlist.get(e);
				citysearchlist.add(h);
			}

		}
		/** Clicked the adds */
		public void onClick(View v) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(AddMyPlaceList.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// Passed as a string, not an int.
			i.putExtra("sel_id", "" + adv_position);
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running tasks are cancelled so they stop when the activity is destroyed.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if(getPlcaesfromServerTask != null && getPlcaesfromServerTask.getStatus() == AsyncTask.Status.RUNNING){
			getPlcaesfromServerTask.cancel(true);
		}
		if(myDbHelper != null)
			myDbHelper.close();
		System.gc();
	}



	private String[] getGPS() {

		SharedPreferences settings = getSharedPreferences("twitprefs",
				Context.MODE_PRIVATE);
		return Utils.gPSArray(settings);
	}

	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// Sets the activity's mInflater, which getView uses.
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
				convertView = mInflater.inflate(R.layout.location, null);
				holder = new ViewHolder();
				holder.in = (TextView) convertView.findViewById(R.id.city);
				holder.dist = (TextView) convertView.findViewById(R.id.dist);
				holder.mark = (ImageButton) convertView.findViewById(R.id.mark);
				holder.state = (TextView) convertView.findViewById(R.id.state);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Hidden on every bind, so recycled rows also keep them hidden.
			holder.mark.setVisibility(View.GONE);
			holder.state.setVisibility(View.GONE);
			holder.in.setText(elements.get(position).get("place_name"));
			// "###.##" keeps at most two decimals, e.g. 1.234 becomes "1.23 mi", while 0.004
			// formats to "0" and is shown as "Nearby". Every row needs a numeric "distance"
			// string, since Double.parseDouble rejects null and non-numbers.
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			if (elements != null && elements.get(position) != null) {
				if (myFormatter
						.format(
								Double.parseDouble(elements.get(position).get(
										"distance"))).toString().trim()
										.equals("0")) {
					holder.dist.setText("Nearby");
				} else {
					holder.dist
					.setText(myFormatter.format(Double.parseDouble(elements
							.get(position).get("distance"))) + " mi");
				}
			}

			holder.state.setText(elements.get(position).get("address"));
			convertView.setOnClickListener(new OnItemClickListener(position,
					elements));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			/**
			 * Keeps the list this row was bound from, so the click reads the same entry that was
			 * shown.
			 */
			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				this.mylist = newlist;
			}

			public void onClick(View arg0) {

				String lat = mylist.get(mPosition).get("lat");
				String lag = mylist.get(mPosition).get("lon");
				String placename = mylist.get(mPosition).get("place_name");

				// Writes the picked place into the same "twitprefs" file that getGPS reads, making
				// it the current location.
				SharedPreferences settings = getSharedPreferences("twitprefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("lat", lat);
				editor.putString("long", lag);
				editor.putString("city", placename);
				editor.putString("state", " ");
				editor.putBoolean("activate", false);
				editor.commit();

				int pk_for_record_in_db = 0;

				// Store data
				try {
					myDbHelper.openDataBase();
					pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
					myDbHelper.close();
				} catch (Exception e) {
					myDbHelper.close();
					Toast.makeText(AddMyPlaceList.this, R.string.newlocationError,
							Toast.LENGTH_LONG).show();
				}

				// checkLocation returns -1 when no record matches these coordinates, so a new row
				// is added; any other value is used as the row id to update.
				if (pk_for_record_in_db == -1) {
					myDbHelper.openDataBase();
					myDbHelper.addLocation(placename, "", lat, lag);
					myDbHelper.close();
				} else {
					// UPDATE
					long rowid = new Integer(pk_for_record_in_db)
					.longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid, placename, " ", lat, lag);
					myDbHelper.close();
				}

				Toast.makeText(getApplicationContext(),
						"Your location has been changed", Toast.LENGTH_SHORT).show();

				Intent i = new Intent(AddMyPlaceList.this, Index.class);
				startActivity(i);
			}

		}

		class ViewHolder {
			TextView in;
			TextView dist;
			ImageButton mark;
			TextView state;
		}
	}
}
