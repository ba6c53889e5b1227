/*
 * Builds the second page of a home menu as a fragment: it inflates a layout of sixteen tiles,
 * gives each tile its icon, resizes the tiles on screens whose shorter side is over 480 pixels,
 * and wires each tile to open a screen. Tiles lead to three kinds of target. Some are list screens
 * that get a server category and sometimes a search URL built from a randomly picked keyword. Some
 * are web views that get a fixed or coordinate-bearing URL and a heading, and the rest are
 * dedicated activities. Every tile except the placeholder logs an event name through the hosting
 * Index activity before starting its activity, so the fragment must be attached to Index.
 * Coordinates come from shared preferences through Utils.
 */
package com.meldabex.indexnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.beauty.BeautyFromCity;
import com.meldabex.generaldbcalls.CommonForAllTabDesign;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.spotcrime.CrimeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Extends the support-library Fragment, so getActivity() returns the host only while attached;
 * every click handler below casts and uses it, so they must run while the fragment is attached.
 */
public class Index2 extends Fragment {
	
	ArrayList<HashMap<String, String>> citysearchlist;
	MyConstant constant;
	/**
	 * Coordinate pair read from shared preferences once, when the view is created.
	 */
	private String[] gpsargs;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself;
		// passing the container still lets the root pick up matching layout parameters.
		View mainV=inflater.inflate(R.layout.page2_new, container, false);
		// Reads the preferences here; the Airports and Broadway handlers read them again on each
		// click.
		gpsargs = getGPSForNYCOnly();
		// Icons are set as backgrounds, so each image stretches to whatever size its tile ends up
		// with after the resize step below.
		mainV.findViewById(R.id.index_17).setBackgroundResource(R.drawable.home_wifi);
		mainV.findViewById(R.id.index_18).setBackgroundResource(R.drawable.home_crossstfinder);
		mainV.findViewById(R.id.index_19).setBackgroundResource(R.drawable.home_beauty);
		mainV.findViewById(R.id.index_20).setBackgroundResource(R.drawable.home_craigslist);
		mainV.findViewById(R.id.index_21).setBackgroundResource(R.drawable.home_lighting);
		mainV.findViewById(R.id.index_22).setBackgroundResource(R.drawable.home_apartments);
		mainV.findViewById(R.id.index_23).setBackgroundResource(R.drawable.home_weather);
		mainV.findViewById(R.id.index_24).setBackgroundResource(R.drawable.home_carservices);
		mainV.findViewById(R.id.index_25).setBackgroundResource(R.drawable.home_parking);
		mainV.findViewById(R.id.index_26).setBackgroundResource(R.drawable.home_banks);
		mainV.findViewById(R.id.index_27).setBackgroundResource(R.drawable.home_airports);
		mainV.findViewById(R.id.index_28).setBackgroundResource(R.drawable.home_pharmacy);
		mainV.findViewById(R.id.index_29).setBackgroundResource(R.drawable.home_news);
		mainV.findViewById(R.id.index_30).setBackgroundResource(R.drawable.home_art);
		mainV.findViewById(R.id.index_31).setBackgroundResource(R.drawable.home_broadwayshows);
		mainV.findViewById(R.id.index_32).setBackgroundResource(R.drawable.home_spotcrime);
		// The default display supplies the raw pixel size used to decide whether tiles are
		// rescaled.
		Display d = getActivity().getWindowManager().getDefaultDisplay();
	// Takes the shorter side of the display, so tiles get the same size in portrait and landscape;
	// a 720x1280 screen gives 720 either way round.
	@SuppressWarnings("deprecation")
	int width = (d.getWidth() < d.getHeight()) ? d.getWidth() : d.getHeight();
		// On wider screens, scale the tiles to the screen keeping their 146x163 aspect ratio
		if(width>480){

			// The shorter side is split into 4.8 tile widths, so 720 gives 150 pixels and 1080
			// gives 225 pixels.
			int menu_dimx = (int)( width/4.8);
			// Multiplying before dividing keeps integer precision: 163 * 150 / 146 = 24450 / 146,
			// truncated to 167; for 1080 it gives 36675 / 146 = 251.
			int menu_dimy = ( 163* menu_dimx) /146;
			
			// The cast requires each tile's parent in the layout to be a RelativeLayout; any other
			// parent type throws ClassCastException here.
			LayoutParams param1=(LayoutParams)mainV.findViewById(R.id.index_17).getLayoutParams();	
			LayoutParams param2=(LayoutParams)mainV.findViewById(R.id.index_18).getLayoutParams();	
			LayoutParams param3=(LayoutParams)mainV.findViewById(R.id.index_19).getLayoutParams();	
			LayoutParams param4=(LayoutParams)mainV.findViewById(R.id.index_20).getLayoutParams();	
			LayoutParams param5=(LayoutParams)mainV.findViewById(R.id.index_21).getLayoutParams();	
			LayoutParams param6=(LayoutParams)mainV.findViewById(R.id.index_22).getLayoutParams();	
			LayoutParams param7=(LayoutParams)mainV.findViewById(R.id.index_23).getLayoutParams();	
			LayoutParams param8=(LayoutParams)mainV.findViewById(R.id.index_24).getLayoutParams();	
			LayoutParams param9=(LayoutParams)mainV.findViewById(R.id.index_25).getLayoutParams();	
			LayoutParams param10=(LayoutParams)mainV.findViewById(R.id.index_26).getLayoutParams();	
			LayoutParams param11=(LayoutParams)mainV.findViewById(R.id.index_27).getLayoutParams();	
			LayoutParams param12=(LayoutParams)mainV.findViewById(R.id.index_28).getLayoutParams();	
			LayoutParams param13=(LayoutParams)mainV.findViewById(R.id.index_29).getLayoutParams();	
			LayoutParams param14=(LayoutParams)mainV.findViewById(R.id.index_30).getLayoutParams();	
			LayoutParams param15=(LayoutParams)mainV.findViewById(R.id.index_31).getLayoutParams();	
			LayoutParams param16=(LayoutParams)mainV.findViewById(R.id.index_32).getLayoutParams();				
			// All sixteen tiles get the identical width and height, so the grid stays uniform.
			param1.width = menu_dimx;
			param1.height = menu_dimy;
			
			param2.width = menu_dimx;
			param2.height = menu_dimy;

			param3.width = menu_dimx;
			param3.height = menu_dimy;
			
			param4.width = menu_dimx;
			param4.height = menu_dimy;
			
			param5.width = menu_dimx;
			param5.height = menu_dimy;
			
			param6.width = menu_dimx;
			param6.height = menu_dimy;
			
			param7.width = menu_dimx;
			param7.height = menu_dimy;
			
			param8.width = menu_dimx;
			param8.height = menu_dimy;
			
			param9.width = menu_dimx;
			param9.height = menu_dimy;
			
			param10.width = menu_dimx;
			param10.height = menu_dimy;
			
			param11.width = menu_dimx;
			param11.height = menu_dimy;
			
			param12.width = menu_dimx;
			param12.height = menu_dimy;
			
			param13.width = menu_dimx;
			param13.height = menu_dimy;
			
			param14.width = menu_dimx;
			param14.height = menu_dimy;
			
			param15.width = menu_dimx;
			param15.height = menu_dimy;
			
			param16.width = menu_dimx;
			param16.height = menu_dimy;		
					
			// Handing the changed parameters back through setLayoutParams makes each view request
			// a new layout pass with the new size.
			mainV.findViewById(R.id.index_17).setLayoutParams(param1);
			mainV.findViewById(R.id.index_18).setLayoutParams(param2);
			mainV.findViewById(R.id.index_19).setLayoutParams(param3);
			mainV.findViewById(R.id.index_20).setLayoutParams(param4);
			mainV.findViewById(R.id.index_21).setLayoutParams(param5);
			mainV.findViewById(R.id.index_22).setLayoutParams(param6);
			mainV.findViewById(R.id.index_23).setLayoutParams(param7);
			mainV.findViewById(R.id.index_24).setLayoutParams(param8);
			mainV.findViewById(R.id.index_25).setLayoutParams(param9);
			mainV.findViewById(R.id.index_26).setLayoutParams(param10);
			mainV.findViewById(R.id.index_27).setLayoutParams(param11);
			mainV.findViewById(R.id.index_28).setLayoutParams(param12);
			mainV.findViewById(R.id.index_29).setLayoutParams(param13);
			mainV.findViewById(R.id.index_30).setLayoutParams(param14);
			mainV.findViewById(R.id.index_31).setLayoutParams(param15);
			mainV.findViewById(R.id.index_32).setLayoutParams(param16);
		}
		// Wi-Fi tile opens the list screen with a server value, event and ad names, a title and a
		// search URL.
		mainV.findViewById(R.id.index_17).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {


				Intent intent_index=new Intent(getActivity(), PortAndLandListView.class);
				intent_index.putExtra("server", Utils.WIFI);
				intent_index.putExtra("flurry_event", "WIFI");
				intent_index.putExtra("ad_name", "WIFI" );
				intent_index.putExtra("like", "NONE");
				intent_index.putExtra("listtitle", "WiFi");
				intent_index.putExtra("isFromIndexPage", true);
				int length=Reporter.K_Wifi.length;
				// Picks one keyword at random when there are several; a single-entry array skips
				// Random and uses index 0, and an empty array throws
				// ArrayIndexOutOfBoundsException.
				String whatValue = length > 1 ? Reporter.K_Wifi[new Random().nextInt(length)] : Reporter.K_Wifi[0];
				// The keyword is concatenated unencoded after what=, and the query fixes the
				// location to new+york,ny and appends the publisher id.
				intent_index.putExtra("citysearchurl" ,"http://api.citygridmedia.com/ads/custom/v2/where?what="+ whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);
				((Index)getActivity()).logLocalitics("WIFI");
				// Started only after the event name has been logged through the host activity.
				startActivity(intent_index);	
			}			
		});
		mainV.findViewById(R.id.index_18).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Web-view tiles pass their URL and heading in a Bundle merged into the intent
				// with putExtras, rather than as individual extras.
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://app-host.example/HTML5/Android/Street/index.html");
				bd.putString("heading", "Cross St Finder");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("CrossStFinder");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_19).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index)getActivity()).logLocalitics("Beauty");
				// Beauty logs first and then opens its activity with no extras.
				Intent intent_index=new Intent(getActivity(), BeautyFromCity.class);
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_20).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// Same web-view pattern as the Cross St Finder tile, with a fixed URL and heading.
				bd.putString("url", "http://app-host.example/HTML5/Android/Craigslist/index.php");
				bd.putString("heading", "Craigslist");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("Craigslist");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_21).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://app-host.example/HTML5/Android/Lighting/index.php");
				bd.putString("heading", "Lighting Schedule");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("LightingSchedule");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_22).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://app-host.example/HTML5/Android/Apartments/index.php");
				bd.putString("heading", "Apartments");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("Apartments");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_23).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://app-host.example/HTML5/Android/Weather/index.php");
				bd.putString("heading", "Weather");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("Weather");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_24).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Car services open the tabbed screen; unlike the list screens it gets a tabs_for
				// value and no like or isFromIndexPage extras.
				Intent intent_index=new Intent(getActivity()	,
					  CommonForAllTabDesign.class);	
						intent_index.putExtra("server",Category.CAR_TAXI);
						intent_index.putExtra("ad_name", "CAR_SERVICES");
						intent_index.putExtra("listtitle", "Car Service"); 
						intent_index.putExtra("flurry_event", "CAR_SERVICE");
						
						// Picks a keyword without a length check; nextInt(1) already returns 0,
						// but an empty array makes nextInt throw IllegalArgumentException.
						String carS = Reporter.K_CARSERVICES[new Random().nextInt(Reporter.K_CARSERVICES.length)];
						
						intent_index.putExtra("citysearchurl" ,"http://api.citygridmedia.com/ads/custom/v2/where?what="+ carS +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);						
						
						intent_index.putExtra("tabs_for", "cars");
						((Index)getActivity()).logLocalitics("CarService");
				startActivity(intent_index);	
			}
		});
		mainV.findViewById(R.id.index_25).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Parking opens the list screen with no citysearchurl extra, unlike the Wi-Fi,
				// pharmacy and art tiles.
				Intent intent_index=new Intent(getActivity(), PortAndLandListView.class);
				intent_index.putExtra("server",Category.PARKINGNEW);
				intent_index.putExtra("flurry_event", "PARKING");
				intent_index.putExtra("ad_name", "PARKING");
				intent_index.putExtra("like", "NONE");
				intent_index.putExtra("listtitle", "Parking");
				intent_index.putExtra("isFromIndexPage", true);
				((Index)getActivity()).logLocalitics("Parking");
				startActivity(intent_index);	
			}
		});
		mainV.findViewById(R.id.index_26).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent_index=new Intent(getActivity()	,
					  CommonForAllTabDesign.class);	
						intent_index.putExtra("server",Category.BANK);
						intent_index.putExtra("ad_name", "BANKS_N_ATMS" );
						intent_index.putExtra("listtitle", "Banks and ATMs");
						intent_index.putExtra("flurry_event", "BANK");
						// Same random keyword choice as the car-service tile, with the same
						// non-empty requirement on the array.
						String bankS = Reporter.K_BANKS[new Random().nextInt(Reporter.K_BANKS.length)];
						
						intent_index.putExtra("citysearchurl" ,"http://api.citygridmedia.com/ads/custom/v2/where?what="+ bankS +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);						
						
						intent_index.putExtra("tabs_for", "banks");
						((Index)getActivity()).logLocalitics("BanksAndATMs");

				startActivity(intent_index);	
			}
		});
		mainV.findViewById(R.id.index_27).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Coordinates are read again at click time, so the URL uses the preference values
				// current when the tile is tapped; the array needs at least two entries.
				String[] gpsarg = getGPSForNYCOnly();
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// Latitude and longitude go in as lat and lon query parameters, in array order 0
				// then 1.
				bd.putString("url", "http://app-host.example/HTML5/Android/Airports/index.php?lat="+ gpsarg[0] +"&lon="+ gpsarg[1]);
				bd.putString("heading", "Airports");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("Airports");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_28).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent_index=new Intent(getActivity()	,
						PortAndLandListView.class);
						intent_index.putExtra("server",Category.PHARMACY);
						intent_index.putExtra("flurry_event", "PHARMACY");
						intent_index.putExtra("like", "NONE");
						intent_index.putExtra("ad_name", "PHARMACY" );
						intent_index.putExtra("listtitle", "Pharmacies");
						intent_index.putExtra("isFromIndexPage", true);
						// The list-screen extras match the Wi-Fi tile's, with an added icon name.
						intent_index.putExtra("icon", "pharmacy");
						
						int length = Reporter.K_PHARMACY.length;
						String whatValue = length > 1 ? Reporter.K_PHARMACY[new Random().nextInt(length)] : Reporter.K_PHARMACY[0];
						
						intent_index.putExtra("citysearchurl" ,"http://api.citygridmedia.com/ads/custom/v2/where?what="+ whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);
						
						((Index)getActivity()).logLocalitics("PHARMACY");
				startActivity(intent_index);	
			}
		});
		mainV.findViewById(R.id.index_29).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Placeholder tile: shows a short toast, opens nothing and logs no event.
				Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
			}
		});
		mainV.findViewById(R.id.index_30).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent_index=new Intent(getActivity()	,
						PortAndLandListView.class);
						// Art galleries use the same list-screen extras as pharmacies, with a
						// different category, keyword array and icon name.
						intent_index.putExtra("server",Category.ART_GALERY);
						intent_index.putExtra("flurry_event", "ART_GALLERY");
						intent_index.putExtra("like", "NONE");
						intent_index.putExtra("ad_name", "ARTGALLERIES");
						intent_index.putExtra("listtitle", "Art Galleries");
						intent_index.putExtra("isFromIndexPage", true);
						intent_index.putExtra("icon", "art");
						
						int length = Reporter.K_ART.length;
						String whatValue = length > 1 ? Reporter.K_ART[new Random().nextInt(length)] : Reporter.K_ART[0];
						intent_index.putExtra("citysearchurl" ,"http://api.citygridmedia.com/ads/custom/v2/where?what="+ whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);	
				
						((Index)getActivity()).logLocalitics("ArtGalleries");
				startActivity(intent_index);	
			}
		});
		mainV.findViewById(R.id.index_31).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] gpsarg = getGPSForNYCOnly();
				Intent intent_index=new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// Adds a fixed cat=Broadway parameter ahead of the same click-time coordinates
				// used by the Airports tile.
				bd.putString("url", "http://app-host.example/HTML5/Android/Broadway/index.php?cat=Broadway&lat="+ gpsarg[0] +"&lon="+ gpsarg[1]);
				bd.putString("heading", "Broadway Shows");
				intent_index.putExtras(bd);
				((Index)getActivity()).logLocalitics("BroadwayShows");
				startActivity(intent_index);
			}
		});
		mainV.findViewById(R.id.index_32).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index)getActivity()).logLocalitics("Crime");
				// Crime opens its activity with no extras, after logging.
				Intent intent_index=new Intent(getActivity(), CrimeList.class);
				startActivity(intent_index);
			}
		});
		// The caller receives the view with every tile's icon, size and listener already set.
		return mainV;
	}
	
	private String[] getGPSForNYCOnly() {
		// Reads the private preferences file named twitprefs from the host activity and lets Utils
		// turn it into the coordinate array; getActivity() must be non-null, so this only works
		// while attached.
		return Utils.gPSArrayForNYCOnly(getActivity().getSharedPreferences("twitprefs", Activity.MODE_PRIVATE));
	}
	
	private String getDeviceId()
    {
		// Looks up the telephony service through the base context; getDeviceId requires the
		// READ_PHONE_STATE permission and throws SecurityException without it.
		TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
    }
}
