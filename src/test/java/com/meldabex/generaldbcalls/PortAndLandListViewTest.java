package com.meldabex.generaldbcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldabex.DataSet;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.dbcallsfromnativelibs.CommonDBCalls;
import com.meldabex.host.Device;
import com.meldabex.newdetail.MainTab;

import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortAndLandListViewTest {

	@Test
	public void coffeeTileListsTheCoffeeShopsNearestFirstAPageAtATime() throws Exception {
		// Unlike the other tests, this one prints the device's output to standard out.
		Device device = new Device(System.out, new File("target/screens"));
		device.launch();
		List<String[]> first = rows((ListActivity) device.tap("index_12"));
		List<String[]> second = rows((ListActivity) device.tap("loadmore"));

		// A page holds 15 rows.
		assertEquals(15, first.size());
		List<String[]> all = new ArrayList<String[]>(first);
		all.addAll(second);
		Set<String> names = new HashSet<String>();
		// Distances must never drop across both pages taken together, so the second page carries
		// on from where the first ended.
		for (int i = 0; i < all.size(); i++) {
			names.add(all.get(i)[0]);
			if (i > 0)
				assertTrue(all.get(i)[0] + " after " + all.get(i - 1)[0], miles(all.get(i)) >= miles(all.get(i - 1)));
		}
		// The set equal to the coffee shops and the row count equal to the set size mean every
		// shop shows exactly once over the two pages.
		assertEquals(coffeeShops(), names);
		assertEquals(all.size(), names.size());
	}

	// home page, tile, and the category its list shows
	private static final String[][] TILES = { { "0", "index_13", "street_vendor" }, { "0", "index_14", "restrooms" },
			{ "1", "index_17", "wifi_locations" }, { "1", "index_25", "nyc_parking_parkopedia" },
			{ "1", "index_28", "pharmacy" }, { "1", "index_30", "art_gallery" }, { "2", "index_39", "free_nyc" },
			{ "2", "index_40", "gas_stations" }, { "2", "index_41", "religious" }, { "2", "index_44", "grocery" } };

	/**
	 * Does not launch. The caller launches once and goes back to home after each tile.
	 */
	private ListActivity open(Device device, String page, String tile) {
		((ViewPager) device.find("tutorialPageView")).setCurrentItem(Integer.parseInt(page));
		device.settle();
		return (ListActivity) device.tap(tile);
	}

	@Test
	public void eachCategoryTileListsThePlacesOfItsCategory() throws Exception {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch();
		for (String[] tile : TILES) {
			assertEquals(tile[2], DataSet.names(tile[2]), DataSet.shown(open(device, tile[0], tile[1])));
			// Back to home, where the next tile's ViewPager is found.
			device.back();
		}
	}

	@Test
	public void aParkingRowOpensAtItsOwnGarage() throws Exception {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch();
		open(device, "1", "index_25");
		Activity detail = device.row(0);

		assertTrue(detail instanceof MainTab);
		// The garage is looked up by the detail's Name extra, so its coordinates must be that
		// garage's own, not another row's.
		JsonObject garage = DataSet.named("nyc_parking_parkopedia", detail.getIntent().getStringExtra("Name"));
		assertEquals(garage.get("lat").getAsString(), detail.getIntent().getStringExtra("Latitude"));
		assertEquals(garage.get("lon").getAsString(), detail.getIntent().getStringExtra("Longitude"));
	}

	@Test
	public void previousGoesBackToTheFirstPageWhereItIsHidden() throws Exception {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch();
		ListActivity coffee = (ListActivity) device.tap("index_12");
		List<String[]> first = rows(coffee);
		assertFalse(device.find("previousloadmore").isShown());

		device.tap("loadmore");
		device.tap("previousloadmore");
		// Same names in the same order as before loadmore.
		assertEquals(names(first), names(rows(coffee)));
		assertFalse(device.find("previousloadmore").isShown());
	}

	@Test
	public void theShortcutTappedAgainIsRemoved() throws Exception {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch();
		device.tap("index_14");
		device.tap("bookmark");
		// The first tap adds the shortcut and the second removes it.
		device.tap("bookmark");
		assertEquals("Removed from your Shortcuts", ShadowToast.getTextOfLatestToast());

		CommonDBCalls db = new CommonDBCalls(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		// After the removal, the shortcut check for Restrooms gives -1.
		assertEquals(-1, db.getCheckShortCuts(Utils.RESTROOM, "Restrooms"));
		db.close();
	}

	private static List<String> names(List<String[]> rows) {
		List<String> names = new ArrayList<String>();
		for (String[] row : rows)
			names.add(row[0]);
		return names;
	}

	/** Each row's name and distance as the screen shows them. */
	private static List<String[]> rows(ListActivity screen) {
		ListView list = screen.getListView();
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(new String[] { text(row, R.id.name), text(row, R.id.dis) });
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static double miles(String[] row) {
		// "Nearby" counts as 0 miles. Otherwise the suffix is dropped: "0.3 mi" gives 0.3.
		return row[1].equals("Nearby") ? 0 : Double.parseDouble(row[1].replace(" mi", ""));
	}

	/** The coffee shops of the stand-in backend's data set. */
	private static Set<String> coffeeShops() throws Exception {
		Set<String> names = new HashSet<String>();
		try (FileReader in = new FileReader("stubs/backend/places.json")) {
			for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("places")) {
				JsonObject place = e.getAsJsonObject();
				if (place.get("category").getAsString().equals("coffee_shops"))
					names.add(place.get("name").getAsString());
			}
		}
		return names;
	}
}
