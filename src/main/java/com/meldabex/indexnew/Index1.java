/*
 * Builds a home screen of sixteen image tiles, sizes them to the display, and sends each tap to
 * another screen of the app. When the view is created, it reads a stored location once into
 * gpsargs and clears a flag on the shared application object. The web-based tiles later put that
 * location into the URLs they pass on. Each tap logs an event name through the hosting Index
 * activity and starts an activity: a dedicated screen, a web view given "url" and "heading"
 * extras, or a list screen set up entirely by intent extras. The host activity must be an Index
 * and the application object a MyConstant, since both are cast without checks.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;

import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.dining.DiningLandAndPort;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.mystuff.MyStuff;
import com.meldabex.nightlife.NightLife;
import com.meldabex.service.ServiceLandingPage;
import com.meldabex.shopping.ShoppingMain;
import com.meldabex.subway.SubwayMain;
import com.meldabex.thingstodo.ThingsToDo;
import com.meldabex.tourism.TourismMain;
import com.meldabex.trafficcam.NewTrafficParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * gpsargs and constant are reassigned on every onCreateView, so a view created again picks up a
 * newer stored location, while views already built keep the one they read.
 */
public class Index1 extends Fragment {
	ArrayList<HashMap<String, String>> citysearchlist;
	/**
	 * Its entries 0 and 1 go into the web URLs as the lat and lon parameters, so the array must
	 * hold at least two elements.
	 */
	private String[] gpsargs;
	/**
	 * The application context is cast to this type, so the app's Application class must be
	 * MyConstant, or onCreateView throws ClassCastException.
	 */
	MyConstant constant;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves the view unattached, because the Fragment framework adds the
		// returned view to the container itself.
		View mainV = inflater.inflate(R.layout.page1_new, container, false);
		constant = (MyConstant) getActivity().getApplicationContext();
		// This is reset on the shared application object each time the home view is built, so the
		// state is cleared whenever the user comes back to this screen.
		constant.setBackToSearchOrAddPlaces(false);
		// It is read once here and not again at tap time, so the click handlers use the location
		// stored when this view was created.
		gpsargs = getGPSForNYCOnly();

		// The images are set in code, so the layout only has to supply the sixteen view ids.
		mainV.findViewById(R.id.index_1).setBackgroundResource(
				R.drawable.home_my_stuff);
		mainV.findViewById(R.id.index_2).setBackgroundResource(
				R.drawable.home_tourism);
		mainV.findViewById(R.id.index_3).setBackgroundResource(
				R.drawable.home_dining);
		mainV.findViewById(R.id.index_4).setBackgroundResource(
				R.drawable.home_nightlife);
		mainV.findViewById(R.id.index_5).setBackgroundResource(
				R.drawable.home_traffic);
		mainV.findViewById(R.id.index_6).setBackgroundResource(
				R.drawable.home_transit);
		mainV.findViewById(R.id.index_7).setBackgroundResource(
				R.drawable.home_events);
		mainV.findViewById(R.id.index_8).setBackgroundResource(
				R.drawable.home_thingtodo);
		mainV.findViewById(R.id.index_9).setBackgroundResource(
				R.drawable.home_movies);
		mainV.findViewById(R.id.index_10).setBackgroundResource(
				R.drawable.home_hotels);
		mainV.findViewById(R.id.index_11).setBackgroundResource(
				R.drawable.home_deals);
		mainV.findViewById(R.id.index_12).setBackgroundResource(
				R.drawable.home_coffee);
		mainV.findViewById(R.id.index_13).setBackgroundResource(
				R.drawable.home_streeteats);
		mainV.findViewById(R.id.index_14).setBackgroundResource(
				R.drawable.home_restrooms);
		mainV.findViewById(R.id.index_15).setBackgroundResource(
				R.drawable.home_services);
		mainV.findViewById(R.id.index_16).setBackgroundResource(
				R.drawable.home_shopping);

			// The shorter display side is used, so rotating the device gives the same tile size in
			// portrait and landscape.
			Display d = getActivity().getWindowManager()
					.getDefaultDisplay();
			int width;
			if (d.getWidth() < d.getHeight()) {
				width  = d.getWidth();
			} else {
			   width = d.getHeight();
			}
			
