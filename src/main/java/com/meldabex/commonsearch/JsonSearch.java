package com.meldabex.commonsearch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.SubHeadingAdapter;
import com.meldabex.Utils;
import com.meldabex.list.List_details;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSearch extends ListActivity{
	private String latitude_for_trips;
	private String address_for_trips;
	private String longitude_for_trips;
	private String listingId_for_trips;
	private String name_for_trips;
	private String server;
	boolean isFromTrips = false;
	private AsyncTask<String, Void, ArrayList<ArrayList<HashMap<String, String>>>> mTask;
	ArrayList<ArrayList<HashMap<String, String>>> mynewlist = new ArrayList<ArrayList<HashMap<String, String>>>();
	SubHeadingAdapter adapter;
	ArrayList<HashMap<String, String>> getlist = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> others = new HashMap<String, String>();
	HashMap<Integer, String> trace = new HashMap<Integer, String>();
	HashMap<Integer, String> tab = new HashMap<Integer, String>();
	private ProgressDialog pd;
	MyConstant appConstant;
	private AsyncTask<String, Void, String> addVenueToTripsTask;
	private AsyncTask<String, Void, String> checkForDuplicateVenueTask;
    String action_param_click="&action=click";
    String action_param_imp="&action=imp";
	private DatabaseHelper myDbHelper;
	RelativeLayout toplist;
	
	TextView nametop;
	TextView addtop;
	TextView disttop;
	TextView header_feature;
	
	JSONArray array;
	
	String submit_url="";

	
	ArrayList<String> list1 = new ArrayList<String>();
	String[] destination_name = null;

	
	String ad_url="";
	String keyword="";
	
	ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String, String>>();
	
	 /** Called when the activity is first created. */

	 public void onCreate(Bundle icicle) {
	     super.onCreate(icicle);
	     setContentView(R.layout.night_list);
	     keyword=getIntent().getStringExtra("keyword");
	     

	     String[] loc_array=getGPSForDB();
		try {
			// loc_array[0] is sent as latitude and loc_array[1] as longitude. The keyword is UTF-8
			// URL-encoded so spaces and symbols survive the query string.
			ad_url="http://ads.adserver.example/MCW_AdEngine/v1/frontend/get_ad_engine_v1.php?device_os=Android&device_id="+getDeviceId_2()+"&latitude="+loc_array[0]+"&longitude="+loc_array[1]+"&no_ads=3&section=globalsearch&city=Newyork&appid=YOUR_APP_ID&appname=NYCway&category_id=&subcategory_id=&keyword="+URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
			
		 try
		 {
		 
		 new Thread(new Runnable() {
	            @SuppressWarnings("unchecked")
				public void run() {
	            	try {

	            		System.out.println("ad_url->"+ad_url);
	            		
	            		HttpClient client = new HttpClient();
			    		// Connection timeout in milliseconds: 20 * 1000 = 20 seconds.
			    		client.getParams().setParameter("http.connection.timeout", new Integer(20*1000));
			    		GetMethod method = new GetMethod();
			    		int returnCode;
			    		
			    		
				    	// false marks the string as not yet escaped, so HttpClient escapes it
				    	// itself. The trip URLs below pass true because their parameters are
				    	// already encoded.
				    	method.setURI(new URI(ad_url,false));
			            returnCode = client.executeMethod(method);
			            
			            if(returnCode == HttpStatus.SC_OK){
			            	
			            	String ad_response=method.getResponseBodyAsString();
			            	
			            	org.json.JSONObject obj = new org.json.JSONObject(ad_response);
							
							org.json.JSONObject result_obj = obj.getJSONObject("results");
							
							final JSONArray listing_array=result_obj.getJSONArray("listings");
							
							for (int i = 0; i < listing_array.length(); i++) {
								
								HashMap<String, String> map=new HashMap<String, String>();
								
								
								// Only the first entry of ad_based_info is read for each listing.
								// A listing without it, or missing any field below, throws and
								// ends ad parsing.
								JSONArray add_based_array=listing_array.getJSONObject(i).getJSONArray("ad_based_info");
								
								String imp_id=add_based_array.getJSONObject(0).getString("impression_id");
								String uid=add_based_array.getJSONObject(0).getString("uid");
								

								map.put("uid", ""+uid);
								map.put("imp_id", ""+imp_id);
								
								map.put("displayNumber", listing_array.getJSONObject(i).getString("displayNumber"));
								map.put("Ppe", listing_array.getJSONObject(i).getString("Ppe"));
								map.put("ad_source", listing_array.getJSONObject(i).getString("ad_source"));
								map.put("reference_id", listing_array.getJSONObject(i).getString("reference_id"));
								
								map.put("listing_id", listing_array.getJSONObject(i).getString("listing_id"));
								map.put("Name", listing_array.getJSONObject(i).getString("Name"));
								map.put("City", listing_array.getJSONObject(i).getString("City"));
								map.put("Phone", listing_array.getJSONObject(i).getString("Phone"));
								
								map.put("Zipcode", listing_array.getJSONObject(i).getString("Zipcode"));
								map.put("Longitude", listing_array.getJSONObject(i).getString("Longitude"));
								map.put("Latitude", listing_array.getJSONObject(i).getString("Latitude"));
								map.put("Address", listing_array.getJSONObject(i).getString("Address"));
								map.put("state", listing_array.getJSONObject(i).getString("state"));
								
								citysearchlist.add(map);
							}
							System.out.println("ad_response->"+ad_response);
			    			method.releaseConnection();
			    			
			    			// submit_url describes only the first ad. The impression report below
			    			// and the later click report share it and differ only by the action
			    			// suffix.
			    			submit_url="http://ads.adserver.example/MCW_AdEngine/v1/frontend/submit_ad_engine_v1.php?city=Newyork&appid=YOUR_APP_ID&appname=NYCway&ppe=&client_ip=192.168.1.1&device_os=Android&ad_source="+Utils.encodeParam(citysearchlist.get(0).get("ad_source"))+"&listingids="+Utils.encodeParam(citysearchlist.get(0).get("listing_id"))+"&device_id="+Utils.encodeParam(getDeviceId_2())+"&reference_id="+Utils.encodeParam(citysearchlist.get(0).get("reference_id"))+"&impression_id="+Utils.encodeParam(citysearchlist.get(0).get("imp_id"))+"&display_phone="+Utils.encodeParam(citysearchlist.get(0).get("displayNumber"))+"&placement_id=&keyword="+URLEncoder.encode(keyword, "UTF-8")+"&section=globalsearch";
			    			String submit_action_url=submit_url+action_param_imp;
			    			
			    	
			    			if(citysearchlist!=null && citysearchlist.size()>0)
				    		{
				    			//-----------------TOP view Logic-------------//
				    			runOnUiThread(new Runnable() {
				    				public void run() {
				    					try {
							    	
								
							 	LayoutInflater myinflater = LayoutInflater.from(JsonSearch.this);
							 	View userView = myinflater.inflate(R.layout.ad_top_view, null);
								
							 	toplist=(RelativeLayout)userView.findViewById(R.id.toplist);
							 	
							 	
								nametop=(TextView)userView.findViewById(R.id.nametop);
								addtop=(TextView)userView.findViewById(R.id.addtop);
								disttop=(TextView)userView.findViewById(R.id.disttop);
								header_feature=(TextView)userView.findViewById(R.id.header_feature);
								
								// Index 0 here matches citysearchlist.get(0), which the click
								// handler and submit_url also use.
								nametop.setText(listing_array.getJSONObject(0).getString("Name"));
								addtop.setText(listing_array.getJSONObject(0).getString("City"));
								disttop.setText("Featured");
								header_feature.setText("Featured");
								
								getListView().addHeaderView(userView);
				    					} catch (Exception e) {
				    					}
				    				}
				    			});
								
								
								System.out.println("submit_action_url->"+submit_action_url);
								
								method.setURI(new URI(submit_action_url,false));
		        	            returnCode = client.executeMethod(method);
		        	            
		        	            if(returnCode != HttpStatus.SC_OK){
		        	            	
		        	            	System.out.println("NOT OK FAILED");
		        	            	
		        	            	method.releaseConnection();
		        	            	
		        	            }else{
		        					//Api submitted success
		        	            	System.out.println("SUCCESS");
		        	            	
		        	            	method.releaseConnection();
		        	            	
		        	            }
				    			
								
								
							//------------------ TOP view logic end -----------//
				    		}
			    			
			    			// Report the click on the featured ad, then open its details
			    			runOnUiThread(new Runnable() {
			    				public void run() {
			    			// toplist is assigned in the runnable posted earlier. Runnables posted
			    			// to the UI thread run in order, so it is already set here unless
			    			// inflating the header failed.
			    			toplist.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									new Thread(new Runnable() {
										public void run() {
											try {
												String submit_action_url=submit_url+action_param_click;
												HttpClient client = new HttpClient();
												client.getParams().setParameter("http.connection.timeout", new Integer(20*1000));
												GetMethod method = new GetMethod();
												method.setURI(new URI(submit_action_url,false));
												if(client.executeMethod(method) != HttpStatus.SC_OK){
													System.out.println("FAILURE click");
													method.releaseConnection();
												}else{
													System.out.println("SUCCESS click");
													method.releaseConnection();
												}
											} catch (Exception e) {
											}
										}
									}).start();
									GetResult gr=new GetResult();
									gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
									Intent i = new Intent(JsonSearch.this, CitySearchDetail.class);
									i.putExtra("id", citysearchlist.get(0).get("listing_id"));
									i.putExtra("name", citysearchlist.get(0).get("Name"));
									i.putExtra("phone", citysearchlist.get(0).get("Phone"));
									i.putExtra("latitude", citysearchlist.get(0).get("Latitude"));
									i.putExtra("longitude", citysearchlist.get(0).get("Longitude"));
									i.putExtra("state", citysearchlist.get(0).get("state"));
									i.putExtra("street", citysearchlist.get(0).get("Address"));
									i.putExtra("city", citysearchlist.get(0).get("City"));
									i.putExtra("zip", citysearchlist.get(0).get("Zipcode"));
									i.putExtra("submit_url", submit_url);
									// "0" is the featured ad's place in citysearchlist.
									i.putExtra("sel_id", String.valueOf(0));
									i.putExtra("only_top_bottom_from_CS", true);
									i.putExtra("fromListView", false);
									startActivity(i);
								}
							});
			    				}
			    			});
			    			// The return still runs the finally block, so the search list is
			    			// loaded whether the ad request succeeded, returned a non-200 code, or
			    			// threw.
			    			return;
			            	
			            	}
							
							

						
			            
	            	} catch (Exception e) {
					} finally {
						// the results follow the featured header, as the list can't take a header once it has an adapter
						runOnUiThread(new Runnable() {
							public void run() {
								// The ad request can take up to the 20 s timeout. By then the
								// activity may be finishing, and a ProgressDialog shown from the
								// task would have no window.
								if (!isFinishing())
									mTask=new LoadListAsyncTask().execute(keyword);
							}
						});
					}
				}
	        }).start();
		 }
		 catch (Exception e)
			{
				 Utils.log("load ad e");
				e.printStackTrace();
			}


	     ((TextView) findViewById(R.id.listheader)).setText("Search Results");
	     findViewById(R.id.b_load).setVisibility(View.GONE);
	     findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent i = new Intent(JsonSearch.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});


	     myDbHelper = new DatabaseHelper(this);
	     try {
	 		myDbHelper.createDataBase();
	     } 
		 catch (IOException ioe) {
	 	}
		 appConstant=(MyConstant)this.getApplicationContext();
		 isFromTrips=appConstant.outTrips();
		 adapter=new SubHeadingAdapter(){

			@Override
			protected View myHeadTitle(String subtitle, int index, View cv,
					ViewGroup parent) {
				// cv is a previously inflated header TextView when the list recycles a row, so
				// inflating only happens for new rows.
				TextView result= (TextView) cv;
				if (cv == null) {
					result = (TextView)getLayoutInflater().inflate(R.layout.newblueheader, null);
				}
				result.setText(subtitle);
				return result;
			}


		 };

	     getListView().setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long idl) {
					
					String name =((TextView)view).getText().toString().trim();
					// the results are kept by their place in the adapter, after the featured header
					position -= getListView().getHeaderViewsCount();
					String id=trace.get(position);
					// The selection is kept in fields because CheckDulicateVenueTask's
					// onPostExecute builds the add-venue URL from them after the duplicate check
					// returns.
					if(isFromTrips){
						listingId_for_trips=id;
						latitude_for_trips=others.get(position+"Latitude");
						longitude_for_trips=others.get(position+"Longitude");
						name_for_trips=name;
						// server carries the section's table name, sent as the venue category.
						server=tab.get(position);
						address_for_trips=others.get(position+"Address");
						
						String check_venue_url="http://stage.tripplanner.example/trips/checkvenues.php?app_name=NYCway_android&device_id="+Utils.encodeParam(getDeviceId_2())+
						"&mcw_unique_trip_id="+Utils.encodeParam(appConstant.getTripPkid())+
						"&fb_id="+Utils.encodeParam(((MyConstant)JsonSearch.this.getApplicationContext()).getFaceBookId())+
						"&venue_id="+Utils.encodeParam(listingId_for_trips)+
						"&venue_source=mcw_db"+
						"&venue_name="+Utils.encodeParam(name_for_trips)+
						"&venue_category="+Utils.encodeParam(tab.get(position));
					
						checkForDuplicateVenueTask = new CheckDulicateVenueTask().execute(new String[] { check_venue_url });
					}else{
					
					// Both "id" and "id_of_selected_record" carry the same listing Id: one is read
					// from others and the other from trace.
					Intent i= new Intent(JsonSearch.this, MainTab.class);
					i.putExtra("Name", name);
					i.putExtra("Address", others.get(position+"Address"));
					i.putExtra("City", others.get(position+"City"));
					i.putExtra("Latitude", others.get(position+"Latitude"));
					i.putExtra("Longitude", others.get(position+"Longitude"));
					i.putExtra("id",others.get(position+"Id"));
					
					i.putExtra("server", tab.get(position));
					i.putExtra("id_of_selected_record", id);
					GetResult gr=new GetResult();
				    gr.setServiceList(null);
					startActivity(i);
					}
				}
	        });

	 } 
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 is defined; any other id returns null.
		Dialog result=null;
    	switch (id) {
		
    	case 0:
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("No Connection");
        	builder.setIcon(R.drawable.alert_dialog_icon);
        	builder.setMessage( R.string.toast_msg_for_no_net_connection );
        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		
				public void onClick(DialogInterface dialog, int whichButton) {
					// Without a connection the screen cannot load anything, so OK closes it.
					JsonSearch.this.finish();
	           }
        	});
        	result=builder.create();
			break;

		default:
			break;
		}
		return result;
	}

