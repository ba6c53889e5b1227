/*
 * Tests how the location screens choose a location and store it in the "twitprefs" preferences
 * under lat, long, city and activate. The location can come from a geocoded address or a location
 * fix, from a fallback when there is no fix, from a saved place or from a favorite. The place and
 * favorite tests first store an entry with a plain HTTP GET for the signed-in id. They then open
 * NewLocationSetting, where row 2 leads to My Places and row 3 to favorites. Checks read the
 * preferences, the latest toast, list text by view id name, and the location manager's registered
 * listeners.
 */
package com.meldabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.favorites.Favorite;
import com.meldabex.host.Device;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The location screen: the current fix, an address, one of My Places, a favorite. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
	/**
	 * The same preferences file the screens write, read directly by each test instead of through
	 * any screen.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);

	/** The text of the view named id in row position of the list on screen. */
	private String text(int position, String id) {
		// getChildAt counts only laid-out children, so position is relative to the rows on screen,
		// and the view id is looked up from its name at run time.
		return ((TextView) ((ListActivity) device.top()).getListView().getChildAt(position)
				.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText().toString();
	}

	/** Asks the stand-in backend, as the venue screens do when they keep a place for this user. */
	private void get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The body is read in full and thrown away, since only the request's side effect
			// matters; a failed request throws and fails the test.
			in.readAllBytes();
		}
	}

	private void signIn(String fbId) {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId(fbId);
	}

	@Test
	public void anAddressFoundBecomesTheLocationTheListsUse() {
		device.launch();
		device.tap("loc_button");
		assertTrue(device.row(1) instanceof GetByAddress);
		device.type("keyword", "141 Waverly Pl");
		device.tap("search_bt");
		// The found address is listed with its distance before it is chosen with row 0.
		assertEquals("2.01 mi", text(0, "dist"));
		assertTrue(device.row(0) instanceof NewLocationSetting);

		assertEquals("40.7332", prefs.getString("lat", null));
		assertEquals("-74.0003", prefs.getString("long", null));
		// The default false makes this fail if the key is missing; here activate is true, while
		// the fix test below expects false.
		assertTrue(prefs.getBoolean("activate", false));
		device.back();
		// The first row of this list reads Nearby, which shows that the list measures from the new
		// location.
		device.tap("index_12"); // Coffee, nearest first from the new location
		assertEquals("Nearby", text(0, "dis"));
	}

	@Test
	public void anAddressNotFoundSaysSoAndLeavesTheLocation() {
		device.launch(new Intent(app, GetByAddress.class));
		device.type("keyword", "1 Nowhere Lane");
		device.tap("search_bt");
		assertEquals("Error geting this address", ShadowToast.getTextOfLatestToast());
		// A null top means the address screen closed itself, and no lat key was written.
		assertTrue(device.top() == null);
		assertFalse(prefs.contains("lat"));
	}

	@Test
	public void theCurrentFixIsKeptAsItsNeighbourhood() {
		device.giveFix(40.7335, -74.0005);
		device.launch(new Intent(app, NewLocationSetting.class));
		device.row(0); // the fix comes at once; the screen takes it when its half second is up

		assertEquals("Your location has been changed", ShadowToast.getTextOfLatestToast());
		assertEquals("West Village", prefs.getString("city", null));
		// The 0.01 tolerance is there because the stored latitude is the middle of the
		// neighbourhood, not the fix itself.
		assertEquals(40.7335, Double.parseDouble(prefs.getString("lat", null)), 0.01); // the middle of the neighbourhood
		// The default true makes this fail if the key is missing rather than passing by default.
		assertFalse(prefs.getBoolean("activate", true));
	}

	@Test
	public void withNoFixNewYorkIsTakenAndLeavingStopsTheProviders() {
		device.launch(new Intent(app, NewLocationSetting.class));
		device.row(0);
		device.tap("OK"); // "Are you indoors?"
		// Answering OK stores the fallback coordinate as it is, closes the screen and leaves no
		// location listener registered.
		assertEquals("40.759011", prefs.getString("lat", null));
		assertTrue(device.top() == null);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void onePlaceOfMyPlacesBecomesTheLocation() throws Exception {
		// Signing in must come before the GET so that the fb_id in the URL matches the id whose
		// places the list shows.
		signIn("location-places");
		get("http://places-api.example/Android/trips/myplaces/addMyPlace.php?device_id=d&fb_id=location-places"
				+ "&app=" + Utils.USAGE_APP_NAME + "&place_name=Office&lat=40.7517&lon=-73.9851&address_flag=N&place_id=1");
		device.launch(new Intent(app, NewLocationSetting.class));
		assertTrue(device.row(2) instanceof AddMyPlaceList);
		// No location was set earlier in this test, so the distance is measured from the default
		// location.
		assertEquals("0.52 mi", text(0, "dist")); // from the default location, Times Square

		// Picking a place opens Index and stores its latitude and its name as city.
		assertTrue(device.row(0) instanceof Index);
		assertEquals("40.7517", prefs.getString("lat", null));
		assertEquals("Office", prefs.getString("city", null));
	}

	@Test
	public void aFavoriteBecomesTheLocation() throws Exception {
		signIn("location-favorites");
		get("http://favorites.example/Android/trips/favorites/addFavorite.php?device_id=d&fb_id=location-favorites"
				+ "&app=" + Utils.USAGE_APP_NAME + "&venue_id=1001&source=mcw_db&category_id=coffee_shops&name=Joe+Coffee"
				+ "&address=141+Waverly+Pl&lat=40.7332&lon=-74.0003");
		device.launch(new Intent(app, NewLocationSetting.class));
		Activity favorites = device.row(3);
		assertTrue(favorites instanceof Favorite);

		// Picking a favorite returns to NewLocationSetting instead of opening Index, and stores
		// its coordinates and its name as city.
		assertTrue(device.row(0) instanceof NewLocationSetting);
		assertEquals("40.7332", prefs.getString("lat", null));
		assertEquals("Joe Coffee", prefs.getString("city", null));
	}
}
