package com.meldabex.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.host.Device;
import com.meldabex.mystuff.MyStuff;
import com.meldabex.newdetail.MainTab;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The lists (trips): my lists, a list's places, the lists users share, a list's detail. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Base of the trip service, called directly to set up lists and check what the app stored.
	 */
	private static final String TRIPS = "http://stage.tripservice.example/trips/";
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/**
	 * Sets the application's login state directly, without the login screen.
	 */
	private void signIn(String fbId) {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId(fbId);
	}

	/** A list of the user's with places of the data set (id, name), published or not; its id. */
	private static String makeList(String fbId, String name, boolean published, String... places) throws Exception {
		// places come in pairs of id then name, so an odd count throws at places[i + 1]. Every
		// place gets the same category, coordinates and address. Returns the new list's
		// mcw_unique_trip_id.
		String id = new JSONObject(get(TRIPS + "addtripsJSON.php?fb_id=" + fbId + "&trip_name=" + enc(name)
				+ "&trip_description=" + enc("Best of " + name))).getString("mcw_unique_trip_id");
		for (int i = 0; i < places.length; i += 2)
			get(TRIPS + "addvenuesJSON.php?fb_id=" + fbId + "&mcw_unique_trip_id=" + id + "&venue_id=" + places[i]
					+ "&venue_source=mcw_db&venue_category=coffee_shops&venue_name=" + enc(places[i + 1])
					+ "&lat=40.7332&lon=-74.0003&address=" + enc("141 Waverly Pl"));
		if (published)
			get(TRIPS + "publishTrip.php?pub_flag=Y&fb_id=" + fbId + "&mcw_unique_trip_id=" + id);
		return id;
	}

	/**
	 * The first trip of the detail response's content.
	 */
	private static JSONObject detail(String fbId, String id) throws Exception {
		return new JSONObject(get(TRIPS + "gettripsDetailsJSON.php?fb_id=" + fbId + "&mcw_unique_trip_id=" + id))
				.getJSONObject("content").getJSONArray("trip").getJSONObject(0);
	}

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/** The position of the row of the first list whose texts include the text, or -1. */
	private int rowOf(String text) {
		ListView list = ((ListActivity) device.top()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (texts(list.getAdapter().getView(i, null, list)).contains(text))
				return i;
		return -1;
	}

	/**
	 * Depth first. A view that is neither a TextView nor a group adds nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "|";
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	/** Taps the category (CreateNewList) or place (List_details) of the table. */
	private Activity tapTableRow(int position) {
		((TableLayout) device.find("TableLayout01")).getChildAt(position).performClick();
		device.settle();
		return device.top();
	}

	@Test
	public void aListMadeInACategoryIsAmongMineEmptyAndCanBeRemoved() {
		device.launch(new Intent(app, MyStuff.class));
		device.tap("six_three");
		assertTrue(device.tap("facebook_login") instanceof AddList);
		assertTrue(device.tap("addtrip") instanceof CreateNewList);
		device.type("listname", "Museums");
		device.type("discription", "Rainy days");
		// Row 1 of the table is a category. Choosing it makes the list and opens the shared lists.
		assertTrue(tapTableRow(1) instanceof Get_Publislist);

		device.tap("me");
		// Made without a sign-in, the list is shown as Local User's.
		assertTrue(device.row(rowOf("Museums|Local User|")) instanceof List_details);
		assertEquals("Rainy days", text("list_dis"));
		assertEquals("Not Published yet", text("intimation"));
		// A list with no places shows the message and the button to add one.
		assertTrue(device.find("error_msg").isShown());
		assertTrue(device.find("addplace").isShown());

		device.back();
		device.back();
		device.tap("six_three");
		device.tap("edit");
		ListView lists = ((ListActivity) device.top()).getListView();
		// getChildAt counts rows on screen, so the position from rowOf holds only while the list
		// starts at its first row.
		lists.getChildAt(rowOf("Museums")).findViewById(R.id.delete).performClick();
		device.settle();
		assertEquals(-1, rowOf("Museums"));
	}

	@Test
	public void aListsPlacesOpenTheirVenueAndThreeCanBePublished() throws Exception {
		signIn("walker");
		// Three places, as id and name pairs.
		String id = makeList("walker", "Walk", false, "1001", "Joe Coffee", "1002", "Stumptown", "1003", "Abraco");
		device.launch(new Intent(app, AddList.class));
		assertTrue(device.row(rowOf("Walk")) instanceof AddListPlaces);
		assertEquals(3, ((ListActivity) device.top()).getListView().getAdapter().getCount());

		assertTrue(device.row(0) instanceof MainTab);
		assertEquals("Joe Coffee", text("name"));
		assertTrue(device.find("map").isShown());
		device.back();

		device.tap("publish");
		// Checked against the service, not the screen.
		assertEquals("Y", detail("walker", id).getString("publish_flag"));
		device.tap("edit");
		((ListActivity) device.top()).getListView().getChildAt(1).findViewById(R.id.delete).performClick();
		device.settle();
		assertEquals(-1, rowOf("Stumptown"));
		// The service is left with the other two places.
		assertEquals(2, detail("walker", id).getJSONArray("venue").length());
	}

	@Test
	public void aListsPlacesShowInALocaleWithADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		// German formats numbers with a decimal comma. The places must still list, and the default
		// is restored in finally so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			signIn("komma");
			makeList("komma", "Kaffee", false, "1001", "Joe Coffee", "1002", "Stumptown");
			device.launch(new Intent(app, AddList.class));
			assertTrue(device.row(rowOf("Kaffee")) instanceof AddListPlaces);
			assertEquals(2, ((ListActivity) device.top()).getListView().getAdapter().getCount());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aListRemovedBeforeItOpensShowsNothingToShare() throws Exception {
		signIn("remover");
		String id = makeList("remover", "Gone", false, "1001", "Joe Coffee");
		device.launch(new Intent(app, Get_Publislist.class));
		device.tap("me");
		get(TRIPS + "removetrip.php?fb_id=remover&mcw_unique_trip_id=" + id);
		assertTrue(device.row(rowOf("Gone")) instanceof List_details);
		assertEquals("", text("list_name"));
		device.tap("share");
		assertTrue(device.top() instanceof List_details);
	}

	@Test
	public void anotherUsersListIsRecommendedBookmarkedMappedAndShared() {
		// one of the lists that the backend starts with, published by a user of its own
		signIn("reader");
		device.launch(new Intent(app, AddList.class));
		assertTrue(device.tap("list") instanceof Get_Publislist);
		// a list begun and left unmade leaves the All tab's lists as they open
		device.tap("add");
		device.back();
		ListView all = ((ListActivity) device.top()).getListView();
		// At most 5 pages. Lists published by other tests come first, so this list may lie several
		// pages down. The last row is More.
		for (int page = 0; page < 5 && rowOf("Village Coffee Crawl|Maria L|") < 0; page++)
			device.row(all.getCount() - 1); // More: the lists that other tests publish come first
		assertTrue(device.row(rowOf("Village Coffee Crawl|Maria L|")) instanceof List_details);
		assertEquals("Four cups between Waverly Pl and St Marks", text("list_dis"));
		assertEquals("0", text("like"));

		device.tap("recomented");
		assertEquals("1", text("like"));
		// A list can be recommended only once.
		assertFalse(device.find("recomented").isEnabled());
		device.tap("bookmark");
		assertEquals("1", text("book"));

		Activity map = device.tap("map");
		assertTrue(map instanceof ListMap);
		assertEquals(4, ((ItemizedOverlay<?>) ((MapView) device.find("map")).getOverlays().get(0)).size());
		device.back();
		device.tap("share");
		// Sharing is seen through the log tag the share writes to.
		assertTrue(ShadowLog.getLogsForTag("Facebook-Example").toString().contains("Dialog Success"));
		device.back();

		device.tap("book");
		// The bookmarked list's row shows one view, bookmark and recommendation.
		assertTrue(rowOf("Village Coffee Crawl|Maria L|Views |1|  Bookmarks |1|  Recommended |1|") >= 0);
	}

	@Test
	public void myListOfThreeIsPublishedFromItsDetailAndThenShared() throws Exception {
		signIn("owner");
		String id = makeList("owner", "Brunch", false, "1001", "Joe Coffee", "1002", "Stumptown", "1003", "Abraco");
		device.launch(new Intent(app, Get_Publislist.class));
		device.tap("me");
		device.row(rowOf("Brunch"));
		// An unpublished list of three opens with this dialog. Its neutral button publishes.
		AlertDialog publishNow = (AlertDialog) ShadowDialog.getLatestDialog();
		publishNow.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		device.settle();

		assertEquals("Y", detail("owner", id).getString("publish_flag"));
		assertEquals("Published", text("intimation"));
		assertTrue(device.find("share").isEnabled());
		assertTrue(device.tap("map") instanceof ListMap);
	}

	@Test
	public void aMoreRowShowsTenMorePublishedLists() throws Exception {
		// 11 published lists, one more than a page.
		for (int i = 0; i < 11; i++)
			makeList("many", "Many " + i, true);
		signIn("many");
		device.launch(new Intent(app, Get_Publislist.class));
		ListView list = ((ListActivity) device.top()).getListView();
		// Less one for the More row: 10 lists on the first page.
		assertEquals(10, list.getCount() - 1);
		device.row(10);
		// Tapping More at row 10 adds lists after the first ten.
		assertTrue(list.getCount() - 1 > 10);
	}

	@Test
	public void aNewListNamedForAVenueGetsTheVenue() throws Exception {
		signIn("namer");
		// as CitySearchDetail opens it for a venue when the user has no list yet
		device.launch(new Intent(app, AddNewList.class).putExtra("getBackToList", true).putExtra("name", "Blue Note")
				.putExtra("address", "131 W 3rd St").putExtra("latitude", "40.7309").putExtra("longitude", "-74.0006")
				.putExtra("s_pkid", "cs1").putExtra("table", "city_search").putExtra("serviceCallFlag", "2")
				.putExtra("city", "New York").putExtra("state", "NY").putExtra("zip", "10012").putExtra("phone", "212-475-8592"));
		device.type("keyword", "Jazz");
		device.tap("addnewtrip_bt");

		assertEquals("Successfully added to the trip", ShadowToast.getTextOfLatestToast());
		// No screen is left on top once the venue is added.
		assertEquals(null, device.top());
		JSONObject list = new JSONObject(get(TRIPS + "gettripsJSON.php?fb_id=namer")).getJSONObject("content")
				.getJSONArray("trip").getJSONObject(0);
		assertEquals("Jazz", list.getString("trip_name"));
		JSONObject venue = detail("namer", list.getString("mcw_unique_trip_id")).getJSONArray("venue").getJSONObject(0);
		assertEquals("Blue Note", venue.getString("venue_name"));
		// A venue from the city_search table is stored as citysearch_db, while makeList's places
		// are mcw_db.
		assertEquals("citysearch_db", venue.getString("venue_source"));
	}

	@Test
	public void aNewListMadeWhileAddingAVenueGetsTheVenue() throws Exception {
		signIn("adder");
		// as MainTab's add to a list opens My Lists
		device.launch(new Intent(app, AddList.class).putExtra("getBackToList", true).putExtra("name", "Joe Coffee")
				.putExtra("address", "141 Waverly Pl").putExtra("latitude", "40.7332").putExtra("longitude", "-74.0003")
				.putExtra("s_pkid", "1001").putExtra("table", "coffee_shops").putExtra("serviceCallFlag", "1"));
		device.tap("addtrip");
		device.type("listname", "Cafes");
		// Row 3 of the table is the coffee category, stored as trip_category "coffee".
		tapTableRow(3);

		assertEquals("Successfully venue added to the List", ShadowToast.getTextOfLatestToast());
		JSONObject list = new JSONObject(get(TRIPS + "gettripsJSON.php?fb_id=adder")).getJSONObject("content")
				.getJSONArray("trip").getJSONObject(0);
		assertEquals("coffee", list.getString("trip_category"));
		JSONObject venue = detail("adder", list.getString("mcw_unique_trip_id")).getJSONArray("venue").getJSONObject(0);
		assertEquals("Joe Coffee", venue.getString("venue_name"));
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String get(String url) throws Exception {
		// Reads the whole body as UTF-8. The stream is closed even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