/************************************************************************/

	class LoadListAsyncTask extends AsyncTask<String, Void, ArrayList<ArrayList<HashMap<String, String>>>> {
		  /**
		   * pd is shared with the trip tasks, which dismiss any existing dialog before replacing
		   * it.
		   */
		  protected void onPreExecute() {
			 	pd = null;
				pd = new ProgressDialog(JsonSearch.this);
				pd.setTitle("Please Wait ...");
				pd.setMessage("Loading..");
				pd.setIndeterminate(true);
				pd.show();
		    }
		  
		  /**
		   * Each inner list starts with one map holding category and tablename, followed by one
		   * map per result. fillList relies on index 0 being that header map.
		   */
		  protected ArrayList<ArrayList<HashMap<String, String>>> doInBackground(String... params) {
			  ArrayList<ArrayList<HashMap<String, String>>> newlist =new ArrayList<ArrayList<HashMap<String,String>>>();
				  try {
					  String urls="http://listings.searchhost.example/Android/nyc/overall_search_service.php?" +
					  		"key_word="+URLEncoder.encode(params[0], "UTF-8")+"&format=json";
					  HttpClient client = new HttpClient();
			    		client.getParams().setParameter("http.connection.timeout", new Integer(20*1000));
			    		GetMethod method = new GetMethod();
			    		method.setURI(new URI(urls,false));
			    		int returnCode = client.executeMethod(method);  
			    		if(returnCode != HttpStatus.SC_OK){
			    			
			    			// A null result makes onPostExecute skip fillList entirely. An
			    			// exception instead returns the sections parsed so far.
			    			newlist=null;
			    		}
			    		else {
			    		    	   BufferedReader in = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
			    		    	   JsonParser obj= new JsonParser();
			    		    	   JsonElement jse=obj.parse(in);
			    		    	   // Released only after parsing, because the reader streams
			    		    	   // straight from the connection.
			    		    	   method.releaseConnection();
			    		    	   
			    		    	   JsonObject item1 = jse.getAsJsonObject();
			    		    	   JsonObject main=item1.get("content").getAsJsonObject();
			    		    	   
			    		    	   if(!main.isJsonNull()){
			    		    		   JsonArray item = main.getAsJsonArray("search_result");
			    		    		   if(item!=null)
			    		    		   {
				    		    		   for(int top=0;top<item.size();top++)
				    		    		   {
				    		    			   ArrayList<HashMap<String,String>> list=
						    		    			  new ArrayList<HashMap<String,String>>();
					    		    			   //top on the list
					    		    			HashMap<String, String> map=new HashMap<String, String>();
					    		    			map.put("category", item.get(top).getAsJsonObject().get("category").getAsString());
					    		    			map.put("tablename", item.get(top).getAsJsonObject().get("table_name").getAsString());
					    		    			list.add(map);

					    		    			JsonArray sub = item.get(top).getAsJsonObject().getAsJsonArray("item");
					    		    		if(!sub.isJsonNull())
					    		    		{
						    		    			for(int s=0; s < sub.size();s++)
						    		    			{
						    		    				
						    		    				HashMap<String, String> submap=new HashMap<String, String>();
						    		    				
						    		    				// Name and Id are required: a missing one throws and
						    		    				// stops parsing of the remaining sections. The
						    		    				// optional fields below fall back to "" so the
						    		    				// intent extras are never null for them.
						    		    				submap.put("Name", sub.get(s).getAsJsonObject().get("Name").getAsString());
						    		    				
						    		    				submap.put("Id", sub.get(s).getAsJsonObject().get("Id").getAsString());
						    		    				
						    		    				if(sub.get(s).getAsJsonObject().get("Address")!=null)
						    		    					submap.put("Address", sub.get(s).getAsJsonObject().get("Address").getAsString());
						    		    				else
						    		    					submap.put("Address", "");
						    		    				
						    		    				if(sub.get(s).getAsJsonObject().get("City")!=null)
						    		    					submap.put("City", sub.get(s).getAsJsonObject().get("City").getAsString());
						    		    				else
						    		    					submap.put("City", "");
						    		    				
						    		    				if(sub.get(s).getAsJsonObject().get("Latitude")!=null)
						    		    					submap.put("Latitude", sub.get(s).getAsJsonObject().get("Latitude").getAsString());
						    		    				else
						    		    					submap.put("Latitude", "");
						    		    				
						    		    				if(sub.get(s).getAsJsonObject().get("Longitude")!=null)
						    		    					submap.put("Longitude", sub.get(s).getAsJsonObject().get("Longitude").getAsString());
						    		    				else
						    		    					submap.put("Longitude", "");
						    		    				
						    		    				list.add(submap);
						    		    				submap=new HashMap<String, String>();
						    		    		  }
					    		    		}
				    		    			newlist.add(list);
				    		    			map=new HashMap<String, String>();
				    		    		    list=new ArrayList<HashMap<String,String>>();
				    		    		  }
				    		    		 }
			    		    		   }
					  }
				  	}catch (Exception e) {
						e.printStackTrace();
					  }
		  return newlist;
		  			}
		  protected void onPostExecute(ArrayList<ArrayList<HashMap<String, String>>> result) 
		  			{
			  		if (pd != null) {pd.dismiss();}
			  		if (result != null){
			  			mynewlist=result;
			  			fillList(result);
			    		}
		  			}
	  
	}

	
	
	private String getDeviceId_2() {
		 // getDeviceId needs the READ_PHONE_STATE permission, and it can return null on devices
		 // without telephony.
		 TelephonyManager tm = (TelephonyManager)JsonSearch.this.getBaseContext()
			.getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getDeviceId();
	}
	
	private String[] getGPSForDB(){
		// Read from the shared preferences
		 return Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}
		 
	/****************************************************************/
	public void fillList(ArrayList<ArrayList<HashMap<String, String>>> newlist) {
		// Closes the screen only when both the search and the ad request came back empty. With at
		// least one ad, the featured header is still worth showing.
		if (newlist != null && newlist.size() == 0 && (citysearchlist!=null && citysearchlist.size()==0) ){
			Toast.makeText(getApplicationContext(), "No Records Found for your search", Toast.LENGTH_SHORT).show();
			finish();
			}
		else{
			
			destination_name = new String[newlist.size()];
			
			// Starts at -1 so the first section header lands on slot 0. This numbering must match
			// the rows the SubHeadingAdapter produces, or clicks resolve to the wrong record.
			int counter = -1;
			for(int i =0; i<newlist.size();i++){
				
				counter++;
				// For a header slot, trace holds the category name, not an Id. Only item slots
				// hold listing Ids.
				trace.put(counter, newlist.get(i).get(0).get("category"));
				String tablename=newlist.get(i).get(0).get("tablename");
				for(int j =1; j<newlist.get(i).size();j++){
					destination_name[i]=newlist.get(i).get(0).get("category");
					list1.add(newlist.get(i).get(j).get("Name"));
					counter++;
					tab.put(counter, tablename);
					// The keys are the slot number followed by the field name, e.g. "4Latitude".
					// Fields that doInBackground never fills, such as Phone or Area, are stored as
					// null.
					others.put(counter+"Phone", newlist.get(i).get(j).get("Phone"));
					others.put(counter+"City", newlist.get(i).get(j).get("City"));
					others.put(counter+"Address", newlist.get(i).get(j).get("Address"));
					others.put(counter+"Hint_Address", newlist.get(i).get(j).get("Hint_Address"));
					others.put(counter+"Area", newlist.get(i).get(j).get("Area"));
					others.put(counter+"Latitude", newlist.get(i).get(j).get("Latitude"));
					others.put(counter+"Longitude", newlist.get(i).get(j).get("Longitude"));
					others.put(counter+"Id", newlist.get(i).get(j).get("Id"));
					trace.put(counter,newlist.get(i).get(j).get("Id"));
				}

			  // Each section gets its own list instance because ArrayAdapter keeps the list it is
			  // given. Reusing one list would show every section's names under each header.
			  adapter.addSection(destination_name[i], new ArrayAdapter<String>(this, R.layout.addplaces_search_results, list1));
			  list1=new ArrayList<String>();
			}
	    setListAdapter(adapter);
			}
	}
	/****************************************************************/

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Running tasks are cancelled so their onPostExecute does not touch views or dialogs of a
		// destroyed activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {    
			mTask.cancel(true);
		}
		if (myDbHelper != null) {        
			myDbHelper.close();
		}
		if (addVenueToTripsTask != null && addVenueToTripsTask.getStatus() == AsyncTask.Status.RUNNING) {    
			addVenueToTripsTask.cancel(true);
		}
		if(checkForDuplicateVenueTask!=null&&checkForDuplicateVenueTask.getStatus() == AsyncTask.Status.RUNNING){
			checkForDuplicateVenueTask.cancel(true);
		}
		// A dialog still showing when the activity is destroyed leaks its window.
		if (pd != null) {pd.dismiss();}
		System.gc();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, including a return from another screen.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}
	}
	
	
	
	private class CheckDulicateVenueTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			// The previous dialog is dismissed before pd is overwritten; otherwise it would stay
			// on screen with nothing holding a reference to dismiss it.
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(JsonSearch.this);
			pd.setMessage("Loading ...");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String flag=null;
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						"http.connection.timeout", new Integer(20 * 1000));
				GetMethod method = new GetMethod();

				method.setURI(new URI(params[0], true));
				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
					

				} else {
					JSONObject obj=new JSONObject(method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
						
					method.releaseConnection();
					System.out.println(obj.getString("success_flag"));
					flag=obj.getString("success_flag");
				}
			} catch (Exception e) {

			}
			// null means the request failed or threw; otherwise it is the server's success_flag.
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {
			if (pd != null) {
				pd.dismiss();
			}
			// Only "Y" (any case) counts as a duplicate. Every other value, including null, goes
			// on to add the venue.
			if(flag!=null && flag.equalsIgnoreCase("Y"))
				Toast.makeText(JsonSearch.this, "This Place Already Exist", Toast.LENGTH_SHORT).show();			else{
				/***************************************************************************************/
				/**** add to trip code start ***/
				String create_venue_url="http://stage.tripplanner.example/trips/addvenuesJSON.php?app_name=NYCway_android&device_id="+Utils.encodeParam(getDeviceId_2())+
				"&mcw_unique_trip_id="+Utils.encodeParam(appConstant.getTripPkid())+
				"&fb_id="+Utils.encodeParam(((MyConstant)JsonSearch.this.getApplicationContext()).getFaceBookId())+
				"&lat="+Utils.encodeParam(latitude_for_trips)+
				"&lon="+Utils.encodeParam(longitude_for_trips)+
				"&address="+Utils.encodeParam(address_for_trips)+
				"&venue_id="+Utils.encodeParam(listingId_for_trips)+
				"&venue_source=mcw_db"+
				"&venue_category="+Utils.encodeParam(server)+
				"&venue_name="+Utils.encodeParam(name_for_trips);
				System.out.println("create_venue_url"+create_venue_url);
				addVenueToTripsTask = new CreateNewVenueTask().execute(new String[] { create_venue_url });
				/**** add to trip code End ***/
				/***************************************************************************************/
			}
		}

	}
	
	private class CreateNewVenueTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(JsonSearch.this);
			pd.setMessage("Loading ...");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String flag=null;
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter(
						"http.connection.timeout", new Integer(20 * 1000));
				GetMethod method = new GetMethod();

				method.setURI(new URI(params[0], true));
				System.out.println(params[0]);
				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
					

				} else {
					
					JSONObject obj=new JSONObject(method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
						
					method.releaseConnection();
					System.out.println(obj.getString("success_flag"));
					flag=obj.getString("success_flag");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {
			if (pd != null) {
				pd.dismiss();
			}
			// On success this screen finishes, but List_details is opened in both cases. CLEAR_TOP
			// brings an existing List_details forward rather than stacking a new one.
			if (flag != null && flag.equalsIgnoreCase("Y")) {
				Toast.makeText(getApplicationContext(),
						"Successfully added to the trip", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			Intent i = new Intent(JsonSearch.this,
				List_details.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("tripId", appConstant.getTripPkid());
			startActivity(i);

		
		}

	}
	
	
}
