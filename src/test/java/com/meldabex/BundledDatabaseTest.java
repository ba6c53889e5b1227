package com.meldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.meldabex.dbcallsfromnativelibs.CommonDBCalls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The database bundled as res/raw/nycway, copied out and read as the app's screens do. */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The same order as the app: createDataBase first, then openDataBase.
	 */
	private DatabaseHelper openHelper() throws Exception {
		DatabaseHelper db = new DatabaseHelper(context);
		db.createDataBase();
		db.openDataBase();
		return db;
	}

	@Test
	public void subwayLineShowsItsStopsInOrderWithTheLinesOfEachStop() throws Exception {
		// As SubwayStationsStops loads the C line downtown.
		DatabaseHelper db = openHelper();
		ArrayList<HashMap<String, String>> stops = db.getSubwayStationStopNames("3", "1");
		db.close();

		// Thirteen stops, with the first and last pinning the order of the list.
		assertEquals(13, stops.size());
		assertEquals("81 St-Museum of Natural History", stops.get(0).get("stop_name"));
		assertEquals("Fulton St", stops.get(12).get("stop_name"));
		assertEquals("42 St-Port Authority Bus Terminal", stops.get(4).get("stop_name"));
		assertEquals("A,C,E", stops.get(4).get("route_id_txt"));
		// Every comma-separated line of a stop needs an entry in Utils.getStopColorIconsName().
		for (HashMap<String, String> stop : stops)
			for (String line : stop.get("route_id_txt").split(","))
				assertNotNull(line, Utils.getStopColorIconsName().get(line));
	}

	@Test
	public void nearbyStationsCarryTheirLinesAndStopDetails() throws Exception {
		DatabaseHelper db = openHelper();
		ArrayList<HashMap<String, String>> stations = db.getSubwayLocationDetails(null, null,
				context.getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
		ArrayList<HashMap<String, String>> station = db.getGeneralDetailForGG("2", "Subway_Stations", null);
		// A station's "MoreInfo" value is the key for its lines.
		ArrayList<HashMap<String, String>> lines = db.getSubwayStationDetail(station.get(0).get("MoreInfo"));
		db.close();

		// A station name without "(lines)" would empty the whole list.
		assertEquals(12, stations.size());
		// The "head" of a station is "Line :" followed by its lines, taken from the station name.
		assertEquals("Line :A,C,E", stations.get(1).get("head"));
		assertEquals(6, lines.size());
		assertEquals("A", lines.get(0).get("route_short_name"));
	}

	@Test
	public void venueDetailsReadEveryColumnTheCodeAsksFor() throws Exception {
		DatabaseHelper db = openHelper();
		HashMap<String, String[]> extras = Utils.getColName();
		for (String table : db.getTableList().values()) {
			for (String name : extras.keySet()) {
				// The getColName keys may differ in case from the table list, so they are matched
				// ignoring case.
				if (name.equalsIgnoreCase(table)) {
					// the server's name for the table, as the list screens pass it on
					assertEquals(name, 1, db.getDetailToShow("1", name, extras.get(name)).size());
				}
			}
			// Row "2" of every table must have a "Name".
			ArrayList<HashMap<String, String>> rows = db.getDetailToShow("2", table, null);
			assertNotNull(table, rows.get(0).get("Name"));
		}
		db.close();
	}

	@Test
	public void shortcutSavedFromACategoryListIsFoundAgain() throws Exception {
		// As PortAndLandListView: look the shortcut up, save it with the bookmark button, reopen.
		CommonDBCalls list = new CommonDBCalls(context);
		list.createDataBase();
		list.openDataBase();
		// -1 means no shortcut is saved yet.
		assertEquals(-1, list.getCheckShortCuts("coffee_shops", "Coffee Shops"));
		long id = list.createNewBookmark("Coffee Shops", "coffee_shops", null, null, null, false, false, false, "NONE");
		list.close();

		// A fresh helper must find the bookmark, so it has reached the database file.
		CommonDBCalls reopened = new CommonDBCalls(context);
		reopened.createDataBase();
		reopened.openDataBase();
		assertEquals(id, reopened.getCheckShortCuts("coffee_shops", "Coffee Shops"));
		reopened.close();

		// DatabaseHelper finds the same id, so both helpers use one database.
		DatabaseHelper twin = openHelper();
		assertEquals(id, twin.getCheckShortCuts("coffee_shops", "Coffee Shops"));
		twin.close();
	}

	@Test
	public void mountedStorageHoldsTheOneCopyBothHelpersUse() throws Exception {
		// With storage mounted, the database lives at com/meldabex/nycway on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CommonDBCalls list = new CommonDBCalls(context);
		list.createDataBase();
		list.openDataBase();
		long id = list.createNewBookmark("Banks", "nyc_bank", null, null, null, false, false, true, null);
		list.close();

		assertTrue(new File(Environment.getExternalStorageDirectory(), "com/meldabex/nycway").exists());
		DatabaseHelper twin = openHelper();
		assertEquals(id, twin.getCheckShortCuts("nyc_bank", "Banks"));
		twin.close();
	}
}
