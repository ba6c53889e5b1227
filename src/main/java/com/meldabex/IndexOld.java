/*
 * Builds the home grid of the app. onCreate gives forty-four tiles their artwork, hides four spare
 * slots, and wires each tile to start another activity. A tile starts its target directly, with a
 * category bundle for a list or tabbed screen, or with a URL and heading for WebViewForAUrl.
 * Latitude and longitude come from shared preferences through getGPSForNYCOnly and are spliced
 * into several of those URLs. CitySearchAsyncTask fetches featured listings off the main thread,
 * then onPostExecute picks one for the recommendation strip, whose click handler AddsClicked opens
 * that listing's detail screen.
 */
package com.meldabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.meldabex.beauty.BeautyFromCity;
import com.meldabex.dining.DiningLandAndPort;
import com.meldabex.generaldbcalls.CommonForAllTabDesign;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.greennyc.GreenNYCMain;
import com.meldabex.inspection.RestaurantInspectionMain;
import com.meldabex.inspection.SearchByName;
import com.meldabex.mystuff.MyStuff;
import com.meldabex.newdetailforcity.CitySearchDetail;
import com.meldabex.nightlife.NightLife;
import com.meldabex.nyckids.KidsLandingPage;
import com.meldabex.safety.SafetyMain;
import com.meldabex.service.ServiceLandingPage;
import com.meldabex.settings.NewLocationSetting;
import com.meldabex.shopping.ShoppingMain;
import com.meldabex.spotcrime.CrimeList;
import com.meldabex.subway.SubwayMain;
import com.meldabex.thingstodo.ThingsToDo;
import com.meldabex.tourism.TourismMain;
import com.meldabex.trafficcam.NewTrafficParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class IndexOld extends Activity {
	/**
	 * Coordinates read once in onCreate. Index 0 goes into lat= and index 1 into lon= in the web
	 * URLs. Nothing in onStart or onResume refreshes it, so tiles that use it keep the values from
	 * creation time. The airports and Broadway tiles instead read fresh values on each click.
	 */
	private String[] gpsargs;
	/**
	 * Index into citysearchlist of the listing shown in the recommendation strip. onPostExecute
	 * picks it at random and AddsClicked reads it, so both must refer to the same list.
	 */
	private int advs_id;
	/**
	 * Featured listings from the last CitySearchAsyncTask run that returned more than one entry.
	 * It stays null until onPostExecute assigns it. AddsClicked is attached in that same branch,
	 * so a click cannot reach it while it is still null.
	 */
	ArrayList<HashMap<String, String>> citysearchlist;
	/**
	 * Application object cast from getApplicationContext(). The cast throws ClassCastException
	 * unless the application class declared for the app is MyConstant.
	 */
	MyConstant constant;

	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Set before every findViewById below. Those lookups return null until this layout is
		// inflated.
		setContentView(R.layout.index);
		// DENSITY_DEFAULT is the medium density of 160 dpi, so only medium-density screens are
		// locked to portrait. Other densities keep the default rotation behaviour.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		System.out.println("IndexOld- On Create");
		constant = (MyConstant) getApplicationContext();
		constant.setBackToSearchOrAddPlaces(false);
		// Must be filled before any click can happen. The events, movies, hotels, deals and wiki
		// handlers read gpsargs when clicked rather than copying it here.
		gpsargs = getGPSForNYCOnly();
		// The home banner web view h_cs is loaded only while the static MyConstant.ishometrack is
		// false. When it is true, the view keeps whatever the layout gives it.
		if (!MyConstant.ishometrack) {
			startHClass();
		}
		// Tile ids index_1 to index_44 pair in order with this artwork. The listeners further down
		// use the same ids, so moving a tile means changing both its background and its click
		// target.
		findViewById(R.id.index_1).setBackgroundResource(
				R.drawable.home_my_stuff);
		findViewById(R.id.index_2).setBackgroundResource(R.drawable.home_tourism);
		findViewById(R.id.index_3).setBackgroundResource(R.drawable.home_dining);
		findViewById(R.id.index_4).setBackgroundResource(R.drawable.home_nightlife);
		findViewById(R.id.index_5).setBackgroundResource(R.drawable.home_traffic);
		findViewById(R.id.index_6).setBackgroundResource(R.drawable.home_transit);

		findViewById(R.id.index_7).setBackgroundResource(R.drawable.home_events);
		findViewById(R.id.index_8).setBackgroundResource(R.drawable.home_thingtodo);
		findViewById(R.id.index_9).setBackgroundResource(R.drawable.home_movies);
		findViewById(R.id.index_10).setBackgroundResource(R.drawable.home_hotels);

		findViewById(R.id.index_11).setBackgroundResource(R.drawable.home_deals);
		findViewById(R.id.index_12).setBackgroundResource(R.drawable.home_coffee);
		findViewById(R.id.index_13).setBackgroundResource(R.drawable.home_streeteats);
		findViewById(R.id.index_14).setBackgroundResource(R.drawable.home_restrooms);

		findViewById(R.id.index_15).setBackgroundResource(R.drawable.home_services);
		findViewById(R.id.index_16).setBackgroundResource(R.drawable.home_shopping);
		findViewById(R.id.index_17).setBackgroundResource(R.drawable.home_wifi);
		findViewById(R.id.index_18).setBackgroundResource(R.drawable.home_crossstfinder);

		findViewById(R.id.index_19).setBackgroundResource(R.drawable.home_beauty);
		findViewById(R.id.index_20).setBackgroundResource(R.drawable.home_craigslist);
		findViewById(R.id.index_21).setBackgroundResource(R.drawable.home_lighting);
		findViewById(R.id.index_22).setBackgroundResource(R.drawable.home_apartments);

		findViewById(R.id.index_23).setBackgroundResource(R.drawable.home_weather);
		findViewById(R.id.index_24).setBackgroundResource(R.drawable.home_carservices);
		findViewById(R.id.index_25).setBackgroundResource(R.drawable.home_parking);
		findViewById(R.id.index_26).setBackgroundResource(R.drawable.home_banks);

		findViewById(R.id.index_27).setBackgroundResource(R.drawable.home_airports);
		findViewById(R.id.index_28).setBackgroundResource(R.drawable.home_pharmacy);
		findViewById(R.id.index_29).setBackgroundResource(R.drawable.home_news);
		findViewById(R.id.index_30).setBackgroundResource(R.drawable.home_art);

		findViewById(R.id.index_31).setBackgroundResource(R.drawable.home_broadwayshows);
		findViewById(R.id.index_32).setBackgroundResource(R.drawable.home_spotcrime);
		findViewById(R.id.index_33).setBackgroundResource(R.drawable.home_safety);
		findViewById(R.id.index_34).setBackgroundResource(R.drawable.home_inspection);
		findViewById(R.id.index_35).setBackgroundResource(R.drawable.home_green);
		findViewById(R.id.index_36).setBackgroundResource(R.drawable.home_jobs);
		findViewById(R.id.index_37).setBackgroundResource(R.drawable.home_kids);
		findViewById(R.id.index_38).setBackgroundResource(R.drawable.home_nycwiki);
		findViewById(R.id.index_39).setBackgroundResource(R.drawable.home_free);
		findViewById(R.id.index_40).setBackgroundResource(R.drawable.home_gasstations);
		findViewById(R.id.index_41).setBackgroundResource(R.drawable.home_religious);
		findViewById(R.id.index_42).setBackgroundResource(R.drawable.home_mailing);
		findViewById(R.id.index_43).setBackgroundResource(R.drawable.home_mycitygov);
		findViewById(R.id.index_44).setBackgroundResource(R.drawable.home_grocery);

		// INVISIBLE keeps the space of these four slots in the layout, unlike GONE. They get no
		// click listener.
		findViewById(R.id.index_45).setVisibility(View.INVISIBLE);
		findViewById(R.id.index_46).setVisibility(View.INVISIBLE);
		findViewById(R.id.index_47).setVisibility(View.INVISIBLE);
		findViewById(R.id.index_48).setVisibility(View.INVISIBLE);

		// Plain tiles like this one start their target with an empty intent. No coordinates or
		// category travel with it.
		findViewById(R.id.index_1).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, MyStuff.class);
				startActivity(i);

			}
		});

		findViewById(R.id.index_2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, TourismMain.class);
				startActivity(i);

			}
		});

		findViewById(R.id.index_3).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, DiningLandAndPort.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_4).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, NightLife.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_5).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, NewTrafficParser.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_6).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, SubwayMain.class);
				startActivity(i);
			}
		});

		// Spaces are written as %20 because nothing here URL-encodes the string. The coordinates
		// are appended as stored, so they must already be URL-safe.
		findViewById(R.id.index_7).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Events/index.php?city=new%20york&dateTxt=This%20Week&lat="
								+ gpsargs[0] + "&lon=" + gpsargs[1]);
				bd.putString("heading", "Events");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_8).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, ThingsToDo.class);
				startActivity(i);

			}
		});

		findViewById(R.id.index_9).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Movies/IndexOld.php?lat=" + gpsargs[0]
								+ "&lon=" + gpsargs[1] + "&code=ne");
				bd.putString("heading", "Movies & Showtimes");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		// This is the only tile that fills in a device id. getDeviceId_2() and the app_version
		// string resource are appended at click time. If the id is null, string concatenation
		// writes the text null into the device_id parameter.
		findViewById(R.id.index_10).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Hotels/index.php?lat=" + gpsargs[0]
								+ "&lon=" + gpsargs[1] + "&device_id=" + getDeviceId_2()
								+ "&app_name=NycWay_Android&app_version="
								+ getResources().getString(R.string.app_version));

				bd.putString("heading", "Hotels");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_11).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// The logged string and the bundle URL are built separately from the same pieces.
				// Editing one without the other makes the log disagree with what is loaded.
				System.out.println("weather urlhttp://cityguide.example/HTML5/Android/Deals/index.php?"
						+ "Appname=NYCWay_android&deviceId=&lat=" + gpsargs[0] + "&lon="
						+ gpsargs[1]);
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Deals/index.php?"
								+ "Appname=NYCWay_android&deviceId=&lat=" + gpsargs[0] + "&lon="
								+ gpsargs[1]);
				bd.putString("heading", "Deals");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		// List tiles open PortAndLandListView with these extras: a category key in server, an
		// event label in flurry_event, like set to NONE, a title, and isFromIndexPage true.
		// citysearchurl carries a New York listings query whose what term is drawn from a keyword
		// array.
		findViewById(R.id.index_12).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Utils.COFFEE);
				i.putExtra("flurry_event", "COFFEE");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Coffee");
				i.putExtra("isFromIndexPage", true);
				// Picks one keyword per click. With three entries, nextInt(3) yields 0, 1 or 2;
				// with one entry, the guard skips Random and uses index 0. The array needs at
				// least one entry, because index 0 of an empty array throws
				// ArrayIndexOutOfBoundsException.
				String what = Reporter.K_COFFEE_SHOPS[(Reporter.K_COFFEE_SHOPS.length > 1) ? new Random()
						.nextInt(Reporter.K_COFFEE_SHOPS.length)
						: 0];

				// The keyword is appended without encoding. Any term with spaces or ampersands
				// must already be in URL form inside its Reporter array.
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		// Same extras as the coffee tile plus an icon. The category constant here comes from
		// Category rather than Utils.
		findViewById(R.id.index_13).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.STREET_EATS);
				i.putExtra("flurry_event", "STREET_EATS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Street Eats");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "street");

				String what = Reporter.K_STREET_EATS[(Reporter.K_STREET_EATS.length > 1) ? new Random()
						.nextInt(Reporter.K_STREET_EATS.length)
						: 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.index_14).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Utils.RESTROOM);
				i.putExtra("flurry_event", "RESTROOMS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Restrooms");
				i.putExtra("isFromIndexPage", true);
				String what = Reporter.K_RESTROOMS[(Reporter.K_RESTROOMS.length > 1) ? new Random()
						.nextInt(Reporter.K_RESTROOMS.length)
						: 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.index_15).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, ServiceLandingPage.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_16).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, ShoppingMain.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_17).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Utils.WIFI);
				i.putExtra("flurry_event", "WIFI");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "WiFi");
				i.putExtra("isFromIndexPage", true);
				String what = Reporter.K_Wifi[(Reporter.K_Wifi.length > 1) ? new Random()
						.nextInt(Reporter.K_Wifi.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.index_18).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// Static page with no coordinates added, so this tile behaves the same whatever
				// gpsargs holds.
				bd.putString("url", "http://cityguide.example/HTML5/Android/Street/index.html");
				bd.putString("heading", "Cross St Finder");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_19).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, BeautyFromCity.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_20).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Craigslist/index.php");
				bd.putString("heading", "Craigslist");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_21).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Lighting/index.php");
				bd.putString("heading", "Lighting Schedule");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_22).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Apartments/index.php");
				bd.putString("heading", "Apartments");
				i.putExtras(bd);
				startActivity(i);
			}
		});
		findViewById(R.id.index_23).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Weather/index.php");
				bd.putString("heading", "Weather");
				i.putExtras(bd);
				startActivity(i);
			}
		});
		// Tabbed categories go to CommonForAllTabDesign, with tabs_for naming the tab set: cars,
		// banks or mails. Unlike the list tiles, they send no like, isFromIndexPage or icon
		// extras.
		findViewById(R.id.index_24).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, CommonForAllTabDesign.class);
				i.putExtra("server", Category.CAR_TAXI);
				i.putExtra("listtitle", "Car Service");
				i.putExtra("flurry_event", "CAR_SERVICE");
				// No length guard here. Random.nextInt needs a positive bound, so K_CARSERVICES
				// must hold at least one entry or the click throws IllegalArgumentException.
				String citySearchUrl = "http://api.citygridmedia.com/ads/custom/v2/where?"
						+ "what="
						+ Reporter.K_CARSERVICES[new Random()
								.nextInt(Reporter.K_CARSERVICES.length)]
						+ "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", citySearchUrl);
				i.putExtra("tabs_for", "cars");
				startActivity(i);
			}
		});

		// Parking sends no citysearchurl, so the list screen gets only the category extras for
		// this tile.
		findViewById(R.id.index_25).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.PARKINGNEW);
				i.putExtra("flurry_event", "PARKING");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Parking");
				i.putExtra("isFromIndexPage", true);
				startActivity(i);
			}
		});
		findViewById(R.id.index_26).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, CommonForAllTabDesign.class);
				i.putExtra("server", Category.BANK);
				i.putExtra("listtitle", "Banks and ATMs");
				i.putExtra("flurry_event", "BANK");

				// The same positive-length rule as the car service tile applies to K_BANKS.
				String citySearchUrl = "http://api.citygridmedia.com/ads/custom/v2/where?"
						+ "what="
						+ Reporter.K_BANKS[new Random().nextInt(Reporter.K_BANKS.length)]
						+ "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", citySearchUrl);
				i.putExtra("tabs_for", "banks");
				startActivity(i);
			}
		});

		findViewById(R.id.index_27).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reads coordinates again on each click. A location saved on the settings screen
				// while this activity stayed alive is picked up here, unlike in tiles that use
				// gpsargs.
				String[] gpsarg = getGPSForNYCOnly();
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Airports/index.php?lat=" + gpsarg[0]
								+ "&lon=" + gpsarg[1]);
				bd.putString("heading", "Airports");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_28).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.PHARMACY);
				i.putExtra("flurry_event", "PHARMACY");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Pharmacies");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "pharmacy");
				String what = Reporter.K_PHARMACY[(Reporter.K_PHARMACY.length > 1) ? new Random()
						.nextInt(Reporter.K_PHARMACY.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.index_29).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/News/index.php?geoid=2");
				bd.putString("heading", "NEWS");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_30).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.ART_GALERY);
				i.putExtra("flurry_event", "ART_GALLERY");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Art Galleries");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "art");
				String what = Reporter.K_ART[(Reporter.K_ART.length > 1) ? new Random()
						.nextInt(Reporter.K_ART.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.index_31).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Like the airports tile, this re-reads coordinates per click. cat is fixed to
				// Broadway.
				String[] gpsarg = getGPSForNYCOnly();
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url",
						"http://cityguide.example/HTML5/Android/Broadway/index.php?cat=Broadway&lat="
								+ gpsarg[0] + "&lon=" + gpsarg[1]);
				bd.putString("heading", "Broadway Shows");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_32).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, CrimeList.class);
				startActivity(i);
			}
		});
		findViewById(R.id.index_33).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, SafetyMain.class);
				startActivity(i);
			}
		});
		findViewById(R.id.index_34).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, RestaurantInspectionMain.class);
				startActivity(i);
			}
		});
		findViewById(R.id.index_35).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, GreenNYCMain.class);
				startActivity(i);
			}
		});
		findViewById(R.id.index_36).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Jobs/index.php"
						+ "?cityname=new%20york");
				bd.putString("heading", "Jobs");
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.index_37).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, KidsLandingPage.class);
				startActivity(i);
			}
		});

		findViewById(R.id.index_38).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/Wiki/index.php?lat="
						+ gpsargs[0] + "&lon=" + gpsargs[1]);
				bd.putString("heading", "NYC Wiki");
				i.putExtras(bd);
				startActivity(i);
			}
		});
		findViewById(R.id.index_39).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.FREE_NYC);
				i.putExtra("flurry_event", "FREE_NYC");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Free NYC");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "free");
				String what = Reporter.K_FREE[(Reporter.K_FREE.length > 1) ? new Random()
						.nextInt(Reporter.K_FREE.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		findViewById(R.id.index_40).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.GAS_STATION);
				i.putExtra("flurry_event", "GAS_STATION");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Gas Stations");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "gas");
				String what = Reporter.K_GASSTATIONS[(Reporter.K_GASSTATIONS.length > 1) ? new Random()
						.nextInt(Reporter.K_GASSTATIONS.length)
						: 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		findViewById(R.id.index_41).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.RELIGIOUS);
				i.putExtra("flurry_event", "RELIGIOUS_PLACES");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Religious Places");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "religious");
				String what = Reporter.K_DINING[(Reporter.K_DINING.length > 1) ? new Random()
						.nextInt(Reporter.K_DINING.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		findViewById(R.id.index_42).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, CommonForAllTabDesign.class);
				i.putExtra("server", Category.MAIL_UPS);
				i.putExtra("listtitle", "Mailing Services");
				i.putExtra("flurry_event", "MAILING_SERVICE");
				String citySearchUrl = "http://api.citygridmedia.com/ads/custom/v2/where?"
						+ "what="
						+ Reporter.K_SHIPPING[new Random().nextInt(Reporter.K_SHIPPING.length)]
						+ "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", citySearchUrl);
				i.putExtra("tabs_for", "mails");
				startActivity(i);
			}
		});
		findViewById(R.id.index_43).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", "http://cityguide.example/HTML5/Android/CityGov/index.html");
				bd.putString("heading", "My City Gov");
				// fromGov is put on the intent directly, then putExtras merges the bundle into the
				// same extras. The target therefore sees fromGov, url and heading together.
				i.putExtra("fromGov", true);
				i.putExtras(bd);
				startActivity(i);
			}
		});
		findViewById(R.id.index_44).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, PortAndLandListView.class);
				i.putExtra("server", Category.GROCERY);
				i.putExtra("flurry_event", "GROCERY");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Grocery");
				i.putExtra("isFromIndexPage", true);
				i.putExtra("icon", "grocery");

				String what = Reporter.K_GROCERY[(Reporter.K_GROCERY.length > 1) ? new Random()
						.nextInt(Reporter.K_GROCERY.length) : 0];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?" +
						"what=" + what + "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.sc_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(IndexOld.this, SearchByName.class);
				// next is sent as the string "1", not an int, so the receiver must read it with
				// getStringExtra.
				i.putExtra("next", "1");
				startActivity(i);
			}
		});

		findViewById(R.id.loc_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Returning from this screen runs onStart and onResume. Neither refreshes gpsargs,
				// so only tiles that call getGPSForNYCOnly on click see the new location.
				Intent i = new Intent(IndexOld.this, NewLocationSetting.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Loads the home landing page banner into the h_cs web view. The LandingPageLoader instance is not
	 * kept. Whatever it does happens from its constructor.
	 */
	void startHClass() {
		// Called from onCreate after setContentView, so the h_cs lookup finds the inflated view.
		final WebView city_adv = (WebView) findViewById(R.id.h_cs);
		LandingPageLoader h_class_obj = new LandingPageLoader(Reporter.HomeLandingpage, city_adv);

	}

	public Object onRetainNonConfigurationInstance() {
		return "Hello";
	}

	@Override
	public void onStart() {
		// Every start, including a return from a child screen, hides the recommendation strip
		// recom again. Only onPostExecute makes it visible, so the strip stays hidden until a
		// listing fetch completes after this point.
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// Also done in onResume; both run on every return to this screen.
		constant.inTrips(false);
		RelativeLayout reCom = (RelativeLayout) findViewById(R.id.recom);
		reCom.setVisibility(View.INVISIBLE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled. Every other key returns false
		// without calling super.onKeyDown, so the activity's default key handling is skipped for
		// those keys.
		boolean rv = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			rv = true;
			break;
		}
		}
		return rv;
	}

	private String[] getGPSForNYCOnly() {
		// The preferences file is private to the app. Utils.gPSArrayForNYCOnly builds from it the
		// array whose index 0 is used as lat and index 1 as lon.
		SharedPreferences gps_settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(gps_settings);
	}

	/**
	 * Click handler for the recommendation strip. It opens CitySearchDetail for the listing at
	 * advs_id in citysearchlist, so it relies on onPostExecute having set both from the same
	 * result list.
	 */
	private class AddsClicked implements OnClickListener {
		AddsClicked() {
		}

		public void onClick(View v) {
			GetResult gr = new GetResult();
			// Reads back through getCitySearchOnlyTrueList, the getter matching the setter
			// onPostExecute calls. That list is passed on as the detail list for the next screen.
			ArrayList<HashMap<String, String>> prev_list = gr.getCitySearchOnlyTrueList();
			gr.setCityDetailList(prev_list);
			Intent i = new Intent(IndexOld.this, CitySearchDetail.class);
			// id is the listing's listingId, while sel_id carries the index as a string.
			// only_top_bottom_from_CS and fromListView are fixed flags for this entry point.
			i.putExtra("id", citysearchlist.get(advs_id).get("listingId"));
			i.putExtra("sel_id", String.valueOf(advs_id));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}

	/**
	 * Background fetch of featured listings for one keyword. The result is handled on the main
	 * thread in onPostExecute, the only part that touches views.
	 */
	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... args) {
			ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();

			// Only args[0] is used, appended unencoded as the what term. Any further arguments are
			// ignored.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?"
					+ "what=" + args[0] + "&where=new+york,ny&publisher="
					+ Reporter.PUBLISHER_ID;
			System.out.println("url" + city_url);
			// The network call runs here on the worker thread. Its list is returned unchanged, and
			// onPostExecute guards against null.
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			maplist = lcs.okClickedForFeaturedTrue();
			return maplist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			// More than one listing is required, so at least one entry remains even after the
			// repeat-avoidance step removes one. A single result leaves the strip hidden.
			if (result != null && result.size() > 1) {

				RelativeLayout rl = (RelativeLayout) findViewById(R.id.recom);
				rl.setVisibility(View.VISIBLE);

				TextView citysearch_add = (TextView) findViewById(R.id.top_adv);
				citysearch_add.setVisibility(View.VISIBLE);
				// Example: with five results, nextInt(5) picks 0 to 4, say 2. That listing becomes
				// the banner and the other four form listforyoumaylike.
				advs_id = new Random().nextInt(result.size());
				String lastlisting = Reporter.gethomeLastUsedListing();
				// Avoid showing the same listing as last time
				if (lastlisting != null
						&& lastlisting.length() != 0
						&& lastlisting.equals(result.get(advs_id).get(
								"listingId"))) {
					// If the pick matches the last listing shown, it is removed and a fresh index
					// is drawn from the shorter list. With five results and index 2 repeated, four
					// remain and nextInt(4) picks again. The removal shrinks result itself, so
					// later steps and citysearchlist see the shortened list.
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());
				}
				// Stored so the next run can compare its first pick against this listing.
				Reporter.sethomeLastUsedListing(result.get(advs_id).get(
						"listingId"));
				citysearch_add.setText(result.get(advs_id).get("name"));
				// isShown is true only when this view and all its ancestors are visible. The calls
				// just above make it true unless an ancestor of recom is hidden, and only then
				// does the strip get its click handler.
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked());

				}
				// Collects every listing except the one at advs_id, so the banner listing is not
				// repeated among the suggestions. With four results and advs_id 1, indices 0, 2
				// and 3 are kept.
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(result.get(i));
					}
				}
				// Both lists are handed to GetResult. AddsClicked later reads the first one back
				// through the matching getter.
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);

				// Assigned after advs_id is settled for this run, so AddsClicked pairs an index
				// that is in range with this exact list.
				citysearchlist = result;
			}

		}
	}

	@Override
	public void onResume() {
		// Runs after onStart on each return to this screen. The favourites and trips flags are set
		// to false here, and inTrips was already set to false in onStart.
		super.onResume();
		((MyConstant) getApplicationContext()).inFav(false);
		((MyConstant) getApplicationContext()).inTrips(false);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/* Returns the telephony device id. */
	private String getDeviceId_2() {
		// Starts empty but is replaced by whatever getDeviceId returns, including null when no id
		// is available. The caller concatenates the result straight into the hotels URL.
		String deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) IndexOld.this.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}
}
