package com.meldabex.thingstodo;

import static org.junit.Assert.assertEquals;

import android.app.ListActivity;

import com.meldabex.DataSet;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Things To Do: each of the twelve tiles lists the places of its category. */
@RunWith(RobolectricTestRunner.class)
public class ThingsToDoTest {
	// tile, and the category its list asks for
	private static final String[][] TILES = { { "sixteen_one", "parks_list" }, { "sixteen_two", "bowling" },
			{ "sixteen_three", "hiking" }, { "sixteen_four", "cultural_center" }, { "sixteen_five", "library" },
			{ "sixteen_six", "recreation_center" }, { "sixteen_seven", "ice_skating" },
			{ "sixteen_eight", "nature_care_center" }, { "sixteen_nine", "zoos" }, { "sixteen_ten", "yoga_studios" },
			{ "sixteen_eleven", "swimming_pools" }, { "sixteen_twelve", "museums_in_nyc" } };

	@Test
	public void eachTileListsThePlacesOfItsCategory() throws Exception {
		// One Device for all twelve tiles, starting from the launcher.
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch();
		// index_8 opens Things To Do.
		device.tap("index_8");
		for (String[] tile : TILES) {
			ListActivity list = (ListActivity) device.tap(tile[0]);
			// The category is the failure message. Back returns to the tiles so the next one can
			// be tapped.
			assertEquals(tile[1], DataSet.names(tile[1]), DataSet.shown(list));
			device.back();
		}
	}
}
