/*
 * Lets the user pick a place either by tapping a map or by typing an address, then sends it to a
 * remote service as a new place or as an update of an existing one. onCreate reads the intent
 * extras to choose the mode and the start coordinates, and setMyPlaceScreen centres the map there.
 * Each tap goes through CenterLocation, which moves the single pin and records resultLatitude and
 * resultLongitude. On Save, map mode uses those values, while address mode first geocodes the text
 * into storeLocation. saveLocation then builds a request, runs it on an AsyncTask and opens the
 * place list. The byMap and myAddress flags, location_args and the one dialog field are shared by
 * all of these steps.
 */
package com.meldabex.addplaces;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalParser.CommonParser;
import com.meldabex.settings.GetAddressParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AddMyPlace extends MapActivity {

	private MapView myMapView;

	private MapController myMapController;
	
	EditText placename;
	/**
	 * Geocoding results, one map per match with keys such as Latitude and Longitude. Save uses
	 * only entry 0, and the list is kept across configuration changes through LoadedList.
	 */
	ArrayList<HashMap<String, String>> storeLocation=new ArrayList<HashMap<String,String>>();
	String searchKey;
    private ProgressDialog dialog ;
    
    
    String bywhat,lat_from_list,lag_from_list,placename_from_list;
    /**
     * Exactly one of these flags is true at a time. Every branch that sets one clears the other,
     * and Save tests byMap first.
     */
    boolean byMap = true, myAddress = false;
    /**
     * Start coordinates as decimal-degree strings, latitude then longitude. They are filled from
     * the intent or the device location and parsed in setMyPlaceScreen.
     */
    String[] location_args = new String[2];
    boolean fromList = false;
    String pk_selected_place;
    String nameOfPlace,resultLatitude,resultLongitude;
	private AsyncTask<String, Void, String> addToMyPlaceTask;
	private AsyncTask<String, Void, String> updateMyPlaceTask;

    
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.add_my_places);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						AddMyPlace.this,
						Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		lat_from_list=getIntent().getStringExtra("lat");
		lag_from_list=getIntent().getStringExtra("lag");
		placename_from_list=getIntent().getStringExtra("name");
		// The value "N" means map mode. Any other non-null value means address mode and is also
		// kept as the search key. When it is null, the defaults stay in place (map mode) and
		// location_args stays unset.
		bywhat=getIntent().getStringExtra("byMap");
		pk_selected_place=getIntent().getStringExtra("pk_selected_place");
		
		
		fromList=getIntent().getBooleanExtra("fromList", false);
		
	    // Restores geocoding results that onRetainNonConfigurationInstance handed over before a
	    // configuration change, for example a rotation.
	    final LoadedList list = 
	        (LoadedList) getLastNonConfigurationInstance();

	    if (list != null) {
	    	storeLocation = list.storeList;
	    }
	    

	    if(fromList){

		if (bywhat != null) {

			if (bywhat.equals("N")) {
				byMap = true;
				myAddress = false;
				location_args[0] = lat_from_list;
				location_args[1] = lag_from_list;
				((EditText)findViewById(R.id.myplacename)).setText(placename_from_list);
				
			}
			else {
				byMap = false;
				myAddress=true;
				searchKey=bywhat;
				location_args[0] = lat_from_list;
				location_args[1] = lag_from_list;
				((EditText)findViewById(R.id.enter_add)).setText(getIntent().getStringExtra("address"));
				((EditText)findViewById(R.id.myplacename)).setText(placename_from_list);
				
			}
		
		}
	    }else{
	    	getCurrentLocation();
	    }
		// Runs before the radio listener below is attached, so the toggle it makes in address mode
		// does not fire that listener.
		setMyPlaceScreen();

		
		RadioGroup radioGroup=(RadioGroup)findViewById(R.id.via);
    	radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton rb=(RadioButton)findViewById(checkedId);
				// The mode is chosen by the button's visible text. Only a button labelled "ON"
				// selects map mode, and any other checked button selects address mode.
				if( rb.getText().toString().equals("ON")){
					((RelativeLayout)findViewById(R.id.map_holder)).setVisibility(View.VISIBLE);
					byMap = true;
					myAddress = false;
		    		 ((TextView)findViewById(R.id.msg)).setVisibility(View.GONE);
		    		 ((EditText)findViewById(R.id.enter_add)).setVisibility(View.GONE);
					if(fromList){
						location_args[0] = lat_from_list;
						location_args[1] = lag_from_list;
					}
					
				setMyPlaceScreen();
					
				}else{
					byMap = false;
					myAddress = true;
					((RelativeLayout)findViewById(R.id.map_holder)).setVisibility(View.GONE);
		    		 ((TextView)findViewById(R.id.msg)).setVisibility(View.VISIBLE);
		    		 ((EditText)findViewById(R.id.enter_add)).setVisibility(View.VISIBLE);
		    		 
		    		 if(fromList){
		    			 location_args[0] = lat_from_list;
		    			 location_args[1] = lag_from_list;
		    		 }
		    		 setMyPlaceScreen();
				}
			}
		});

  		// This replaces the listener set at the top of onCreate with one that does the same thing.
  		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent i = new Intent(
						AddMyPlace.this,
						Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if(byMap){
					// The coordinates are non-null only after CenterLocation has run. If the start
					// point failed to parse and the user never tapped, Save does nothing here and
					// shows no message.
					if (resultLatitude != null && resultLongitude != null) {
						
						if(placename.getText().toString().trim().length()==0){
							
							Toast.makeText(AddMyPlace.this, "Please enter a Place name", Toast.LENGTH_SHORT).show();
						}else{
							// The value "1" only has to be non-null to pass the check in
							// saveLocation. In map mode the request carries no address.
							saveLocation(resultLatitude,
									resultLongitude, placename.getText().toString(),"1");
								Intent i = new Intent(AddMyPlace.this,
								MyPlaceList.class);
								i.putExtra("pk_selected_place", pk_selected_place);
								startActivity(i);
								finish();
						}
							
						}

				}
				else if (myAddress) {
					searchKey=((EditText)findViewById(R.id.enter_add)).getText().toString();
					
					nameOfPlace=placename.getText().toString();
					if(searchKey.trim().length() !=0 && nameOfPlace.trim().length() !=0){

						
					// Geocoding runs inline on this thread and refills storeLocation. It returns
					// true only when at least one match came back, so get(0) below has an entry.
					boolean res=	getLatandLong(searchKey);
					
					
					if (res) {
						saveLocation(storeLocation.get(0).get("Latitude"), storeLocation.get(0).get(
								"Longitude"), placename.getText().toString(),searchKey);
							Intent i = new Intent(AddMyPlace.this,
							MyPlaceList.class);
							i.putExtra("pk_selected_place", pk_selected_place);
							startActivity(i);
							finish();
							
					} else {
						Toast.makeText(AddMyPlace.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
					}
						
					}
					else
						Toast.makeText(AddMyPlace.this, "Please enter an address", Toast.LENGTH_SHORT).show();

				}

				
			}
		});

	}

	public void setMyPlaceScreen() {
		
		
		myMapView = (MapView)  findViewById(R.id.mapview);
		 
		// Get the mapView's controller
		myMapController = myMapView.getController();
		 
		myMapView.setBuiltInZoomControls(true);

		myMapView.getController().setZoom(17);
		placename = (EditText) findViewById(R.id.myplacename);
		// Each coordinate is scaled to the integer micro-degrees a GeoPoint expects, for example
		// "12.5" becomes 12500000. A null or unparsable value throws, and the catch leaves the map
		// uncentred with no pin.
		if(byMap){
			
			try{
				GeoPoint initGeoPoint = new GeoPoint(
						(int) (Double.valueOf(location_args[0]) * 1e6),
						(int) (Double.valueOf(location_args[1]) * 1e6));
			CenterLocation(initGeoPoint);
			
			}
			catch(Exception ex){
				
			}
		}else{
			
			((RelativeLayout)findViewById(R.id.map_holder)).setVisibility(View.GONE);
   		 ((TextView)findViewById(R.id.msg)).setVisibility(View.VISIBLE);
   		 ((EditText)findViewById(R.id.enter_add)).setVisibility(View.VISIBLE);
			
			// Checks the address button so that the radio group matches the mode when the screen
			// opens in address mode.
			RadioButton rb=(RadioButton)findViewById(R.id.add);
			rb.toggle();
			
			
		}
	}
	public void getCurrentLocation() {
		LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// Prefers the network fix and falls back to the GPS fix. Both are only last-known values,
		// and no new fix is requested.
		Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (loc == null) {
			loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (loc != null) {
			location_args[0] = String.valueOf(loc.getLatitude());
			location_args[1] = String.valueOf(loc.getLongitude());
			
		} else {
			// no known location: fall back to a fixed default point
			location_args[0] = "40.7587";
			location_args[1] = "-73.9816";
		
		}
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	
	private void CenterLocation(GeoPoint centerGeoPoint) {
		 myMapController.animateTo(centerGeoPoint);
		   myMapController.setCenter(centerGeoPoint);
		   // Converts micro-degrees back to decimal strings, for example 12345678 becomes
		   // "12.345678". These are the values that Save in map mode sends.
		   resultLongitude = String.valueOf(centerGeoPoint.getLongitudeE6()/1E6); 
	        resultLatitude = String.valueOf(centerGeoPoint.getLatitudeE6()/1E6);
		   
		   placeMarker( centerGeoPoint.getLatitudeE6(),centerGeoPoint.getLongitudeE6());
	    }
	    
	    private void placeMarker(int markerLatitude, int markerLongitude)
	    {
	        Drawable marker=getResources().getDrawable(R.drawable.pin);
	        // The drawable needs bounds before the overlay can draw it. They are set from its
	        // intrinsic size.
	        marker.setBounds(0,0,marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
	        
	        // Removes every overlay so that the map shows only the one new pin.
	        if(!myMapView.getOverlays().isEmpty())
	        	myMapView.getOverlays().clear();   
	        
	        myMapView.getOverlays().add(new InterestingLocations(marker,markerLatitude,markerLongitude));
	    }
	

	///Class for default MArker 
	class InterestingLocations extends ItemizedOverlay<OverlayItem> {
		 
		/**
		 * Always holds one item, the pin created in the constructor.
		 */
		private List<OverlayItem> locations = new ArrayList<OverlayItem>();
	
		private Drawable marker;
		private OverlayItem myOverlayItem ;
		
		/**
		 * Set while the finger is dragging. It tells a tap apart from a map pan.
		 */
		boolean MoveMap;
		
		public InterestingLocations(Drawable defaultMarker,int LatitudeE6,int LongitudeE6) {
		    super(defaultMarker);
		    marker=defaultMarker;
		    GeoPoint myPlace=new GeoPoint(LatitudeE6,LongitudeE6);

		    myOverlayItem =new OverlayItem(myPlace,"My Place","My Place");

		    
		    locations.add(myOverlayItem);
		    // Must be called after the list is filled so that the overlay reads its items through
		    // size and createItem.
		    populate();
		}

		


		@Override
		protected OverlayItem createItem(int i) {
		  return(locations.get(i));
		}
		 
		@Override
		public int size() {
		  return(locations.size());
		}
		 
		
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		  super.draw(canvas, mapView, shadow);
		  // Re-anchors the marker so that the pin's bottom centre sits on its point.
		  boundCenterBottom(marker);
		}
		
		@Override 
		public boolean onTouchEvent(MotionEvent event, MapView mapView) {        
			int Action = event.getAction();
		// Action codes 0, 1 and 2 are down, up and move. An up with no move since the last down
		// counts as a tap.
		if(Action == 1){
			if(!MoveMap){
				Projection proj = myMapView.getProjection();
				GeoPoint loc = proj.fromPixels((int) event.getX(), (int) event.getY());
				// Removes this overlay. CenterLocation then adds a new one at the tapped point,
				// which also updates the saved coordinates.
				myMapView.getOverlays().remove(0);
				CenterLocation(loc);
			}
			} else if(Action == 0) {
			MoveMap = false;
			} else if(Action == 2) {
			MoveMap = true; // the finger drags the map: lifting it places no pin
			}
			return super.onTouchEvent(event, mapView);
			}
	}
	
	public void saveLocation(String lat,String lag,String name,String byvalues) {

		
		// A null coordinate or a null address value skips the whole save without any message.
		if (lat != null && lag != null && byvalues != null) {
			DatabaseHelper myDbHelper = new DatabaseHelper(this);
			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				
				// A non-null id from the intent means the place is being edited, so the update
				// endpoint receives that id. Otherwise the add endpoint receives a new id from
				// genrateId.
				if(pk_selected_place != null){
				if(byMap ){
					
					String update_myplace_url="http://places-api.example/Android/trips/myplaces/updateMyPlace.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+((MyConstant) this.getApplicationContext()).getFaceBookId()
							+ "&app=NycWay_Android&place_name=" + URLEncoder.encode(name, "UTF-8") + "&lat=" + lat
							+ "&lon=" + lag + "&address_flag=N"+ "&place_id=" + pk_selected_place;
					updateMyPlaceTask=new UpDateMyPlcaeTask().execute(update_myplace_url);

				}else{

					String update_myplace_url="http://places-api.example/Android/trips/myplaces/updateMyPlace.php?device_id="
						+ getDeviceId_2()
						+ "&fb_id="
						+((MyConstant) this.getApplicationContext()).getFaceBookId()
						+ "&app=NycWay_Android&place_name=" + URLEncoder.encode(name, "UTF-8") + "&lat=" + lat
						+ "&lon=" + lag + "&address_flag=Y"+ "&place_id=" + pk_selected_place + "&address=" + URLEncoder.encode(byvalues, "UTF-8");
					updateMyPlaceTask=new UpDateMyPlcaeTask().execute(update_myplace_url);

					
				}
				
				}else{

				if(byMap ){
					
					String create_myplace_url="http://places-api.example/Android/trips/myplaces/addMyPlace.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+((MyConstant) this.getApplicationContext()).getFaceBookId()
							+ "&app=NycWay_Android&place_name=" + URLEncoder.encode(name, "UTF-8") + "&lat=" + lat
							+ "&lon=" + lag + "&address_flag=N"+ "&place_id=" + genrateId();
					addToMyPlaceTask=	new CreateMyPlcaeTask().execute(create_myplace_url);
				}else{
					String create_myplace_url="http://places-api.example/Android/trips/myplaces/addMyPlace.php?device_id="
						+ getDeviceId_2()
						+ "&fb_id="
						+((MyConstant) this.getApplicationContext()).getFaceBookId()
						+ "&app=NycWay_Android&place_name=" + URLEncoder.encode(name, "UTF-8") + "&lat=" + lat
						+ "&lon=" + lag + "&address_flag=Y"+ "&place_id=" + genrateId() + "&address=" + URLEncoder.encode(searchKey, "UTF-8");
					addToMyPlaceTask=new CreateMyPlcaeTask().execute(create_myplace_url);
					

					
				}
				}
			
			myDbHelper.close();
	
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
	}
	}
//extract latitude and longitude from address
	public boolean getLatandLong(String code1) {
		dialog=null;
		dialog = new ProgressDialog(AddMyPlace.this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.setIndeterminate(true);
		dialog.show();
		// Only spaces are escaped before the text is placed in the query. Other characters are
		// sent as typed.
		final String code=code1.replace(" ", "%20");
		try {

			String[] loc_array = getGPS();
			// Without stored coordinates from getGPS, the lookup is skipped and reported as
			// failure.
			if (loc_array != null) {
				
				storeLocation = new ArrayList<HashMap<String, String>>();
				String[] items ={"Latitude","Longitude","City","State"};
				GetAddressParser cp = new GetAddressParser(items,"Result",
						 loc_array[0],loc_array[1]);
				// The request is made on the calling thread, which is the UI thread when called
				// from Save. The progress dialog is shown and dismissed around this call on every
				// path.
				cp.createFeed("http://local.yahooapis.com/MapsService/V1/geocode?appid=YOUR_YAHOO_APP_ID&location="+code);
				storeLocation = cp.getSecongMethod();
				if (dialog != null) {
					dialog.dismiss();
				}
	
				return !storeLocation.isEmpty(); // an answer with no result is no location
			} else {
				if (dialog != null) {
					dialog.dismiss();
				}
				return false;
			}

		} catch (Exception e) {
			if (dialog != null) {
				dialog.dismiss();
			}
			return false;
		}
	}
	private String[] getGPS() {
		SharedPreferences settings = getSharedPreferences("twitprefs",
				Context.MODE_PRIVATE);
		// The result comes from Utils.gPSArray using the "twitprefs" preferences. A null result
		// makes getLatandLong return false.
		return Utils.gPSArray(settings);
	}

	
	
	/* Retain Non Configuration Instance Container */
	
	private static class LoadedList{
	    private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String,String>>();
		LoadedList(ArrayList<HashMap<String, String>> myList) { storeList = myList; }

	}

	public Object onRetainNonConfigurationInstance() {
		 LoadedList list = null;
		    // Returns null unless there are results to keep, so onCreate then keeps its fresh
		    // empty list.
		    if (storeLocation != null && storeLocation.size() > 0) {
		    	list = new LoadedList(storeLocation);
		  		    }
		    return list;
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (dialog != null) {
			// The dialog belongs to this activity's window, so it is dismissed here along with it.
			dialog.dismiss();
			dialog = null;
		}
		// A save or update that is under way is not cancelled: Save closes this screen as soon as
		// it has started one.
		System.gc();
	}
	private class CreateMyPlcaeTask extends AsyncTask<String, Void, String> {

		
		@Override
		protected void onPreExecute() {
			// The dialog field is shared with geocoding and the update task, so any dialog still
			// showing is dismissed before a new one replaces it.
			if (dialog != null) {
				dialog.dismiss();
			}

			dialog=null;
			dialog = new ProgressDialog(AddMyPlace.this);
			dialog.setMessage("Loading ...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String[] items = { "success_flag" };
				// Reads the success_flag of the first "places" entry in the reply. An empty reply
				// or any parse error leaves the result null.
				CommonParser cp = new CommonParser(items, "places");
				cp.createFeed(params[0]);
				ArrayList<HashMap<String, String>> arr = cp.getSecongMethod();
				result = arr.get(0).get("success_flag");
				
			} catch (Exception e) {
				
			}

			return result;
		}

		

		@Override
		protected void onPostExecute(String result) {

			if (dialog != null) {
				dialog.dismiss();
			}
			// Anything other than exactly "Y", including null, counts as failure. The toast uses
			// the application context because this screen has usually finished already.
			if (!"Y".equals(result)) {
				Toast.makeText(getApplicationContext(), "Could not save your place. Please try again.", Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Behaves like CreateMyPlcaeTask but is started for edits. It also logs when it starts.
	 */
	private class UpDateMyPlcaeTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			Utils.log(">> UpDateMyPlcaeTask update ");
			if (dialog != null) {
				dialog.dismiss();
			}

			dialog=null;
			dialog = new ProgressDialog(AddMyPlace.this);
			dialog.setMessage("Loading ...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String[] items = { "success_flag" };
				CommonParser cp = new CommonParser(items, "places");
				cp.createFeed(params[0]);
				ArrayList<HashMap<String, String>> arr = cp.getSecongMethod();
				// If the reply has no entry, get(0) throws and the result stays null, which
				// onPostExecute reports as failure.
				result = arr.get(0).get("success_flag");
				
			} catch (Exception e) {
				
			}

			return result;
		}

		

		@Override
		protected void onPostExecute(String result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (!"Y".equals(result)) {
				Toast.makeText(getApplicationContext(), "Could not save your place. Please try again.", Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	
	private String genrateId() {

		Calendar rightNow = Calendar.getInstance();
		// Joins day, month, two-digit year, hour, minute and second with no padding or separators.
		// Calendar months start at 0, hence the +1. HOUR is on a 12-hour clock, so a time of
		// 9:07:04 contributes "974". The resulting id therefore varies in length.
		return  new StringBuilder()
		.append(rightNow.get(Calendar.DAY_OF_MONTH))
		.append(rightNow.get(Calendar.MONTH) + 1)
		.append(String.valueOf(rightNow.get(Calendar.YEAR)).substring(2))
		.append(rightNow.get(Calendar.HOUR))
		.append(rightNow.get(Calendar.MINUTE))
		.append(rightNow.get(Calendar.SECOND)).toString();
		
		


	}
	
	private String getDeviceId_2() {
			TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			// The telephony device id is sent as the device_id parameter of every request.
			String DEVICE_ID = tm.getDeviceId();
			return DEVICE_ID;
	}
	 @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	       boolean consumed = false;
	       // Back always goes to the place list and closes this screen. Unlike Save, it passes no
	       // pk_selected_place extra.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
	           Intent i = new Intent(AddMyPlace.this, MyPlaceList.class);
	            startActivity(i);
	           finish();
	           consumed = true;
	       } else {
	           consumed = super.onKeyDown(keyCode, event);
	       }
	       return consumed;
	   }
}
