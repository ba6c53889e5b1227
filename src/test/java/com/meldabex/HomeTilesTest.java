package com.meldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts at Index, and each tile of its three pages opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
	// tile, the screen it opens, and a part of that screen's extras (a list's table, a page's url)
	private static final String[][][] PAGES = {
			{ { "index_1", "mystuff.MyStuff", "" }, { "index_2", "tourism.TourismMain", "" },
					{ "index_3", "dining.DiningLandAndPort", "" }, { "index_4", "nightlife.NightLife", "" },
					{ "index_5", "trafficcam.NewTrafficParser", "" }, { "index_6", "subway.SubwayMain", "" },
					{ "index_7", "generalwebviews.WebViewForAUrl", "url=http://webapp.example/HTML5/Android/Events/index.php" },
					{ "index_8", "thingstodo.ThingsToDo", "" },
					{ "index_9", "generalwebviews.WebViewForAUrl", "url=http://webapp.example/HTML5/Android/Movies/index.php" },
					{ "index_10", "generalwebviews.WebViewForAUrl", "url=http://webapp.example/HTML5/Android/Hotels/index.php" },
					{ "index_11", "generalwebviews.WebViewForAUrl", "url=http://webapp.example/HTML5/Android/Deals/index.php" },
					{ "index_12", "generaldbcalls.PortAndLandListView", "server=coffee_shops" },
					{ "index_13", "generaldbcalls.PortAndLandListView", "server=street_vendor" },
					{ "index_14", "generaldbcalls.PortAndLandListView", "server=restrooms" },
					{ "index_15", "service.ServiceLandingPage", "" }, { "index_16", "shopping.ShoppingMain", "" } },
			{ { "index_17", "generaldbcalls.PortAndLandListView", "server=wifi_locations" },
					{ "index_18", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Street/index.html" },
					{ "index_19", "beauty.BeautyFromCity", "" },
					{ "index_20", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Craigslist/index.php" },
					{ "index_21", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Lighting/index.php" },
					{ "index_22", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Apartments/index.php" },
					{ "index_23", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Weather/index.php" },
					{ "index_24", "generaldbcalls.CommonForAllTabDesign", "server=taxi_locations" },
					{ "index_25", "generaldbcalls.PortAndLandListView", "server=nyc_parking_parkopedia" },
					{ "index_26", "generaldbcalls.CommonForAllTabDesign", "server=nyc_bank" },
					{ "index_27", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Airports/index.php" },
					{ "index_28", "generaldbcalls.PortAndLandListView", "server=pharmacy" },
					{ "index_29", "Index", "" }, // News: "Coming soon..."
					{ "index_30", "generaldbcalls.PortAndLandListView", "server=art_gallery" },
					{ "index_31", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Broadway/index.php" },
					{ "index_32", "spotcrime.CrimeList", "" } },
			{ { "index_33", "safety.SafetyMain", "" }, { "index_34", "inspection.RestaurantInspectionMain", "" },
					{ "index_35", "greennyc.GreenNYCMain", "" },
					{ "index_36", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Jobs/index.php" },
					{ "index_37", "nyckids.KidsLandingPage", "" },
					{ "index_38", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/Wiki/index.php" },
					{ "index_39", "generaldbcalls.PortAndLandListView", "server=free_nyc" },
					{ "index_40", "generaldbcalls.PortAndLandListView", "server=gas_stations" },
					{ "index_41", "generaldbcalls.PortAndLandListView", "server=religious" },
					{ "index_42", "generaldbcalls.CommonForAllTabDesign", "server=nyc_ups_store" },
					{ "index_43", "generalwebviews.WebViewForAUrl", "url=http://app-host.example/HTML5/Android/CityGov/index.html" },
					{ "index_44", "generaldbcalls.PortAndLandListView", "server=grocery" } } };

	/**
	 * Each tile is tapped from Index, its screen and extras are checked, then Back leads home
	 * again.
	 */
	@Test
	public void eachTileOfTheThreePagesOpensItsScreen() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		// Launching with no intent must start the app at Index.
		assertEquals(Index.class, device.launch().getClass());
		for (int page = 0; page < PAGES.length; page++) {
			((ViewPager) device.find("tutorialPageView")).setCurrentItem(page);
			device.settle();
			for (String[] tile : PAGES[page]) {
				Activity screen = device.tap(tile[0]);
				// Screen names in PAGES are relative to com.meldabex.
				assertEquals(tile[0], "com.meldabex." + tile[1], screen.getClass().getName());
				// Missing extras print as "null". An empty third entry is contained in any string,
				// so it checks only the screen.
				String extras = String.valueOf(screen.getIntent().getExtras());
				assertTrue(tile[0] + " " + extras, extras.contains(tile[2]));
				// For index_29 the tap stays on Index, so no Back is pressed.
				while (!(device.top() instanceof Index))
					device.back();
			}
		}
	}
}