		// At 480 pixels or less the sizes from the layout file are kept. Above that, a 720 pixel
		// short side gives 720 / 4.8 = 150 wide and 150 * 163 / 146 = 167 high, the integer
		// division dropping the fraction.
		if (width > 480) {
			// scale the tiles to the screen, keeping their 146x163 aspect ratio
			int menu_dimx = (int) ((int) width / 4.8);
			int menu_dimy = (menu_dimx * 163) / 146;
			// The cast to RelativeLayout.LayoutParams requires every tile's parent in page1_new to
			// be a RelativeLayout, or a ClassCastException is thrown here.
			LayoutParams param1 = (LayoutParams) mainV.findViewById(
					R.id.index_1).getLayoutParams();
			LayoutParams param2 = (LayoutParams) mainV.findViewById(
					R.id.index_2).getLayoutParams();
			LayoutParams param3 = (LayoutParams) mainV.findViewById(
					R.id.index_3).getLayoutParams();
			LayoutParams param4 = (LayoutParams) mainV.findViewById(
					R.id.index_4).getLayoutParams();
			LayoutParams param5 = (LayoutParams) mainV.findViewById(
					R.id.index_5).getLayoutParams();
			LayoutParams param6 = (LayoutParams) mainV.findViewById(
					R.id.index_6).getLayoutParams();
			LayoutParams param7 = (LayoutParams) mainV.findViewById(
					R.id.index_7).getLayoutParams();
			LayoutParams param8 = (LayoutParams) mainV.findViewById(
					R.id.index_8).getLayoutParams();
			LayoutParams param9 = (LayoutParams) mainV.findViewById(
					R.id.index_9).getLayoutParams();
			LayoutParams param10 = (LayoutParams) mainV.findViewById(
					R.id.index_10).getLayoutParams();
			LayoutParams param11 = (LayoutParams) mainV.findViewById(
					R.id.index_11).getLayoutParams();
			LayoutParams param12 = (LayoutParams) mainV.findViewById(
					R.id.index_12).getLayoutParams();
			LayoutParams param13 = (LayoutParams) mainV.findViewById(
					R.id.index_13).getLayoutParams();
			LayoutParams param14 = (LayoutParams) mainV.findViewById(
					R.id.index_14).getLayoutParams();
			LayoutParams param15 = (LayoutParams) mainV.findViewById(
					R.id.index_15).getLayoutParams();
			LayoutParams param16 = (LayoutParams) mainV.findViewById(
					R.id.index_16).getLayoutParams();
			// These assignments change the params objects the views already hold, and the
			// setLayoutParams calls below make each view lay itself out again with the new size.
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
			mainV.findViewById(R.id.index_1).setLayoutParams(param1);
			mainV.findViewById(R.id.index_2).setLayoutParams(param2);
			mainV.findViewById(R.id.index_3).setLayoutParams(param3);
			mainV.findViewById(R.id.index_4).setLayoutParams(param4);
			mainV.findViewById(R.id.index_5).setLayoutParams(param5);
			mainV.findViewById(R.id.index_6).setLayoutParams(param6);
			mainV.findViewById(R.id.index_7).setLayoutParams(param7);
			mainV.findViewById(R.id.index_8).setLayoutParams(param8);
			mainV.findViewById(R.id.index_9).setLayoutParams(param9);
			mainV.findViewById(R.id.index_10).setLayoutParams(param10);
			mainV.findViewById(R.id.index_11).setLayoutParams(param11);
			mainV.findViewById(R.id.index_12).setLayoutParams(param12);
			mainV.findViewById(R.id.index_13).setLayoutParams(param13);
			mainV.findViewById(R.id.index_14).setLayoutParams(param14);
			mainV.findViewById(R.id.index_15).setLayoutParams(param15);
			mainV.findViewById(R.id.index_16).setLayoutParams(param16);
		}

