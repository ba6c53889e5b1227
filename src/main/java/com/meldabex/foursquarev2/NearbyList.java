/*
 * Searches Foursquare v2 for venues near coordinates passed in the intent, filtered by the place
 * name, and lists them. Tapping a row posts a check-in for that venue, with the intent's message
 * as the shout, and shows the returned notification message in a dialog. GetNearByListTask fills
 * mylist in the background, and onPostExecute binds it, so row positions index straight into
 * mylist. Both tasks share one ProgressDialog field, and each task dismisses any existing dialog
 * before showing its own. Both requests send today's date as yyyyMMdd in the v parameter.
 */
package com.meldabex.foursquarev2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.meldabex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NearbyList extends ListActivity {
	
	private ProgressDialog pd;
	/**
	 * Base used for the check-in endpoint; the search task builds its own full URL.
	 */
	private static final String API_URL = "https://api.foursquare.com/v2";
	/**
	 * Filled on the background thread by GetNearByListTask; the adapter and the row click handler
	 * read it afterwards.
	 */
	ArrayList<HashMap<String,String>> mylist=new ArrayList<HashMap<String,String>>();
	String lati,logi;
	String placename;
	String adresss;
	String message;
	String city;
	String phonenumber;

	/**
	 * Formats with at most two decimals, for example 1.553 becomes "1.55".
	 */
	final DecimalFormat df = new DecimalFormat("##.##");
	private AsyncTask<String, Void, Boolean> foursquarelistTask;
	private AsyncTask<String, Void, String> foursquarecheckinTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquarevenuelist);
		// Extras are read once here; the search and check-in tasks use the coordinates, name and
		// message.
		lati=getIntent().getStringExtra("lat");
		logi=getIntent().getStringExtra("log");
		placename=getIntent().getStringExtra("name");
		adresss=getIntent().getStringExtra("address");
		message=getIntent().getStringExtra("message");
		city=getIntent().getStringExtra("city");
		phonenumber=getIntent().getStringExtra("phone");
		Date time = new Date();
		String strDateFormat = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		String versioning=sdf.format(time);
		// Argument order lat, lng, name, version matches data[0] through data[3] in
		// doInBackground.
		foursquarelistTask=new GetNearByListTask().execute(new String[]{lati,logi,placename,versioning});
		findViewById(R.id.close).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Date time = new Date();
    			String strDateFormat = "yyyyMMdd";
    			SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
    			String versioning=sdf.format(time);
				// The position indexes mylist because the adapter is built from mylist in the same
				// order; data[0] is the venue id and data[1] is the version.
				foursquarecheckinTask=new FoursquareCheckInTask().execute(new String[]{mylist.get(position).get("id"),versioning});
			}
			
		});
	}
	

	


	
	  /**
	   * POSTs inputdata as the request body and returns the response lines joined without
	   * newlines. On any exception it returns a string starting with "Exception: " instead of the
	   * body.
	   */
	  public String setContent(String httpurl,String inputdata){
	        String result="";
	        try {
	            URL url = new URL(httpurl);
	            HttpURLConnection c = (HttpURLConnection) url.openConnection();
	            c.setDoOutput(true);
	            c.setRequestMethod("POST");
	            c.connect();
	            OutputStreamWriter out = new OutputStreamWriter(c.getOutputStream());
	            out.write(inputdata);
	            out.flush();
	            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
	            String line;
	            while((line = in.readLine()) != null) {
	            	result+=line;
	            }
	            in.close();
	            out.close();
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	            String error= "Exception: " + e.getMessage() ;
	            return error;
	        }
	        return result;
	    }
	    
	
	  /**
	   * Returns "" for a null stream; the finally block closes the stream even if reading fails.
	   */
	  private String streamToString(InputStream is) throws IOException {
	        String str = "";
	        if (is != null) {
	            StringBuilder sb = new StringBuilder();
	            String line;
	            
	            try {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	                while ((line = reader.readLine()) != null) {
	                    sb.append(line);
	                }
	                reader.close();
	            } finally {
	                is.close();
	            }
	            
	            str = sb.toString();
	        }
	        
	        return str;
	    }
	  
	  @Override
	  public void onDestroy(){
	  super.onDestroy();
	  // Dismissing here keeps no dialog attached to the destroyed activity.
	  if(pd != null){
		  pd.dismiss();
		  pd = null;
	  }
	  if(foursquarelistTask!=null){
		  if(foursquarelistTask.getStatus()==AsyncTask.Status.RUNNING)
		  foursquarelistTask.cancel(true);
	  }
	  if(foursquarecheckinTask!=null){
		  if(foursquarecheckinTask.getStatus()==AsyncTask.Status.RUNNING)
			  foursquarecheckinTask.cancel(true);
	  }
	  }
	 /**
	  * Posts a check-in and returns the message from the response, or null on failure.
	  */
	 class FoursquareCheckInTask extends AsyncTask<String, Void, String> {
		 @Override
			protected void onPreExecute() {
				// pd is shared with the search task, so any dialog it still shows is closed first.
				if(pd != null){
					pd.dismiss();
			      }
			      pd = null;
				pd= new ProgressDialog(NearbyList.this);
				pd.setMessage("Checking in  ...")	;
				pd.show();
			}
		protected String doInBackground(String... data) {
			String s=null;
			try{
				FoursquareSession mSession = new FoursquareSession(NearbyList.this);
				String access_token = mSession.getAccessToken();
				String vmessage = URLEncoder.encode(message, "UTF-8");
				String inputdata;
				String url=API_URL+"/checkins/add";
				// The shout field is added only when the encoded message is non-empty.
				if(vmessage!=null && vmessage.length()!=0){
				 inputdata ="venueId="+data[0]+"&broadcast=public"+"&oauth_token="+access_token+"&shout="+vmessage+"&v="+data[1];
				 
				}
				else{
					inputdata ="venueId="+data[0]+"&broadcast=public"+"&oauth_token="+access_token+"&v="+data[1];
					 
				}
				
				String content=setContent(url,inputdata);
				// An "Exception: ..." string from setContent does not parse as JSON, so it ends up
				// in the JSONException catch and returns null.
				JSONObject jsonResponseObject = new JSONObject(content);
				JSONArray notification_arr=(JSONArray)jsonResponseObject.get("notifications");
				// Uses the item of the second notification; with fewer than two notifications,
				// get(1) throws a JSONException and the result is null.
				JSONObject item_obj=(JSONObject)((JSONObject)notification_arr.get(1)).get("item");
				// org.json's get throws for a missing key rather than returning null, so a missing
				// message is also handled by the catch.
				if(item_obj.get("message")!=null ){
					s=item_obj.get("message").toString();
				}
			}catch(JSONException jsone){
		    	jsone.printStackTrace();
		    	s=null;
		    }catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				s=null;
			}
			return s;
		}

		protected void onPostExecute(String  result) {
			if(pd != null){
				pd.dismiss();
		      }
			// A null result means the check-in failed or had no readable message, and the failure
			// toast is shown.
			if(result!=null){
		    	 AlertDialog.Builder builder= new AlertDialog.Builder(NearbyList.this);
		    	 builder.setTitle("Foursquare Checkin");
		    	 builder.setMessage(result);
		    	 builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.show();
		    }
		    else{
		    	Toast.makeText(getApplicationContext(),R.string.foursquare_failed_to_check_in,Toast.LENGTH_LONG).show();
		    }
	}
	 }
			/**
			 * Runs the venue search and fills mylist with id, name, address, distance and herenow
			 * for each venue.
			 */
			class GetNearByListTask extends AsyncTask<String, Void, Boolean> {
				 @Override
					protected void onPreExecute() {
					  if(pd != null){
						pd.dismiss();
				      }
				      pd = null;
					pd= new ProgressDialog(NearbyList.this);
					pd.setMessage("Loading  ...")	;
					pd.show();
					}
				protected Boolean doInBackground(String... data) {
					try{
					FoursquareSession mSession = new FoursquareSession(NearbyList.this);
					String access_token = mSession.getAccessToken();
					// Joins the coordinates as "lat,lng", for example "40.71,-74.00".
					String ll= new StringBuilder(String.valueOf(data[0])).append(",").append(data[1]).toString();
					String vname = URLEncoder.encode(data[2], "UTF-8");
					URL url = new URL("https://api.foursquare.com/v2/venues/search?ll="+ll+"&oauth_token="+access_token+"&intent=checkin&v="+data[3]+"&query="+vname);
					HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);
					urlConnection.connect();
					String response =streamToString(urlConnection.getInputStream());
					// Expects response.venues; if either key is missing, a JSONException reaches
					// the catch and the task returns false.
					JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
					JSONArray venues = jsonObj.getJSONObject("response").getJSONArray("venues");
					
					// A single buffer is reused for all venues and is reset after each address is
					// stored.
					StringBuffer address= new StringBuffer();
					int length=venues.length();
						System.out.println("venues"+venues.toString());	
					if(length>0){
					 for(int i = 0; i < length; i ++) {
						 HashMap<String,String> map=new HashMap<String, String>();
						 JSONObject item = (JSONObject) venues.get(i);
						    map.put("id", item.getString("id"));
		    				map.put("name",item.getString("name"));
		    				 JSONObject location =item.getJSONObject("location");
		    				 // The street, or a space, is followed by ", crossStreet" or a space.
		    				 // "1 Main St" with cross street "at 2nd Ave" gives "1 Main St, at 2nd
		    				 // Ave", and a venue with neither gives two spaces.
		    				 if(location.has("address"))
		    				 address.append(location.getString("address"));
		    				 else
		    					 address.append(" ");
			    				if(location.has("crossStreet")){
			    					address.append(", ");
			    					address.append(location.getString("crossStreet"));
			    				}
			    				else
			    					address.append(" ");
			    				map.put("address",address.toString());
			    				address=new StringBuffer();
			    				if(location.has("distance")){
			    				// Converts meters to miles. Under 1 mile shows "Nearby"; otherwise
			    				// 2500 m gives 1.553, shown as "1.55 mi".
			    				double near = location.getInt("distance") * 0.00062137;
			    				if(near<1)
			    					map.put("distance","Nearby");
			    					else
			    				map.put("distance",df.format(location.getInt("distance") * 0.00062137) + " mi");
			    				}
			    				else
			    					  map.put("distance","");
			    				// getJSONObject throws when a venue has no hereNow object, and the
			    				// catch then reports the whole search as failed.
			    				if(item.getJSONObject("hereNow").has("count"))
			    					 map.put("herenow",String.valueOf(item.getJSONObject("hereNow").getInt("count")));
			    				else
			    					map.put("herenow","");
			    				mylist.add(map);
						      }
					}
					}
					catch(Exception e){
						e.printStackTrace();
						return false;
					}
					return true;
				}

				protected void onPostExecute(Boolean result) {
					if(pd != null){
						pd.dismiss();
				      }
					  // Only name, address and distance are bound to the row views; an empty venue
					  // array still succeeds and shows an empty list.
					  if(result) {
						    SimpleAdapter mSchedule = new SimpleAdapter(NearbyList.this, mylist,R.layout.venuelist,
						      new String[] {"name", "address", "distance"}, new int[] {R.id.title, R.id.subtitle, R.id.others});
						   
						    getListView().setAdapter(mSchedule);
						  }
						  else {
							  Toast.makeText(NearbyList.this, "Failed to load nearby places", Toast.LENGTH_SHORT).show();
						  }
					
					   }
			}
							
}
