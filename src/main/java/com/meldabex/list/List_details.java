package com.meldabex.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.facebook.AsyncFacebookRunner;
import com.meldabex.facebook.BaseDialogListener;
import com.meldabex.facebook.BaseRequestListener;
import com.meldabex.facebook.DialogError;
import com.meldabex.facebook.Facebook;
import com.meldabex.facebook.Facebook.DialogListener;
import com.meldabex.facebook.FacebookError;
import com.meldabex.facebook.SessionEvents;
import com.meldabex.facebook.Util;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_details extends Activity{
	TextView veneu_name,dist,list_name,list_dis,user_name;
	ImageView img_user,img_list;
	TextView like,view,book;
	WebView list_img,venu_img;
	AsyncTask<String,Void,ArrayList<HashMap<String,String>>> mTask;
	private ProgressDialog pd;
	ArrayList<HashMap<String,String>> tripPlaceNamesList = new ArrayList<HashMap<String,String>>();
	/**
	 * Static, so all instances of this activity share it. The one that last ran onCreate or
	 * onStart overwrites it.
	 */
	static String s_tripid;
	private AsyncTask<String,Void,Boolean> getAllVenuesfromServerTask;
	private AsyncTask<String,Void,Boolean> deleteVenuefromServerTask;
	int mode;
	int selected_position=1,rct=0,book_value =0;
	DatabaseHelper myDbHelper;
	 LayoutInflater mInflater;
	 /**
	  * True once any venue row has been parsed. It gates the map button and loadList.
	  */
	 boolean venue = false;
	int temp_mode,venu_count;
	int show_later;
	 ArrayList<HashMap<String,String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(APP_ID==null){
			finish();
		}
		setContentView(R.layout.list_detail);
		Log.v("ListDetails", "yes");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	    
		// The "Mode" extra arrives as a string and must parse as an integer. Without it, the
		// app-wide mode is used.
		if (getIntent().getStringExtra("Mode") != null) {
			mode = Integer.parseInt(getIntent().getStringExtra("Mode"));
		} else {
			mode = ((MyConstant) this.getApplicationContext()).getMode();
		}
		
		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_place_footer, null);
		// Portrait is locked only on 160 dpi screens.
		if(displaymetrics.densityDpi==160)
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Mode 2 offers adding places and shows the list as already recommended. Mode 5 shows it
		// as already bookmarked. The disabled buttons cannot send the action again.
		if(mode==2)
		{
			findViewById(R.id.addplacestrip).setVisibility(View.VISIBLE);
		
		findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
		findViewById(R.id.recomented).setEnabled(false);
		}
		if (mode == 5) {
			findViewById(R.id.bookmark).setBackgroundResource(
					R.drawable.listdetail_bookmarks_active);
			findViewById(R.id.bookmark).setEnabled(false);
		} else if (mode == 2) {
			findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
			findViewById(R.id.recomented).setEnabled(false);
		}
		
		s_tripid = getIntent().getStringExtra("tripId");
		myDbHelper = new DatabaseHelper(this);
		list_img = (WebView) findViewById(R.id.list_image);
		venu_img = (WebView) findViewById(R.id.small_image);
		img_user = (ImageView) findViewById(R.id.profile_image);
		list_name = (TextView) findViewById(R.id.list_name);
		list_dis = (TextView) findViewById(R.id.list_dis);
		user_name = (TextView) findViewById(R.id.profile_name);
		like = (TextView) findViewById(R.id.like);
		view = (TextView) findViewById(R.id.view);
		book = (TextView) findViewById(R.id.book);
		 TextView header = (TextView) findViewById(R.id.listheader);
		 header.setText("Details");
		// finish() only schedules closing, so the rest of onCreate still runs after a database
		// failure.
		try{
			myDbHelper.createDataBase();
		}catch (IOException ioe){this.finish();}
		
		// Without a connection, dialog 1 is shown and nothing is loaded. Its OK button closes the
		// screen.
		if (!Utils.isDataConnected(this))
			showDialog(1);
		else{
			reloadListView(s_tripid);
		}
		findViewById(R.id.addplacestrip).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((MyConstant) getApplicationContext()).setTripPkid(s_tripid);
						startActivity(new Intent(List_details.this,
								SearchAndAddListPlaces.class));
					}
				});
		
		findViewById(R.id.addplace).setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					((MyConstant) getApplicationContext()).setTripPkid(s_tripid);
					startActivity(new Intent(List_details.this,SearchAndAddListPlaces.class));
				}
			});
	
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(List_details.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		findViewById(R.id.recomented).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rct=1;
				String url="http://stage.trips-api.example/trips/trip_votes/addVoteJSON.php";
				new RecommendedTask().execute(new String[] { url });
			}
		});
		
		findViewById(R.id.bookmark).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				book_value = 1;
				String url="http://stage.trips-api.example/trips/trip_bookmark/addBookmarkJSON.php";
				new RecommendedTask().execute(new String[] { url });
			}
		});
		
		
		findViewById(R.id.add).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(List_details.this,CreateNewList.class));
				finish();
			}
		});
		
		findViewById(R.id.publish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publishing is a GET with pub_flag=Y. Dialog 2 sends the same request.
				String getAllVenue_url = "http://stage.trips-api.example/trips/publishTrip.php?pub_flag=Y&fb_id="
					+ ((MyConstant) getApplicationContext()).getFaceBookId()
					+ "&mcw_unique_trip_id="+s_tripid;

			Log.v("publish url", getAllVenue_url);
			new PublishListTask().execute(new String[] { getAllVenue_url });
				
			}

			
		});
		
		findViewById(R.id.map).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the map only when the list holds real venue rows, not a header-only row.
				if(tripPlaceNamesList!=null && tripPlaceNamesList.size()!=0 && venue){
					GetResult gr = new GetResult();
					gr.setListMap(tripPlaceNamesList);
					startActivity(new Intent(List_details.this, ListMap.class));
				}
			}
		});
		
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 // post_wall runs right after authorize() returns, not from
					 // LoginDialogListener.onComplete.
					 mFacebook = new Facebook(APP_ID);
					    mAsyncRunner = new AsyncFacebookRunner(mFacebook);
					    mFacebook.authorize(List_details.this, new String[] {"publish_stream",
					    		"read_stream", FACEBOOK_PERMISSION,"publish_checkins"}, -1,new LoginDialogListener());
					post_wall();
				}

		});
			
		

	}

	public void post_wall() {
		// Needs a loaded list, because title, image and link come from the header in row 0. With
		// an empty list nothing is posted.
		if (tripPlaceNamesList.isEmpty()) {
			return;
		}
		FB_Content_Title = tripPlaceNamesList.get(0).get("list_name");
		FB_Postimg = tripPlaceNamesList.get(0).get("list_img");
		FB_Link = "http://www.lists-site.example/Lists.php?id="
				+ tripPlaceNamesList.get(0).get("mcw_unique_trip_id");
		Bundle parameters = new Bundle();
		parameters.putString("message", "Test Photo");
		parameters
				.putString(
						"attachment",
						"{\"name\":\""
								+ FB_Content_Title
								+ "\","
								+ "\"href\":\""
								+ FB_Link
								+ "\",\"media\":[{\"type\":\"image\",\"src\":\""
								+ FB_Postimg
								+ "\","
								+ "\"href\":\"http://www.google.com\"}]}");
		mFacebook.dialog(List_details.this, "stream.publish", parameters,
				new SampleDialogListener());
	}

	/**
	 * Loads only when the user is logged in to Facebook. Otherwise the screen keeps its empty
	 * header. Any exception while building the request closes the database helper.
	 */
	public void reloadListView(String new_tripid) {
		try {
			if (((MyConstant) this.getApplicationContext()).getIsFaceBookLogged()) {
				String getAllVenue_url = "http://stage.trips-api.example/trips/gettripsDetailsJSON.php?app_name=NYCway_android"
						+ "&device_id=" + getDeviceId_2() + "&fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId()
						+ "&mcw_unique_trip_id=" + new_tripid;
				System.out.println("getvenu_url" + getAllVenue_url);

				getAllVenuesfromServerTask = new GetAllVenuesTask().execute(new String[] { getAllVenue_url });
			}

		} catch (Exception ex) {
			if (myDbHelper != null)
				myDbHelper.close();
		}

	}
	/**
	 * Returns miles from a metre distance. For example, 1609 m gives 1609 × 0.0006 ≈ 0.97 mi.
	 * Float inputs limit precision to a few metres at city scale.
	 */
	public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
		float [] distance_in_meters = new float[1];
		Location.distanceBetween(lat1,lng1,lat2,lng2,distance_in_meters);
		// approximate conversion from meters to miles
	    return distance_in_meters[0]*0.0006f;
	
	}
	/**
	 * getDeviceId() can return null. String concatenation then puts the text "null" into the
	 * request.
	 */
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imeistring = tm.getDeviceId();
		return imeistring;
	}
	public void loadList(ArrayList<HashMap<String,String>> elements) {

		Log.v("element", elements.toString());
		TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
		table.removeAllViews();
		for (int i = 0; i < elements.size(); i++) {
			TableRow row = new TableRow(this);
			TextView t = new TextView(this);
			TextView tx  = new TextView(this);
			WebView web = new WebView(this);
			// Names longer than 25 characters are cut to 23 plus "..", so a 30-character name
			// shows as 25 characters. Names of 25 or fewer are shown whole.
			if(elements.get(i).get("Name").length()>25){
				t.setText(elements.get(i).get("Name").toString().substring(0,23)+"..");
			}else{
				t.setText(elements.get(i).get("Name"));
			}
			
			t.setPadding(5, 5, 10, 5);
			tx.setText(elements.get(i).get("showdis"));
			t.setTextColor(Color.BLACK);
			tx.setTextColor(Color.BLACK);
			web.setPadding(0,10, 0, 5);
			web.setMinimumHeight(20);
			web.setMinimumWidth(20);
			web.loadUrl(elements.get(i).get("venue_img"));
			row.addView(web);
			row.addView(t);
			row.addView(tx);
			table.addView(row, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Each row gets its own listener holding its index into elements.
			row.setOnClickListener(new OnItemClickListener(i,elements));
		}
		
	}
	private class OnItemClickListener implements View.OnClickListener {

		private int mPosition;
		private ArrayList<HashMap<String,String>> mylist;

		OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
			mPosition = position;
			mylist = newlist;
		}

		@Override
		public void onClick(View arg0) {

			// Rows whose venue_source is "mcw_db" open MainTab, with the whole list handed over
			// through GetResult. Every other source opens CitySearchDetail with only the id and
			// position.
			if (mylist.get(mPosition).get("venue_source").equals("mcw_db")) {
				Intent i = new Intent(List_details.this, MainTab.class);
				((MyConstant) getApplicationContext()).inFav(true);
				i.putExtra("server", mylist.get(mPosition).get("server"));
				GetResult gr = new GetResult();
				gr.setServiceList(mylist);
				i.putExtra("id", mylist.get(mPosition).get("Id"));
				String state1, zip, address1;
				if (mylist.get(mPosition).get("state") == null)
					state1 = "";
				else
					state1 = ", " + mylist.get(mPosition).get("state");
				if (mylist.get(mPosition).get("zip") == null)
					zip = "";
				else
					zip = ", " + mylist.get(mPosition).get("zip");

				// For example, city "Springfield", state "IL" and no zip give "Springfield, IL". A
				// missing city prints as "null".
				address1 = mylist.get(mPosition).get("city") + state1 + zip;
				i.putExtra("Name", mylist.get(mPosition).get("Name"));
				i.putExtra("Address", mylist.get(mPosition).get("Address"));
				i.putExtra("address", address1);
				// Rows from GetAllVenuesTask store coordinates under "lat" and "lon".
				i.putExtra("Latitude", mylist.get(mPosition).get("lat"));
				i.putExtra("Longitude", mylist.get(mPosition).get("lon"));
				i.putExtra("position", mPosition + "");
				startActivity(i);
			} else {
				Intent i2 = new Intent(List_details.this, CitySearchDetail.class);
				i2.putExtra("id", mylist.get(mPosition).get("Id"));
				i2.putExtra("sel_id", String.valueOf(mPosition));
				startActivity(i2);
			}

		}
	}
	private String[] getGPS() {
		SharedPreferences prefs = getSharedPreferences("twitprefs",Context.MODE_PRIVATE);
		return Utils.gPSArray(prefs);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("No Connection")
					.setMessage(R.string.toast_msg_for_no_net_connection)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						// Closing the dialog also closes the screen, since nothing can load
						// offline.
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
							List_details.this.finish();
						}
					}).create();
			break;
		
		case 2:
			dialog = new AlertDialog.Builder(this).setTitle("Publish Now").setMessage("At the moment your list is private viewable only to you.Publish it now so other NYC Way users can view it,rate it and bookmark it!OH.. and we don't post anything to Facebook unless you tell us to.").setNeutralButton("Publish now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				String getAllVenue_url = "http://stage.trips-api.example/trips/publishTrip.php?pub_flag=Y&fb_id="
					+ ((MyConstant) getApplicationContext()).getFaceBookId()
					+ "&mcw_unique_trip_id="+s_tripid;

				Log.v("publish url", getAllVenue_url);
				new PublishListTask().execute(new String[] { getAllVenue_url });
				}
			}).setNegativeButton("I'll do it later", new DialogInterface.OnClickListener() {
			// Shows the manual publish button and sets the show flag to 1, so onPostExecute will
			// not open this dialog again.
			public void onClick(DialogInterface dialog, int whichButton) {
				findViewById(R.id.publish).setVisibility(View.VISIBLE);
				dialog.dismiss();
				((MyConstant) getApplicationContext()).setShow(1);
			}
		}).create();
		}
		
		return dialog;
	}
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String,String>> mylist) {
			this.elements = mylist;
			this.ctx = context;
			// Sets the activity's mInflater field, which getView uses.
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
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.row_for_list,null);
				holder = new ViewHolder();
				holder.list_name = (TextView)convertView.findViewById(R.id.list_name);
				holder.view = (TextView)convertView.findViewById(R.id.distance);
				holder.image = (WebView)convertView.findViewById(R.id.small_image);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.list_name.setText(elements.get(position).get("Name"));
			holder.view.setText(elements.get(position).get("showdis"));
			holder.image.setVisibility(View.VISIBLE);
			holder.image.loadUrl(elements.get(position).get("venue_img"));
			// Consuming ACTION_MOVE keeps the thumbnail WebView from scrolling. Other touch events
			// still reach it.
			holder.image.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
			// 140 is a percentage, so thumbnails render at 1.4× scale.
			holder.image.setInitialScale(140);
			convertView.setOnClickListener(new OnItemClickListener(position,elements));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {

			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist)
			{
				mPosition = position;
				mylist = newlist;
			}

			@Override
			public void onClick(View arg0) {

				if (mylist.get(mPosition).get("venue_source").equals("mcw_db")) {
					Intent i = new Intent(List_details.this, MainTab.class);
					((MyConstant) getApplicationContext()).inFav(true);
					i.putExtra("server", mylist.get(mPosition).get("server"));
					GetResult gr = new GetResult();
					gr.setServiceList(mylist);
					i.putExtra("id", mylist.get(mPosition).get("Id"));
					String state1, zip, address1;
					if (mylist.get(mPosition).get("state") == null)
						state1 = "";
					else
						state1 = ", " + mylist.get(mPosition).get("state");
					if (mylist.get(mPosition).get("zip") == null)
						zip = "";
					else
						zip = ", " + mylist.get(mPosition).get("zip");

					address1 = mylist.get(mPosition).get("city") + state1 + zip;
					i.putExtra("Name", mylist.get(mPosition).get("Name"));
					i.putExtra("Address", mylist.get(mPosition).get("Address"));
					i.putExtra("address", address1);
					i.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
					i.putExtra("Longitude",
							mylist.get(mPosition).get("Longitude"));
					i.putExtra("position", mPosition + "");
					startActivity(i);
				} else {
					Intent i2 = new Intent(List_details.this,CitySearchDetail.class);
					i2.putExtra("id", mylist.get(mPosition).get("Id"));
					i2.putExtra("sel_id", String.valueOf(mPosition));
					startActivity(i2);
				}

			}

			
		}

		class ViewHolder {
			TextView list_name;
			TextView view;
			WebView image;
		}
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		Log.v("mode in start", mode + "");
		temp_mode = ((MyConstant) this.getApplicationContext()).getMode();
		Log.v("tem_mode in start", temp_mode + "");
		 // Re-reads the trip id on every start, restoring the shared static after another instance
		 // changed it.
		 s_tripid = getIntent().getStringExtra("tripId");
		if( s_tripid != null && s_tripid.length() != 0)
		Log.v("listid in start",  s_tripid);
		}
	
	/**
	 * Loads the trip and its venues into tripPlaceNamesList. All three tasks share pd, and each
	 * dismisses any open dialog before showing its own, so only one is visible.
	 */
	private class GetAllVenuesTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(List_details.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The list is replaced, not appended to. On a non-200 status or any exception it stays
			// empty, and onPostExecute returns early.
			tripPlaceNamesList = new ArrayList<HashMap<String,String>>();
			try {
				HttpClient client = new HttpClient();
				// Connection attempts give up after 20 000 ms.
				client.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				int returnCode = client.executeMethod(method);
				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					String[] gps = getGPS();
					// The body is read before the connection is released. Reading it after
					// releaseConnection is not relied on.
					JSONObject obj = new JSONObject(method.getResponseBodyAsString());
					System.out.println(" in detail list"+ method.getResponseBodyAsString());
					method.releaseConnection();
			
					
					JSONObject root_obj = obj.getJSONObject("content");
					Log.v("root obj", root_obj.toString());
					
					JSONArray trip_array = root_obj.optJSONArray("trip");
					Log.v("root array", trip_array.toString());
					// A response without a "trip" array leaves the list empty, so onPostExecute
					// shows nothing.
					if( trip_array != null){
						JSONArray trip_array1 = root_obj.getJSONArray("trip");
							// Only the first trip object is read. Its header values are copied
							// into every venue row, so index 0 always carries the list header that
							// onPostExecute reads.
							String mcw_unique_trip_id = trip_array1.getJSONObject(0).getString("mcw_unique_trip_id").toString();
							String list_name = trip_array1.getJSONObject(0).getString("trip_name").toString();
							String	list_dis = trip_array1.getJSONObject(0).getString("trip_description").toString();
							String	list_img = trip_array1.getJSONObject(0).getString("trip_thumbnail_url").toString();
							String	list_by = trip_array1.getJSONObject(0).getString("created_by_name").toString();
							String	book_flag = trip_array1.getJSONObject(0).getString("bookmark_flag").toString();
							String	vote_flag = trip_array1.getJSONObject(0).getString("vote_flag").toString();
							String	publish_flag = trip_array1.getJSONObject(0).getString("publish_flag").toString();
							String	number_like = trip_array1.getJSONObject(0).getString("number_of_likes").toString();
							String	book = trip_array1.getJSONObject(0).getString("bookmark_count").toString();
							String	view = trip_array1.getJSONObject(0).getString("view_count").toString();
							
							
							
							
						if(trip_array1.getJSONObject(0).has("venue")){
							if(trip_array1.getJSONObject(0).optJSONArray("venue")!= null){
								JSONArray screen_array = trip_array1.getJSONObject(0).getJSONArray("venue");
								// One map is filled per kept venue and replaced right after it is
								// added, so each list entry is a separate map.
								HashMap<String,String> map = new HashMap<String, String>();
								
								for (int i = 0; i < screen_array.length(); i++) {
									
									// Venues whose venue_name is null are skipped entirely. They
									// add no row and do not set venue.
									if(!screen_array.getJSONObject(i).isNull("venue_name")){
									String venue_name = screen_array.getJSONObject(i).getString("venue_name").toString();
									String address = screen_array.getJSONObject(i).getString("address").toString();
									String lat = screen_array.getJSONObject(i).getString("lat").toString();
									String lon = screen_array.getJSONObject(i).getString("lon").toString();
									String	venue_id = screen_array.getJSONObject(i).getString("venue_id").toString();
									String	venue_category = screen_array.getJSONObject(i).getString("venue_category").toString();
									String	venue_source = screen_array.getJSONObject(i).getString("venue_source").toString();
									String	venue_img = screen_array.getJSONObject(i).getString("cat_image_small_url").toString();
									String	venue_lat = screen_array.getJSONObject(i).getString("lat").toString();
									String	venue_long = screen_array.getJSONObject(i).getString("lon").toString();
							
								
									// gps[0] is taken as the user's latitude and gps[1] as
									// longitude. A non-numeric value throws here, which drops
									// every later venue through the catch below.
									double diss = distFrom(Float.valueOf(lat),Float.valueOf(lon),Float.valueOf(gps[0]),Float.valueOf(gps[1]));
									// Keeps at most two fraction digits and has no minimum integer
									// digits. 3.456 prints as "3.46", and 0.456 prints as ".46"
									// with no leading zero.
									DecimalFormat df2 = new DecimalFormat("##.##");
									String dist = df2.format(diss)+" mi";
									map.put("showdis", dist);
									
									map.put("Name", venue_name);
									map.put("Address", address);
									map.put("Id", venue_id);
									map.put("server", venue_category);
									map.put("venue_source", venue_source);
									map.put("mcw_unique_trip_id", mcw_unique_trip_id);
									map.put("list_name", list_name);
									map.put("list_dis",list_dis);
									map.put("list_img", list_img);
									map.put("list_by", list_by);
									map.put("venue_img", venue_img);
									map.put("like",number_like);
									map.put("book", book);
									map.put("view", view);
									map.put("book_flag", book_flag);
									map.put("vote_flag", vote_flag);
									map.put("publish_flag", publish_flag);
									map.put("lat", venue_lat);
									map.put("lon",venue_long);
									tripPlaceNamesList.add(map);
									map = new HashMap<String, String>();
									venue = true;
								}
								
							}
							}
						}else{
							Log.v("no venu", "yes");
							venue = false;
							HashMap<String,String> map = new HashMap<String, String>();
							map.put("mcw_unique_trip_id", mcw_unique_trip_id);
							map.put("list_name", list_name);
							map.put("list_dis",list_dis);
							map.put("list_img", list_img);
							map.put("list_by", list_by);
							map.put("like",number_like);
							map.put("book", book);
							map.put("view", view);
							map.put("book_flag", book_flag);
							map.put("vote_flag", vote_flag);
							map.put("publish_flag", publish_flag);
							tripPlaceNamesList.add(map);
							map = new HashMap<String, String>();
												
						}
					}
				}

			}catch (Exception exe) {
				exe.printStackTrace();
			}
			// Always returns true. onPostExecute decides from the list contents, not from this
			// value.
			return true;
		
	}

	
		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			System.out.println("tripPlaceNamesList"+tripPlaceNamesList);
			// An empty list means the load failed or found no trip. Only the progress dialog is
			// closed.
			if (tripPlaceNamesList.isEmpty()) {
				return;
			}
			list_img.loadUrl(tripPlaceNamesList.get(0).get("list_img"));
			list_img.setInitialScale(120);
			list_name.setText(tripPlaceNamesList.get(0).get("list_name"));
			list_dis.setText(tripPlaceNamesList.get(0).get("list_dis"));
			user_name.setText(tripPlaceNamesList.get(0).get("list_by"));	
			like.setText(tripPlaceNamesList.get(0).get("like"));
			book.setText(tripPlaceNamesList.get(0).get("book"));
			view.setText(tripPlaceNamesList.get(0).get("view"));
			// Sharing is enabled only for lists published with "Y". Any other value disables the
			// share button.
			if(tripPlaceNamesList.get(0).get("publish_flag").equalsIgnoreCase("Y")){
				findViewById(R.id.facebook_logout).setBackgroundResource(R.drawable.published);
				TextView ima = (TextView)findViewById(R.id.intimation);
				ima.setText("Published");
				findViewById(R.id.share).setBackgroundResource(R.drawable.listdetail_share);
				findViewById(R.id.share).setEnabled(true);
			}else{
				findViewById(R.id.facebook_logout).setBackgroundResource(R.drawable.not_published);
				TextView ima = (TextView)findViewById(R.id.intimation);
				ima.setText("Not Published yet");
				findViewById(R.id.share).setBackgroundResource(R.drawable.listdetail_share_active);
				findViewById(R.id.share).setEnabled(false);
			}
			
			// Flags must equal "true", ignoring case. Any other value, including a missing
			// bookmark, re-enables the button.
			if(tripPlaceNamesList.get(0).get("book_flag").equalsIgnoreCase("true")){
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.listdetail_bookmarks_active);
				findViewById(R.id.bookmark).setEnabled(false);
			}else{
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.listdetail_bookmarks);
				findViewById(R.id.bookmark).setEnabled(true);
			}
			
			if(tripPlaceNamesList.get(0).get("vote_flag").equalsIgnoreCase("true")){
				findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
				findViewById(R.id.recomented).setEnabled(false);
			}else{
				findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended);
				findViewById(R.id.recomented).setEnabled(true);
			}
			
			if(tripPlaceNamesList.get(0).get("publish_flag").equalsIgnoreCase("flase")){
				findViewById(R.id.recomented).setBackgroundResource(R.drawable.publish);
			}
			
			// && binds tighter than ||, so this reads as venue && (mode is 1, 2 or 5). With no
			// venues in any other mode, only the header fields set above are shown.
			if(venue && mode ==2||venue && mode ==1 || venue && mode ==5){
				Log.v(" venu", "yes");	
				if(venue && mode==2){
				venu_count = tripPlaceNamesList.size();
					if(venu_count>=3 && tripPlaceNamesList.get(0).get("publish_flag").equalsIgnoreCase("N")){
						if(((MyConstant) getApplicationContext()).getShow()==0){
						showDialog(2);
						}else{
							findViewById(R.id.publish).setVisibility(View.VISIBLE);
						}
					}else{
						findViewById(R.id.publish).setVisibility(View.INVISIBLE);
					}
					findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
					findViewById(R.id.recomented).setEnabled(false);
					loadList(tripPlaceNamesList);
				}else{
				loadList(tripPlaceNamesList);
				}
			}else if(!venue && mode ==2||!venue && mode ==3){
				findViewById(R.id.error_msg).setVisibility(View.VISIBLE);
				findViewById(R.id.addplace).setVisibility(View.VISIBLE);
				findViewById(R.id.addplacestrip).setVisibility(View.INVISIBLE);
				findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
				findViewById(R.id.recomented).setEnabled(false);
				findViewById(R.id.share).setBackgroundResource(R.drawable.listdetail_share_active);
				findViewById(R.id.share).setEnabled(false);
			}
			
		}
	}
	
	private class PublishListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(List_details.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Clears the shared list until reloadListView refills it after publishing.
			tripPlaceNamesList = new ArrayList<HashMap<String,String>>();
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				int returnCode = client.executeMethod(method);
				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();
				} else {
					JSONObject obj = new JSONObject(method.getResponseBodyAsString());
					System.out.println(" in publish trips"+ method.getResponseBodyAsString());
					method.releaseConnection();

				}
			}catch (Exception exe) {
				exe.printStackTrace();
			}
			return true;
		
	}

	
		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			// The text is set to "Published" before the server state is known. The reload that
			// follows resets it from publish_flag.
			findViewById(R.id.publish).setVisibility(View.INVISIBLE);
			TextView ima = (TextView)findViewById(R.id.intimation);
			ima.setText("Published");
			reloadListView(s_tripid);
			System.out.println("tripPlaceNamesList"+tripPlaceNamesList);
		}
}
	
	private class RecommendedTask extends AsyncTask<String, Void, Boolean> {
		String success;
		@Override
		protected void onPreExecute() {
			Log.v("rct", ""+rct);
			Log.v("book_value", ""+book_value);
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(List_details.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Clears the shared list. The reload started in onPostExecute refills it.
			tripPlaceNamesList = new ArrayList<HashMap<String,String>>();
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				ResponseHandler<String> resonseHandler = new BasicResponseHandler();
				HttpPost postMethod = new HttpPost(params[0]);
				JSONObject  jsonObject =new JSONObject();
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
				jsonObject.put("fb_id", ((MyConstant) getApplicationContext()).getFaceBookId());
				jsonObject.put("device_id",  getDeviceId_2());
				jsonObject.put("app_name","NYCway_android");
				jsonObject.put("app_version","v2");
				jsonObject.put("mcw_unique_trip_id",  s_tripid);
				jsonObject.put("action", "add");
				// rct and book_value choose which flags are sent. Both can be 1 in the same
				// request.
				if(rct==1)
				jsonObject.put("vote_flag", "true");
				
				if(book_value==1)
				jsonObject.put("bookmark_flag", "true");
				
				
				System.out.println(jsonObject.toString());
				JSONArray jarray = new JSONArray();
				jarray.put(jsonObject);
				JSONObject reviewObject = new JSONObject();
				reviewObject.put("action",jarray);
				JSONObject reviewsObject = new JSONObject();
				reviewsObject.put("actions",reviewObject);
				System.out.println(reviewsObject.toString());
				// Sent as the form field json_input, for example
				// {"actions":{"action":[{"fb_id":…,"action":"add","vote_flag":"true"}]}}.
				nameValuePairs.add(new BasicNameValuePair("json_input", reviewsObject.toString()));
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// BasicResponseHandler throws for status codes of 300 and above. success then
				// stays null and counts as failure in onPostExecute.
				String response = httpClient.execute(postMethod, resonseHandler);
				JSONObject obj = new JSONObject(response);
					JSONObject actions_obj = obj.getJSONObject("actions");
					Log.v("json object", actions_obj.toString());
					JSONArray action_array = actions_obj.getJSONArray("action");
					Log.v("success", action_array.getJSONObject(0).getString("success_flag").toString());
					success = action_array.getJSONObject(0).getString("success_flag").toString();
				

				
			}catch (Exception exe) {
				exe.printStackTrace();
			}
			return true;
		
	}

	
		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}
			// The reload runs asynchronously. When it finishes, its onPostExecute sets both
			// buttons again from the server's bookmark_flag and vote_flag.
			reloadListView(s_tripid);
			// Only a success_flag of "Y", ignoring case, marks the buttons done. Null or any other
			// value goes to the else branch, which re-enables only buttons whose flag is still 0.
			if("Y".equalsIgnoreCase(success)){
				if(rct==1){
					findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended_active);
					findViewById(R.id.recomented).setEnabled(false);
				}
				if(book_value ==1){
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.listdetail_bookmarks_active);
				findViewById(R.id.bookmark).setEnabled(false);
				}
			}else{
				if(rct==0){
					findViewById(R.id.recomented).setBackgroundResource(R.drawable.listdetail_recommended);
					findViewById(R.id.recomented).setEnabled(true);
				}
				if(book_value ==0){
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.listdetail_bookmarks);
				findViewById(R.id.bookmark).setEnabled(true);
				}
			}
		}
}
	
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String FACEBOOK_PERMISSION = "offline_access";
	    private AsyncFacebookRunner mAsyncRunner;
	    private Facebook mFacebook;
	    String FB_Postimg;
	    String FB_Link;
	    String FB_Content_Title;
	    View footerView;
	    /**
	     * Reports every login outcome to SessionEvents. Cancelling is reported as a login error.
	     */
	    private final class LoginDialogListener implements DialogListener {
	      
	        public void onComplete(Bundle values) {
	            SessionEvents.onLoginSuccess();

	        }

	        public void onFacebookError(FacebookError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }

	        public void onError(DialogError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }

	        public void onCancel() {
	            SessionEvents.onLoginError("Action Canceled");
	        }
	    }
	
	public class SampleDialogListener extends BaseDialogListener {

        public void onComplete(Bundle values) {
            final String postId = values.getString("post_id");
            // A post id means the post was made. It is then fetched back through mAsyncRunner,
            // which must already exist.
            if (postId != null) {
                Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
                mAsyncRunner.request(postId, new WallPostRequestListener());
               
            } else {
                Log.d("Facebook-Example", "No wall post made");
            }
        }
	} 

	public class WallPostRequestListener extends BaseRequestListener {

        public void onComplete(final String response, final Object state) {
            Log.d("Facebook-Example", "Got response: " + response);
            // Kept as the message when the response cannot be parsed.
            String message = "<empty>";
            try {
                JSONObject json = Util.parseJson(response);
                message = json.getString("message");
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
            final String text = "Your Wall Post: " + message;

        }
     }
	
}