		// The cast to Index in this and the other handlers fails at tap time if the fragment is
		// hosted by any other activity.
		mainV.findViewById(R.id.index_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("MyStuff");
				Intent i = new Intent(getActivity(), MyStuff.class);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((Index) getActivity()).logLocalitics("Tourism");
				Intent i = new Intent(getActivity(), TourismMain.class);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("Dining");
				Intent i = new Intent(getActivity(), DiningLandAndPort.class);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("NightLife");
				Intent i = new Intent(getActivity(), NightLife.class);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((Index) getActivity()).logLocalitics("Traffic");
				Intent i = new Intent(getActivity(), NewTrafficParser.class);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_6).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("Transit");
				Intent i = new Intent(getActivity(), SubwayMain.class);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_7).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("Events");
				// WebViewForAUrl receives the page to load under "url" and its title under
				// "heading". The coordinates are added as they are, using the values read in
				// onCreateView.
				Intent i = new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();

				bd.putString(
						"url",
						"http://webapp.example/HTML5/Android/Events/index.php?city=new%20york&dateTxt=This%20Week&lat="
								+ gpsargs[0] + "&lon=" + gpsargs[1]);
				bd.putString("heading", "Events");
				i.putExtras(bd);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_8).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("ThingsToDo");
				Intent i = new Intent(getActivity(), ThingsToDo.class);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_9).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is logged after the Intent is created but before the activity starts,
				// so the order has no effect on what is logged.
				Intent i = new Intent(getActivity(), WebViewForAUrl.class);

				Bundle bd = new Bundle();
				((Index) getActivity()).logLocalitics("Movies&Showtimes");
				bd.putString("url",
						"http://webapp.example/HTML5/Android/Movies/index.php?lat="
								+ gpsargs[0] + "&lon=" + gpsargs[1] + "&code=ne");
				bd.putString("heading", "Movies & Showtimes");
				i.putExtras(bd);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_10).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
            
				((Index) getActivity()).logLocalitics("Hotels");
				// Besides the location, the Hotels URL carries the telephony device ID and the
				// app_version string resource. Both are looked up on each tap.
				bd.putString(
						"url",
						"http://webapp.example/HTML5/Android/Hotels/index.php?lat="
								+ gpsargs[0] + "&lon=" + gpsargs[1]
								+ "&device_id=" + getDeviceId()
								+ "&app_name=NycWay_Android&app_version="
								+ getResources().getString(R.string.app_version));
				bd.putString("heading", "Hotels");
				i.putExtras(bd);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_11).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), WebViewForAUrl.class);
				Bundle bd = new Bundle();
				((Index) getActivity()).logLocalitics("Deals");
				
				// This prints the same URL that is built again below, so getDeviceId is queried
				// once for the printed copy and once for the one sent.
				System.out.println("deals url"+
						"http://webapp.example/HTML5/Android/Deals/index.php?Appname=NYCWay_android&deviceId="
								+ getDeviceId() + "&lat=" + gpsargs[0] + "&lon="
								+ gpsargs[1]);
				bd.putString(
						"url",
						"http://webapp.example/HTML5/Android/Deals/index.php?Appname=NYCWay_android&deviceId="
								+ getDeviceId() + "&lat=" + gpsargs[0] + "&lon="
								+ gpsargs[1]);
				bd.putString("heading", "Deals");
				i.putExtras(bd);
				startActivity(i);

			}
		});
		mainV.findViewById(R.id.index_12).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// PortAndLandListView is set up only through these extras: the server constant
				// picks the data source, listtitle the heading, and citysearchurl a second query.
				// isFromIndexPage marks the launch as coming from this screen.
				Intent i = new Intent(getActivity(), PortAndLandListView.class);

				i.putExtra("server", Utils.COFFEE);
				i.putExtra("flurry_event", "COFFEE");
				i.putExtra("ad_name", "COFFEESHOP");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Coffee");
				i.putExtra("isFromIndexPage", true);
				((Index) getActivity()).logLocalitics("COFFEE");
				// One search term is chosen at random for each tap. With a three-element array,
				// nextInt(3) gives index 0, 1 or 2, and a one-element array always gives index 0.
				// An empty array would throw ArrayIndexOutOfBoundsException.
				String whatValue = Reporter.K_COFFEE_SHOPS[Reporter.K_COFFEE_SHOPS.length > 1 ? new Random().nextInt(Reporter.K_COFFEE_SHOPS.length) : 0];
				// The chosen term is joined into the query string without encoding, together with
				// the fixed location and the publisher id from Reporter.
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_13).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("StreetEats");
				Intent i = new Intent(getActivity(), PortAndLandListView.class);
				// This uses Category.STREET_EATS where the Coffee and Restrooms tiles use Utils
				// constants. It is the only list tile that also passes an "icon" extra.
				i.putExtra("server", Category.STREET_EATS);
				i.putExtra("flurry_event", "STREET_EATS");
				i.putExtra("ad_name", "STREET_EATS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Street Eats");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "street");
				// The random choice follows the same rule as the Coffee tile, here over the
				// K_STREET_EATS terms.
				String whatValue = Reporter.K_STREET_EATS[Reporter.K_STREET_EATS.length > 1 ? new Random().nextInt(Reporter.K_STREET_EATS.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		mainV.findViewById(R.id.index_14).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("RESTROOMS");
				Intent i = new Intent(getActivity(), PortAndLandListView.class);
				i.putExtra("server", Utils.RESTROOM);
				i.putExtra("flurry_event", "RESTROOMS");
				i.putExtra("ad_name", "RESTROOMS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Restrooms");
				i.putExtra("isFromIndexPage", true);
				// The random choice follows the same rule as the Coffee tile, here over the
				// K_RESTROOMS terms.
				String whatValue = Reporter.K_RESTROOMS[Reporter.K_RESTROOMS.length > 1 ? new Random().nextInt(Reporter.K_RESTROOMS.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValue +"&where=new+york,ny&publisher="+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		// The Services and Shopping tiles pass no extras, so the screens they open decide their
		// content themselves.
		mainV.findViewById(R.id.index_15).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("Services");
				Intent i = new Intent(getActivity(), ServiceLandingPage.class);
				startActivity(i);
			}
		});
		
		mainV.findViewById(R.id.index_16).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Index) getActivity()).logLocalitics("Shopping");
				Intent i = new Intent(getActivity(), ShoppingMain.class);
				startActivity(i);
				
			}
		});
		// The listeners capture this fragment through getActivity and gpsargs, so they only work
		// while the fragment is attached to its activity.
		return mainV;
	}
	
	
	
	/**
	 * Utils derives the array from the private "twitprefs" preferences file. Callers use its first
	 * two entries as latitude and longitude.
	 */
	private String[] getGPSForNYCOnly() {
		return Utils.gPSArrayForNYCOnly(getActivity().getSharedPreferences(
				"twitprefs", Context.MODE_PRIVATE));
	}

	/**
	 * TelephonyManager.getDeviceId needs the phone-state permission and can return null where no
	 * ID is available. String concatenation then writes that into the URL as "null".
	 */
	private String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
