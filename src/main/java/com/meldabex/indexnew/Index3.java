/*
 * Builds the third page of the home screen: twelve launcher tiles, each given a background image
 * and a click handler that logs a named event through the hosting Index activity and then starts
 * another screen, plus four tiles that get a background but stay hidden. When the display's
 * shorter side exceeds 480 pixels, all sixteen tiles are resized from that side. The GPS pair is
 * read from shared preferences once per view creation and kept in gpsargs for the wiki tile. Web
 * tiles pass a url and heading in a Bundle, list tiles pass a category plus a query URL built from
 * a randomly picked keyword, and the mailing tile opens a tabbed screen.
 */
package com.meldabex.indexnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.generaldbcalls.CommonForAllTabDesign;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.greennyc.GreenNYCMain;
import com.meldabex.inspection.RestaurantInspectionMain;
import com.meldabex.nyckids.KidsLandingPage;
import com.meldabex.safety.SafetyMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Index3 extends Fragment{
	
	/**
	 * Latitude and longitude strings for the wiki tile, filled in onCreateView and read later by
	 * its click handler, so elements 0 and 1 must exist when that tile is tapped.
	 */
	private String[] gpsargs;
	MyConstant constant;
		ArrayList<HashMap<String, String>> citysearchlist;
		
		/**
		 * Inflates the layout, styles and sizes the tiles, and wires the click handler of every
		 * visible tile before returning the view; all of this, including the preference read, runs
		 * again each time the fragment's view is recreated.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			// Passing container with attachToRoot false gives the root layout params from the
			// container while leaving the actual attachment to the fragment machinery.
			View mainV = inflater.inflate(R.layout.page3_new, container,false);
			
			// Read once here, so the wiki URL uses the location stored when the view was created,
			// not the one stored at click time.
			gpsargs = getGPSForNYCOnly();
			mainV.findViewById(R.id.index_33).setBackgroundResource(R.drawable.home_safety);
			mainV.findViewById(R.id.index_34).setBackgroundResource(R.drawable.home_inspection);
			mainV.findViewById(R.id.index_35).setBackgroundResource(R.drawable.home_green);
			mainV.findViewById(R.id.index_36).setBackgroundResource(R.drawable.home_jobs);
			mainV.findViewById(R.id.index_37).setBackgroundResource(R.drawable.home_kids);
			mainV.findViewById(R.id.index_38).setBackgroundResource(R.drawable.home_nycwiki);
			
			mainV.findViewById(R.id.index_39).setBackgroundResource(R.drawable.home_free);
			mainV.findViewById(R.id.index_40).setBackgroundResource(R.drawable.home_gasstations);
			mainV.findViewById(R.id.index_41).setBackgroundResource(R.drawable.home_religious);
			mainV.findViewById(R.id.index_42).setBackgroundResource(R.drawable.home_mailing);
			mainV.findViewById(R.id.index_43).setBackgroundResource(R.drawable.home_mycitygov);
			mainV.findViewById(R.id.index_44).setBackgroundResource(R.drawable.home_grocery);
			
			// These four slots get the safety image only so they have a drawable; they are hidden
			// just below.
			mainV.findViewById(R.id.index_45).setBackgroundResource(R.drawable.home_safety);
			mainV.findViewById(R.id.index_46).setBackgroundResource(R.drawable.home_safety);
			mainV.findViewById(R.id.index_47).setBackgroundResource(R.drawable.home_safety);
			mainV.findViewById(R.id.index_48).setBackgroundResource(R.drawable.home_safety);
			
			// INVISIBLE rather than GONE keeps each hidden slot's space in the layout; no click
			// handler is attached to these four below.
			mainV.findViewById(R.id.index_45).setVisibility(View.INVISIBLE);
			mainV.findViewById(R.id.index_46).setVisibility(View.INVISIBLE);
			mainV.findViewById(R.id.index_47).setVisibility(View.INVISIBLE);
			mainV.findViewById(R.id.index_48).setVisibility(View.INVISIBLE);
		
			// On larger screens, size the tiles relative to the shorter display side
			 Display d = getActivity().getWindowManager().getDefaultDisplay();
			 // Taking the smaller of width and height gives the same tile size in portrait and
			 // landscape.
			 int width;
			 if(d.getWidth() < d.getHeight())
			 {
				 width =  d.getWidth();
			 }
			 else
				 width =  d.getHeight();
			 // At 480 pixels or less the sizes from the XML layout are kept untouched.
			 if(width>480)
			 {
				// Four point eight tiles span the shorter side; for a 720-pixel side, d_w =
				// (int)(720 / 4.8) = 150, and menu_dimx takes the same 150.
				int d_w = (int) (width/4.8), menu_dimx = d_w;
				// Height keeps a 146:163 width-to-height ratio in integer math: (150 * 163) / 146
				// = 24450 / 146 = 167 after truncation, giving a 150 by 167 tile.
				int d_h = (int)((menu_dimx*163)/146);
				// These casts need each tile's parent in page3_new to be a RelativeLayout; any
				// other parent type throws ClassCastException here.
				RelativeLayout.LayoutParams param1 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_33).getLayoutParams();
				RelativeLayout.LayoutParams param2 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_34).getLayoutParams();
				RelativeLayout.LayoutParams param3 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_35).getLayoutParams();
				RelativeLayout.LayoutParams param4 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_36).getLayoutParams();
				RelativeLayout.LayoutParams param5 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_37).getLayoutParams();
				RelativeLayout.LayoutParams param6 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_38).getLayoutParams();
				RelativeLayout.LayoutParams param7 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_39).getLayoutParams();
				RelativeLayout.LayoutParams param8 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_40).getLayoutParams();
				RelativeLayout.LayoutParams param9 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_41).getLayoutParams();
				RelativeLayout.LayoutParams param10 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_42).getLayoutParams();
				RelativeLayout.LayoutParams param11 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_43).getLayoutParams();
				RelativeLayout.LayoutParams param12 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_44).getLayoutParams();
				RelativeLayout.LayoutParams param13 =  (RelativeLayout.LayoutParams)mainV.findViewById(R.id.index_45).getLayoutParams();
				RelativeLayout.LayoutParams param14 =  (RelativeLayout.LayoutParams) mainV.findViewById(R.id.index_46).getLayoutParams();
				RelativeLayout.LayoutParams param15 =  (RelativeLayout.LayoutParams)mainV.findViewById(R.id.index_47).getLayoutParams();
				RelativeLayout.LayoutParams param16 =  (RelativeLayout.LayoutParams)mainV.findViewById(R.id.index_48).getLayoutParams();
		
				// The assignments change the existing params objects in place; the hidden slots
				// get the same size as the visible tiles.
				param1.width = menu_dimx; param1.height = d_h;
				param2.width = menu_dimx; param2.height = d_h;
				param3.width = menu_dimx; param3.height = d_h;
				param4.width = menu_dimx; param4.height = d_h;
				param5.width = menu_dimx; param5.height = d_h;
				param6.width = menu_dimx; param6.height = d_h;
				param7.width = menu_dimx; param7.height = d_h;
				param8.width = menu_dimx; param8.height = d_h;
				param9.width = menu_dimx; param9.height = d_h;
				param10.width = menu_dimx; param10.height = d_h;
				param11.width = menu_dimx; param11.height = d_h;
				param12.width = menu_dimx; param12.height = d_h;
				param13.width = menu_dimx; param13.height = d_h;
				param14.width = menu_dimx; param14.height = d_h;
				param15.width = menu_dimx; param15.height = d_h;
				param16.width = menu_dimx; param16.height = d_h;
			
				// Setting the params back requests a new layout pass; changing the fields alone
				// would not re-measure the tiles.
				mainV.findViewById(R.id.index_33).setLayoutParams(param1);
				mainV.findViewById(R.id.index_34).setLayoutParams(param2);
				mainV.findViewById(R.id.index_35).setLayoutParams(param3);
				mainV.findViewById(R.id.index_36).setLayoutParams(param4);
				mainV.findViewById(R.id.index_37).setLayoutParams(param5);
				mainV.findViewById(R.id.index_38).setLayoutParams(param6);
				mainV.findViewById(R.id.index_39).setLayoutParams(param7);
				mainV.findViewById(R.id.index_40).setLayoutParams(param8);
				mainV.findViewById(R.id.index_41).setLayoutParams(param9);
				mainV.findViewById(R.id.index_42).setLayoutParams(param10);
				mainV.findViewById(R.id.index_43).setLayoutParams(param11);
				mainV.findViewById(R.id.index_44).setLayoutParams(param12);
				mainV.findViewById(R.id.index_45).setLayoutParams(param13);
				mainV.findViewById(R.id.index_46).setLayoutParams(param14);
				mainV.findViewById(R.id.index_47).setLayoutParams(param15);
				mainV.findViewById(R.id.index_48).setLayoutParams(param16);
			}
			
			mainV.findViewById(R.id.index_33).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((Index)getActivity()).logLocalitics("Safety");
					startActivity(new Intent(getActivity(),SafetyMain.class));
					
				}
			});
			mainV.findViewById(R.id.index_34).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((Index)getActivity()).logLocalitics("RestaurantInspection");
					startActivity(new Intent(getActivity(),RestaurantInspectionMain.class));
					
				}
			});
			mainV.findViewById(R.id.index_35).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((Index)getActivity()).logLocalitics("Green");
					startActivity(new Intent(getActivity(),GreenNYCMain.class));
					
				}
			});
			mainV.findViewById(R.id.index_36).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(getActivity(), WebViewForAUrl.class);
					Bundle bd = new Bundle();
					// The city is fixed in the query string here, unlike the wiki tile, which
					// appends the stored coordinates.
					bd.putString("url", "http://app-host.example/HTML5/Android/Jobs/index.php?cityname=new%20york");
					bd.putString("heading", "Jobs");
					i.putExtras(bd);
					
					((Index)getActivity()).logLocalitics("Jobs");
					startActivity(i);
					
				}
			});
			mainV.findViewById(R.id.index_37).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((Index)getActivity()).logLocalitics("Kids");
					startActivity(new Intent(getActivity(),KidsLandingPage.class));
					
				}
			});
			mainV.findViewById(R.id.index_38).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), WebViewForAUrl.class);
					Bundle bd = new Bundle();
					// Concatenates gpsargs[0] and gpsargs[1] as the lat and lon parameters; a null
					// element would appear as the text null in the URL.
					bd.putString("url", "http://app-host.example/HTML5/Android/Wiki/index.php?lat="+gpsargs[0]+"&lon="+gpsargs[1]);
					bd.putString("heading", "NYC Wiki");
					i.putExtras(bd);
					((Index)getActivity()).logLocalitics("NYCWiki");
					startActivity(i);
				    
				}
				
			});
			
			mainV.findViewById(R.id.index_39).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), PortAndLandListView.class);
					// Extras are looked up by string key, so these names must match the keys the
					// receiving activity reads; the list tiles all send the same set of keys with
					// different values.
					i.putExtra("server", Category.FREE_NYC);
					i.putExtra("flurry_event", "FREE_NYC");
					i.putExtra("ad_name", "FREE");
					i.putExtra("like", "NONE");
				    i.putExtra("listtitle","Free NYC");
				    i.putExtra("isFromIndexPage",true);
				    i.putExtra("icon", "free");
				    Random r = new Random();
					// The keyword array must be non-empty: with one entry the Random is skipped
					// and index 0 is used, with n entries nextInt(n) picks 0 to n-1, and an empty
					// array throws ArrayIndexOutOfBoundsException on the read below.
					int index = Reporter.K_FREE.length > 1 ? r.nextInt(Reporter.K_FREE.length) : 0;
					
					 // A new keyword is drawn on each click, so repeated taps can send different
					 // queries while the location and publisher parts stay fixed.
					 i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_FREE[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					
					((Index)getActivity()).logLocalitics("FreeNYC");
					startActivity(i);
				    
				}
				
			});
			
				mainV.findViewById(R.id.index_40).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(getActivity(), PortAndLandListView.class);
					i.putExtra("server", Category.GAS_STATION);
					i.putExtra("flurry_event", "GAS_STATION");
				    i.putExtra("ad_name", "GAS_STATIONS");
					i.putExtra("like", "NONE");
				    i.putExtra("listtitle","Gas Stations");
				    i.putExtra("isFromIndexPage",true);
				    i.putExtra("icon", "gas");
				    Random r = new Random();
					// Same pick-then-build pattern as the free tile, using the gas station keyword
					// list.
					int index = Reporter.K_GASSTATIONS.length > 1 ? r.nextInt(Reporter.K_GASSTATIONS.length) : 0;
					 i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_GASSTATIONS[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					
					((Index)getActivity()).logLocalitics("GasStations");
					startActivity(i);
					
				    
				}
				
			});
				
			mainV.findViewById(R.id.index_41).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(), PortAndLandListView.class);
						i.putExtra("server", Category.RELIGIOUS);
						i.putExtra("flurry_event", "RELIGIOUS_PLACES");
						i.putExtra("like", "NONE");
					    i.putExtra("ad_name", "RELIGIOUS_PLACES");
					    i.putExtra("listtitle","Religious Places");
					    i.putExtra("isFromIndexPage",true);
					    i.putExtra("icon", "religious");
					    Random r = new Random();
						int index = Reporter.K_DINING.length > 1 ? r.nextInt(Reporter.K_DINING.length) : 0;
						
						 i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
						((Index)getActivity()).logLocalitics("ReligiousPlaces");
						startActivity(i);
						
					    
					}
					
				});
				
				
			mainV.findViewById(R.id.index_42).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the tabbed screen instead of the plain list; it receives tabs_for
						// rather than the like, icon and isFromIndexPage extras the list tiles
						// send.
						Intent n = new Intent(getActivity(), CommonForAllTabDesign.class);
						n.putExtra("server", Category.MAIL_UPS);
						n.putExtra("ad_name", "MAILING_SERVICES");
						n.putExtra("listtitle", "Mailing Services");
						n.putExtra("flurry_event", "MAILING_SERVICE");
						Random r_ship = new Random() ;
						// Here nextInt is called directly, so K_SHIPPING must hold at least one
						// keyword or this throws IllegalArgumentException; a single keyword always
						// yields index 0.
						n.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_SHIPPING[r_ship.nextInt(Reporter.K_SHIPPING.length)]+"&where" +
								"=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
						n.putExtra("tabs_for", "mails");
						
						((Index)getActivity()).logLocalitics("MailingServices");
						startActivity(n);
						
					}
					
				});
			
			mainV.findViewById(R.id.index_43).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), WebViewForAUrl.class);
					Bundle bd = new Bundle();
					bd.putString("url", "http://app-host.example/HTML5/Android/CityGov/index.html");
					bd.putString("heading", "My City Gov");
					// putExtra and putExtras both add to the same extras map, so the intent
					// carries fromGov alongside the url and heading keys from the Bundle; order
					// would matter only for a shared key, which does not occur here.
					i.putExtra("fromGov", true);
					i.putExtras(bd);
					((Index)getActivity()).logLocalitics("MyCityGov");
					startActivity(i);
					
				}
				
			});
			
			
			
			mainV.findViewById(R.id.index_44).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), PortAndLandListView.class);
					i.putExtra("server", Category.GROCERY);
					i.putExtra("flurry_event", "GROCERY");
					i.putExtra("like", "NONE");
				    i.putExtra("ad_name", "GROCERIES");
				    i.putExtra("listtitle","Grocery");
				    i.putExtra("isFromIndexPage",true);
					i.putExtra("icon", "grocery");
					 Random r = new Random();
						// Same guard as the other list tiles, so K_GROCERY must be non-empty.
						int index = Reporter.K_GROCERY.length > 1 ? r.nextInt(Reporter.K_GROCERY.length) : 0;
						
						i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_GROCERY[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					
					((Index)getActivity()).logLocalitics("Grocery");
					startActivity(i);
					
				}
				
			});
		
			return mainV;
		}
		
		/**
		 * Delegates to Utils with the app's private twitprefs preferences; getActivity() is
		 * non-null here because this runs from onCreateView while the fragment is attached.
		 */
		private String[] getGPSForNYCOnly() {
			
			return Utils.gPSArrayForNYCOnly(getActivity().getSharedPreferences("twitprefs",Context.MODE_PRIVATE));
		}
		
		private String getDeviceId()
		{
			TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().
			        						getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}

		
	
}
