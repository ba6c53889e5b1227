package com.meldabex.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNewList extends Activity{
	
	String[] cat;
	EditText dis, list;
	RadioButton c;
	String disc_txt;
	ArrayList<HashMap<String, String>> mynewslist =  new ArrayList<HashMap<String, String>> ();
	LayoutInflater mInflater = null;
	String Category_Name  = "", Category_Image = "";
	private ProgressDialog pd;
	private AsyncTask<String, Void, String> addTripsToServerTask;
	int flag =0;
	
	private ArrayList<HashMap<String, String>> tripNamesList = new ArrayList<HashMap<String, String>>();
	List<String> names = new ArrayList<String>();
	
	static final String[] Category = new String[] { 
	"Dining", "Things To Do", "WiFi", "Coffee", "Art Galleries", "Kids", "Banks",
	"Taxi", "Zip Cars", "Shopping", "Free NYC", "Religious Places",
	"Street Eats", "Restrooms"};

	TextView t;
	String url;
	boolean getBackToList=false;
	boolean tripAdded_GoBackToList=false;
String List_Name;
	
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_new_list);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		}
				
		list=(EditText) findViewById(R.id.listname);
		dis=(EditText) findViewById(R.id.discription);
		
		getBackToList=getIntent().getBooleanExtra("getBackToList",false);
		if(getBackToList)
		{
			tripAdded_GoBackToList=true;
		}
			
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
			    	Intent i= new Intent(CreateNewList.this, Index.class);
			    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(i);
			    	finish();
				}
			});
			
			String url="http://stage.tripservice.example/trips/getTripsCategories.php";
			new GetAllGategoryTask().execute(url);			
		
		
	} 
	private String genrateTripId()
	{
		Calendar rightNow = Calendar.getInstance();
		// The ID joins the local day, the month (Calendar months start at 0, hence +1), the last
		// two digits of the year, the 12-hour-clock hour, the minute and the second, with no
		// padding. For example, day 5 with month index 2 starts "53".
		return String.valueOf(rightNow.get(Calendar.DATE))+String.valueOf(rightNow.get(Calendar.MONTH)+1)+String.valueOf(rightNow.get(Calendar.YEAR)).substring(2)+String.valueOf(rightNow.get(Calendar.HOUR))+String.valueOf(rightNow.get(Calendar.MINUTE))+String.valueOf(rightNow.get(Calendar.SECOND));
	}
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	/**
	 * Builds one row per category, with the icon WebView before the name. cat comes from names,
	 * which only grows, so it holds every name fetched so far.
	 */
	public void loadList(ArrayList<HashMap<String, String>> elements) {
		cat = names.toArray(new String[names.size()]);
		TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
		
		// at most 10 categories are shown
		for (int i = 0; i < 10 && i < elements.size(); i++) {
			TableRow row = new TableRow(this);
			WebView we = new WebView(this);
			we.setPadding(10, 0, 0, 0);
			t = new TextView(this);
			t.setText(elements.get(i).get("categoryname"));
			t.setPadding(30, 20, 0, 5);
			t.setTextColor(Color.BLACK);
			
			
			we.loadUrl(elements.get(i).get("categoryimg"));
			row.addView(we);
			row.addView(t);
			table.addView(row, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Each row's listener keeps its own index into elements.
			row.setOnClickListener(new OnItemClickListener(i, elements));
		
		
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back finishes this screen, and the event is still passed to super afterwards.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	   finish();
	  }
	  return super.onKeyDown(keyCode, event);
	 }
	
	/**
	 * A tap on a category row both selects that category and, once a trip name is present, submits
	 * the trip.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;
		private ArrayList<HashMap<String, String>> mylist;
		OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
			mPosition = position;
			mylist = newlist;
		}
		 
		public void onClick(View view) {
								
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			
					// The tapped row's server-side value, not its display name, is what gets sent
					// as trip_category.
					Category_Name=mylist.get(mPosition).get("categoryvalue");
					Category_Image = mylist.get(mPosition).get("categoryimg");
			
					view.setFocusable(true);
					view.setFocusableInTouchMode(true);
					Log.v("mode", "" + view.isInTouchMode());
					Log.v("discription", dis.getText().toString().trim());
					
					if (TextUtils.getTrimmedLength(list.getText()) == 0) {
						Toast.makeText(getApplicationContext(), "Please enter a Trip name",
								Toast.LENGTH_SHORT).show();
					}
					else if (Category_Name.length()!=0 && !Category_Name.equals("")) {
						
						// When the "novenu" extra is true, creating the trip is followed by adding
						// the venue from this activity's extras. Otherwise only the trip is
						// created.
						if(getIntent().getBooleanExtra("novenu",false)){
							Log.v("novenu", "yes");
							
							// Every parameter goes through Utils.encodeParam, which is why the
							// request URI is later built with escaped=true.
							String create_trip_url = "http://stage.tripservice.example/trips/addtripsJSON.php?device_id="
								+ Utils.encodeParam(getDeviceId_2()) + "&app=NycWay_Android&trip_id="+ Utils.encodeParam(genrateTripId())+ "&fb_id=" + Utils.encodeParam(((MyConstant) 
										getApplicationContext()).getFaceBookId()) + "&trip_name=" + Utils.encodeParam(list.getText().toString()) + "&trip_category="+
										Utils.encodeParam(Category_Name) + "&trip_description=" + Utils.encodeParam(dis.getText().toString()) + "&trip_thumbnail_url="+Utils.encodeParam(Category_Image);

							System.out.println("create_trip_url" + create_trip_url);
							new CreateNewTripsTaskwithoutvenu().execute(create_trip_url);	
						}
						else{
						Log.v("novenu", "no");
						String create_trip_url = "http://stage.tripservice.example/trips/addtripsJSON.php?device_id="
								+ Utils.encodeParam(getDeviceId_2()) + "&app=NycWay_Android&trip_id="+ Utils.encodeParam(genrateTripId())+ "&fb_id=" + Utils.encodeParam(((MyConstant) 
										getApplicationContext()).getFaceBookId()) + "&trip_name=" + Utils.encodeParam(list.getText().toString()) + "&trip_category="+
										Utils.encodeParam(Category_Name) + "&trip_description=" + Utils.encodeParam(dis.getText().toString()) + "&trip_thumbnail_url="+Utils.encodeParam(Category_Image);

						System.out.println("create_trip_url" + create_trip_url);
						new CreateNewTripsTask().execute(create_trip_url);
						}
						
					}
					else{
						Toast.makeText(getApplicationContext(), "Please Select Any One Category",Toast.LENGTH_SHORT).show();
					}
				
		       }
	}
	
	/**
	 * In this adapter, row taps store the display name as Category_Name rather than the value.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;
		int positions;
		
		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist){
			this.elements = mylist;
			this.ctx = context;
			// Sets the activity-wide inflater field that getView uses.
			mInflater = LayoutInflater.from(ctx);
		}
		public boolean isEnabled(int position) {
			return true;
		}
		public int getCount() {
			return this.elements.size();
		}
		public Object getItem(int position) {
			return this.elements.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			this.positions = position;
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_category_list, null);
				holder = new ViewHolder();
				holder.categoryname = (TextView) convertView.findViewById(R.id.category_name);
				holder.icon  = (WebView)convertView.findViewById(R.id.small_image);
				holder.radio = (RadioButton) convertView.findViewById(R.id.selection);
				convertView.setTag(holder);
				
			
			} else {
				holder = (ViewHolder) convertView.getTag();
			
			}
			holder.categoryname.setText(this.elements.get(position).get("categoryname"));
			holder.icon.loadUrl(this.elements.get(position).get("categoryimg"));
			
			// A new listener is attached on every bind because a recycled row can show a different
			// position.
			convertView.setOnClickListener(new OnItemClickListener(position, elements));
			return convertView;
		}
		class ViewHolder {
			TextView categoryname;
			WebView icon;
			RadioButton radio;
			
			
			
		}
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist ) {
				mPosition = position;
				mylist = newlist;
			}
			public void onClick(View arg0) {
				
						Category_Name=mylist.get(mPosition).get("categoryname");
						Category_Image = mylist.get(mPosition).get("categoryimg");
						Log.v("category", Category_Name);
					
				}}
		
		
	}
	/**
	 * Loads the trip categories. It always reports true, so any failure shows up as an empty or
	 * partial list.
	 */
	private class GetAllGategoryTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {
			// pd is shared by all the tasks, so the previous dialog is dismissed before a new one
			// replaces it.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			pd = new ProgressDialog(CreateNewList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... aurl) {
			// This list is reset on each run so a reload does not duplicate rows, but names is
			// never reset.
			tripNamesList = new ArrayList<HashMap<String, String>>();
			
			try {
				HttpClient httpclient = new HttpClient();
				httpclient.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod httppost = new GetMethod();
				// With escaped=false the URL is treated as unescaped and the URI class escapes it.
				httppost.setURI(new URI(aurl[0], false));
				int responseCode = httpclient.executeMethod(httppost);
				// A non-200 response leaves the list empty.
				if (responseCode != 200) {
					httppost.releaseConnection();
				} else {
					JSONObject myJobject = new JSONObject(
							httppost.getResponseBodyAsString());
					System.out.println(" in add trips"+ httppost.getResponseBodyAsString());
					httppost.releaseConnection();
					JSONObject root_obj = myJobject.getJSONObject("content");
					// A missing "category" array leaves the list empty instead of throwing.
					JSONArray trip_array = root_obj.optJSONArray("category");
					if (trip_array != null) {
						JSONArray screen_array = root_obj.getJSONArray("category");
						HashMap<String, String> map = new HashMap<String, String>();
								
						for (int i = 0; i < screen_array.length(); i++) {
							
							// getString throws on a missing key, and the catch then keeps the
							// entries parsed so far.
							String categoryvalue = screen_array.getJSONObject(i).getString("trip_category_value").toString();
							String categoryname = screen_array.getJSONObject(i).getString("trip_category_name").toString();
							String categoryimg = screen_array.getJSONObject(i).getString("trip_category_small_image").toString();
							String category_bigimg = screen_array.getJSONObject(i).getString("trip_category_large_image").toString();
							names.add(categoryname);
							map.put("categoryname", categoryname);
							map.put("categoryvalue", categoryvalue);
							map.put("categoryimg", categoryimg);
							map.put("categoryimgbig", category_bigimg);
							
							tripNamesList.add(map);
							// Each entry gets a fresh map. Reusing one map would make every row
							// point at the last category.
							map = new HashMap<String, String>();
						}
					}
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
			System.out.println("tripNamesList"+String.valueOf(tripNamesList));
			loadList(tripNamesList);
			
		}

		
}

	/**
	 * Creates a trip. On success it opens Get_Publislist and closes this screen.
	 */
	private class CreateNewTripsTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			pd = new ProgressDialog(CreateNewList.this);
			pd.setMessage("Loading ...");
			if (pd != null) {
				pd.show();
			}
		}

		@Override
		protected String doInBackground(String... aurl) {

			// This stays null after a non-200 reply, a missing "mcw_unique_trip_id" or any
			// exception, and onPostExecute reports that as failure.
			String trid_id = null;
			try {
				HttpClient httpclient = new HttpClient();
				httpclient.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod httppost = new GetMethod();
				httppost.setURI(new URI(aurl[0], true));
				int responseCode = httpclient.executeMethod(httppost);
				if (responseCode != 200) {
					httppost.releaseConnection();
				} else {
					JSONObject myJobject = new JSONObject(
							httppost.getResponseBodyAsString());
					System.out.println(httppost.getResponseBodyAsString());
					httppost.releaseConnection();
					// getString throws if "success_flag" is absent, so such a reply counts as
					// failure even when it carries a trip id.
					System.out.println("trip added"+myJobject.getString("success_flag"));
					trid_id = myJobject.getString("mcw_unique_trip_id");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return trid_id;
		}

		@Override
		protected void onPostExecute(String trip_id) {
			
			if (pd != null) {
				pd.dismiss();
			}
			if (trip_id != null) {
				startActivity (new Intent(CreateNewList.this, Get_Publislist.class));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Failed to create the List", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Creates a trip, then adds the venue passed in the intent extras to it.
	 */
	private class CreateNewTripsTaskwithoutvenu extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			pd = new ProgressDialog(CreateNewList.this);
			pd.setMessage("Loading ...");
			if (pd != null) {
				pd.show();
			}
		}

		@Override
		protected String doInBackground(String... aurl) {

			String trid_id = null;
			try {
				HttpClient httpclient = new HttpClient();
				httpclient.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod httppost = new GetMethod();
				httppost.setURI(new URI(aurl[0], true));
				int responseCode = httpclient.executeMethod(httppost);
				if (responseCode != 200) {
					httppost.releaseConnection();
				} else {
					JSONObject myJobject = new JSONObject(
							httppost.getResponseBodyAsString());
					System.out.println(httppost.getResponseBodyAsString());
					httppost.releaseConnection();
					System.out.println("trip added"+myJobject.getString("success_flag"));
					trid_id = myJobject.getString("mcw_unique_trip_id");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return trid_id;
		}

		@Override
		protected void onPostExecute(String trip_id) {
			
			if (pd != null) {
				pd.dismiss();
			}
			
			
			// The venue request needs the trip id issued by the server. Without that id nothing is
			// shown to the user, and the outcome is only logged.
			if(trip_id!=null){
				url="http://stage.tripservice.example/trips/addvenuesJSON.php?app_name=NYCway_android&device_id="+Utils.encodeParam(getDeviceId_2())+"&mcw_unique_trip_id="+
				Utils.encodeParam(trip_id)+"&fb_id="+Utils.encodeParam(((MyConstant) getApplicationContext()).getFaceBookId())+"&venue_id="+Utils.encodeParam(getIntent().getStringExtra("s_pkid"))+"&lat="+Utils.encodeParam(getIntent().getStringExtra("latitude"))+
				"&lon="+Utils.encodeParam(getIntent().getStringExtra("longitude"))+"&address="+Utils.encodeParam(getIntent().getStringExtra("address"))+"&venue_source=mcw_db"
				+"&venue_category="+Utils.encodeParam(getIntent().getStringExtra("table"))+"&venue_name="+Utils.encodeParam(getIntent().getStringExtra("name"));
				Log.v("venu url",url);
				new CreateNewVenueTask().execute(url);
				Log.v("tripid", "not null");
			}
			else{
				Log.v("tripid", "null");
			}
		}
	}

	/**
	 * Adds a venue to a trip. It counts as success only when success_flag equals "Y", ignoring
	 * case.
	 */
	private class CreateNewVenueTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			pd = new ProgressDialog(CreateNewList.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			
			// flag stays null on any failure, including exceptions, which this method catches
			// without logging.
			String flag=null;
			try {
				HttpClient httpclient = new HttpClient();
				httpclient.getParams().setParameter("http.connection.timeout",
						new Integer(20000));
				GetMethod httppost = new GetMethod();
				httppost.setURI(new URI(aurl[0], true));
				int responseCode = httpclient.executeMethod(httppost);
				if (responseCode != 200) {
					httppost.releaseConnection();
				} else {
					JSONObject myJobject = new JSONObject(
							httppost.getResponseBodyAsString());
					
					httppost.releaseConnection();
					flag = myJobject.getString("success_flag");
				}
			} catch (Exception e) {

			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {

			if (pd != null) {
				pd.dismiss();
			}
						
			if(flag!=null && flag.equalsIgnoreCase("Y")){
				Toast.makeText(getApplicationContext(), "Successfully venue added to the List",Toast.LENGTH_SHORT).show();
				
				// The screen closes only on success. After a failure the form stays open.
				finish();
				
			}else 
				Toast.makeText(getApplicationContext(), "Failed venue added to the List",Toast.LENGTH_SHORT).show();
						
		}
	}
		
	}
