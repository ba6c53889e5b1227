package com.meldabex.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.events.TwoColorMarkerMapForList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;
import com.meldabex.list.AddList;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The venue detail, opened from a venue list as the app does. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/** The coffee list, as the home screen's Coffee tile opens it, and the detail of one of its rows. */
	private Activity openCoffeeRow(int row) {
		// These extras match what the Coffee tile sends. The rows it loads are what GetResult
		// returns below.
		device.launch(new Intent(app, PortAndLandListView.class).putExtra("server", Utils.COFFEE)
				.putExtra("like", "NONE").putExtra("listtitle", "Coffee"));
		return device.row(row);
	}

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	private String rowName(int position) {
		// A new GetResult reads the rows the last list screen loaded, so positions here match the
		// list's rows.
		return new GetResult().getServiceList().get(position).get("Name");
	}

	@Test
	public void listRowShowsItsVenueWithTheMoreInfoOfItsCategory() {
		Activity detail = openCoffeeRow(1);

		assertTrue(detail instanceof MainTab);
		HashMap<String, String> row = new GetResult().getServiceList().get(1);
		assertEquals(row.get("Name"), text("name"));
		assertEquals(row.get("Address"), text("address"));
		assertEquals(row.get("City") + ", " + row.get("State") + ", " + row.get("ZipCode"), text("city"));
		assertEquals(row.get("Phone"), text("phone_no"));
		// For coffee, the more-info text is the hours. trim() drops the padding around it.
		assertEquals("Hours: " + row.get("Hours"), text("moreInfo").trim());
	}

	@Test
	public void pagesThroughTheListItCameFromByPosition() {
		openCoffeeRow(1);

		// Paging follows the position extra. From row 1, right goes to row 2 and two lefts go to
		// row 0, where left is hidden because nothing comes before it.
		device.tap("right");
		assertEquals(rowName(2), text("name"));
		device.tap("left");
		device.tap("left");
		assertEquals(rowName(0), text("name"));
		assertEquals(View.INVISIBLE, device.find("left").getVisibility());
		assertEquals(View.VISIBLE, device.find("right").getVisibility());
	}

	/** Whether the detail opened with these extras offers the next venue of the list. */
	private boolean pages(String id, String position) {
		// The name shown when paging is refused comes from the "Name" extra.
		device.launch(new Intent(app, MainTab.class).putExtra("server", Utils.COFFEE).putExtra("Name", "Two")
				.putExtra("id", id).putExtra("position", position));
		return device.find("right").getVisibility() == View.VISIBLE;
	}

	@Test
	public void pagesOnlyFromItsOwnRowOfTheListAndNotFromTheFavorites() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String id : new String[] { "1", "2", "3" }) {
			HashMap<String, String> venue = new HashMap<String, String>();
			venue.put("Id", id);
			venue.put("Name", "Venue " + id);
			list.add(venue);
		}
		new GetResult().setServiceList(list);

		// Paging needs the row at the given position to carry the given id. Id 2 is at position 1;
		// position 0 holds id 1, not 99. A null position or favorites mode offers no paging.
		assertTrue(pages("2", "1"));
		// an ad's venue, while the list of another screen is still in GetResult
		assertFalse(pages("99", "0"));
		assertFalse(pages("2", null));
		((MyConstant) app).inFav(true);
		assertFalse(pages("2", "1"));
		assertEquals("Two", text("name"));
	}

	@Test
	public void venueOfTheBundledDatabaseIsReadFromItsTable() {
		// With tablename set, row id 1 is read from that table of the bundled database instead of
		// from a list.
		device.launch(new Intent(app, MainTab.class).putExtra("tablename", "Nightlife").putExtra("id", "1"));

		assertEquals("Village Vanguard", text("name"));
		assertEquals("178 7th Ave S", text("address"));
		// Each more-info entry ends with a newline.
		assertTrue(text("moreInfo"), text("moreInfo").contains("Price Range: $$\n"));
		assertTrue(text("moreInfo"), text("moreInfo").contains("Music: Jazz"));
	}

	/** The first text in the view. */
	private TextView firstText(View view) {
		if (view instanceof TextView)
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null)
				return text;
		}
		return null;
	}

	@Test
	public void textAdOfTheHomeScreenOpensItsVenue() {
		device.launch(new Intent(app, Index.class));
		// The ad may be a container; its first text is the venue name the detail must show.
		TextView ad = firstText(device.find("ad"));
		String name = ad.getText().toString();
		ad.performClick();
		device.settle();

		assertTrue(device.top() instanceof MainTab);
		assertEquals(name, text("name"));
	}

	@Test
	public void mapShowsTheVenueAndTheRestOfItsList() {
		openCoffeeRow(1);
		Activity map = device.tap("map");

		assertTrue(map instanceof TwoColorMarkerMapForList);
		ItemizedOverlay<?> sites = (ItemizedOverlay<?>) ((MapView) device.find("mapview")).getOverlays().get(0);
		// There is one marker per row of the list, the opened venue included.
		assertEquals(new GetResult().getServiceList().size(), sites.size());
	}

	@Test
	public void favoriteAsksForTheSignInFirstThenKeepsTheVenue() {
		openCoffeeRow(1);
		assertTrue(device.tap("fav_bt") instanceof MyFaceBookLoginPage);

		// Signing in returns to the detail and completes the favorite that was asked for.
		assertTrue(device.tap("facebook_login") instanceof MainTab);
		assertEquals("Added to your Favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToAListPutsTheVenueInTheListChosen() throws Exception {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId("lists-user");
		// a list made before, as My Lists makes it
		String made = get("http://stage.tripservice.example/trips/addtripsJSON.php?device_id=d&app=" + Utils.USAGE_APP_NAME
				+ "&trip_id=1&fb_id=lists-user&trip_name=Weekend");
		String listId = new JSONObject(made).getString("mcw_unique_trip_id");
		openCoffeeRow(1);
		String name = text("name");

		assertTrue(device.tap("addtrip") instanceof AddList);
		// Choosing a list returns to the detail.
		assertTrue(device.row(0) instanceof MainTab);
		assertEquals("Successfully added to the trip", ShadowToast.getTextOfLatestToast());
		String places = get("http://stage.tripservice.example/trips/gettripsDetailsJSON.php?fb_id=lists-user"
				+ "&mcw_unique_trip_id=" + listId);
		// The name is looked for anywhere in the raw JSON reply.
		assertTrue(places, places.contains(name));
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
