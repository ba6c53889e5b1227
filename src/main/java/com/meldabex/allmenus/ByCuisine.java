/*
 * Cuisine list fetched on the checkUpdate thread from a location query built with stored
 * coordinates, parsed with Gson into maps holding name and master_cuisine_id. The thread posts
 * showUpdate through mHandler, which on the main thread dismisses the progress dialog and either
 * finishes with a toast on failure or no data, or binds the list. onCreate has to create mHandler
 * before starting the thread; after a configuration change the retained list is rebound without a
 * new fetch. Tapping a row opens DiningList with that cuisine's id and name; with no data
 * connection only the "No Connection" dialog appears.
 */
package com.meldabex.allmenus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

public class ByCuisine extends ListActivity {
	/**
	 * This is a list activity which will have all the cuisine names and on
	 * selection will show the dining list for it
	 */
	ArrayList<HashMap<String, String>> cuisine_namelist = new ArrayList<HashMap<String, String>>();
	int city_search_id;
	ArrayList<HashMap<String, String>> citysearchlist;
	boolean citysearch_loaded = false;
	private ProgressDialog dialog;
	/**
	 * Volatile because it is assigned on the main thread and read by the checkUpdate thread.
	 */
	volatile Handler mHandler;
	/**
	 * Set by the worker thread and read in showUpdate once the post has been delivered.
	 */
	boolean jsonError;
	
	private Thread checkUpdate = new Thread() {

		public void run() {
			try {
				String[] gpsarg = getGPSForNYCOnly();
				String urls="http://services.allmenus.com/api/location?query={\"verison\":\"1\",\"type\":\"lists\",\"location_type\":\"coordinates\",\"latitude\":"+gpsarg[0]+",\"longitude\":"+gpsarg[1]+"}";
				HttpClient client = new HttpClient();
				// Connection timeout of 20000 ms, that is 20 seconds.
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));
				GetMethod method = new GetMethod();
				method.setURI(new URI(urls, false));
				// A status other than 200 sets jsonError, so showUpdate reports failure whatever
				// is parsed afterwards.
				if (client.executeMethod(method) != 200) {
					jsonError = true;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
				JsonElement jse = new JsonParser().parse(in);
				method.releaseConnection();
				// The cuisines object is keyed by position strings rather than being a JSON array.
				JsonObject sub =jse.getAsJsonObject().get("cuisines").getAsJsonObject();
				int size=jse.getAsJsonObject().get("cuisines").getAsJsonObject().entrySet().size();
				// Keys must run "0", "1", ... up to size-1; with 3 entries they are "0", "1" and
				// "2", and any missing key or field throws and lands in the catch with jsonError
				// set.
				for(int i=0;i<size;i++){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name",sub.get(String.valueOf(i)).getAsJsonObject().get("name").getAsString());
					map.put("master_cuisine_id",sub.get(String.valueOf(i)).getAsJsonObject().get("master_cuisine_id").getAsString());
					cuisine_namelist.add(map);
				}
			} catch (Exception e) {
				if (dialog != null){
					dialog.dismiss();
				}
				jsonError = true;
			}
			// Reached after both success and failure, so showUpdate runs once per fetch and always
			// closes the dialog.
			mHandler.post(showUpdate);
		}
	};

	private Runnable showUpdate = new Runnable() {

		public void run() {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (jsonError) {
				Toast.makeText(ByCuisine.this,R.string.toast_msg_for_exception,Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// An empty parse with no error ends the screen with a "no records" toast.
				if (cuisine_namelist == null || cuisine_namelist.size() == 0) {
					Toast.makeText(ByCuisine.this, R.string.no_records_found,Toast.LENGTH_SHORT).show();
					finish();
				} else {
					GetResult gr = new GetResult();
					gr.setNameList(cuisine_namelist);
					// Each row shows the name value in R.id.tone.
					SimpleAdapter mSchedule = new SimpleAdapter(ByCuisine.this,cuisine_namelist, R.layout.single_element_row,new String[] { "name"}, new int[] { R.id.tone});
					getListView().setAdapter(mSchedule);
				}
			}
			
		}
	};

	/**
	 * Called when the activity is first started. Loads the cuisine list, or
	 * restores it after a configuration change.
	 * 
	 * @param icicle
	 *            the saved instance state
	 */

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.diningsearchlist);

		/**To check the resolution of the device**/
	      DisplayMetrics  displaymetrics = new  DisplayMetrics(); 
	      getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
	      if(displaymetrics.densityDpi==160)
	      {
	      	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
	      }
		/**********/
		
		if (!Utils.isDataConnected(this)) {
			// Only the alert is shown here; no views, dialog or fetch are set up, and its OK
			// button finishes the activity.
			showDialog(0);
		}
		else{

		TextView tv = (TextView) findViewById(R.id.listheader);
		tv.setText("All Menus - By Cuisine");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(ByCuisine.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		if(dialog!=null){
			dialog= null;
		}
		dialog = new ProgressDialog(this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.setIndeterminate(true);
		dialog.show();
		
		// Must exist before checkUpdate starts, because the thread posts its result through it.
		mHandler = new Handler();
		Object data = getLastNonConfigurationInstance();
		// No retained list means a fresh fetch; otherwise the dialog just shown is dismissed at
		// once and the retained list is bound directly.
		if (data == null) {
			checkUpdate.start();
		} else {
			if (dialog != null) {
				dialog.dismiss();
			}
			LoadedList loadDetail = (LoadedList) data;
			cuisine_namelist = loadDetail.detail;

			GetResult gr = new GetResult();
			gr.setNameList(cuisine_namelist);
			SimpleAdapter mSchedule = new SimpleAdapter(this, cuisine_namelist, R.layout.single_element_row, new String[] {"name" }, new int[] { R.id.tone });
			getListView().setAdapter(mSchedule);
		}

		// The clicked position indexes cuisine_namelist, which is the adapter's data.
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(ByCuisine.this, DiningList.class);
				i.putExtra("cuisine_id", cuisine_namelist.get(position).get( "master_cuisine_id"));
				i.putExtra("name", cuisine_namelist.get(position).get("name"));
				startActivity(i);
			}
		});
		}
	}

	/**
	 * Return the data to keep across a configuration change.
	 * 
	 * LoadedList is a static class which stores the cuisine name list, and is
	 * used in onRetainNonConfigurationInstance()
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Returns null for an empty or missing list so the next instance fetches again.
		if (cuisine_namelist != null && cuisine_namelist.size() > 0) {
			list = new LoadedList(cuisine_namelist);
		}
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
	}
	
	private String [] getGPSForNYCOnly()
	{
	    SharedPreferences pref_settings = getSharedPreferences("twitprefs",Context.MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(pref_settings);
	}

	/**
	 * Create a dialog with specified id
	 * 
	 * Id 0 is the "No Connection" alert, which finishes the activity when
	 * dismissed.
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id)

		{
		// Id 0 is the only dialog built; any other id returns null.
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					ByCuisine.this.finish();
				}
			});
			result = builder.create();
			break;

		}
		return result;
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dismissed here so the dialog window does not outlive the activity.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
	}

	/**
	 * Holder that carries the cuisine list across a configuration change.
	 */
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> detail = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cuisine) {
			detail = cuisine;

		}
	}
	
}// end of cuisine list activity
