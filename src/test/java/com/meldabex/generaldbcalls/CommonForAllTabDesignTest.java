package com.meldabex.generaldbcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.meldabex.DataSet;
import com.meldabex.host.Device;
import com.meldabex.newdetail.MainTab;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tabbed lists of the home screen: Car Service, Banks and ATMs, Mailing Services. */
@RunWith(RobolectricTestRunner.class)
public class CommonForAllTabDesignTest {
	/**
	 * The device's printed output is thrown away.
	 */
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/**
	 * Pages the home ViewPager and lets it settle before tapping, so the tile on that page can be
	 * reached. Returns the screen the tile opens.
	 */
	private CommonForAllTabDesign open(int page, String tile) {
		device.launch();
		((ViewPager) device.find("tutorialPageView")).setCurrentItem(page);
		device.settle();
		return (CommonForAllTabDesign) device.tap(tile);
	}

	// home page, tile, and the category of each of its tabs
	private static final String[][] TILES = { { "1", "index_24", "taxi_locations", "zipcar" },
			{ "1", "index_26", "nyc_bank", "nyc_atm" }, { "2", "index_42", "nyc_ups_store", "nyc_fedex", "post_office" } };

	@Test
	public void eachTabListsThePlacesOfItsCategoryFromTheFirstPage() throws Exception {
		for (String[] tile : TILES) {
			CommonForAllTabDesign screen = open(Integer.parseInt(tile[0]), tile[1]);
			// Tabs are numbered from 1. A row starts with page and tile, so tab n shows tile[1 +
			// n] and there are length - 2 tabs. The Mailing row has length 5, so tabs 1 to 3.
			for (int tab = 1; tab <= tile.length - 2; tab++) {
				device.tap("tab" + tab);
				assertEquals(tile[1 + tab], DataSet.names(tile[1 + tab]), DataSet.shown(screen));
				// Each tab opens on its first page, so there is no page before it.
				assertFalse(device.find("previousloadmore").isShown());
			}
		}
	}

	@Test
	public void nameSearchListsTheMatchingPlacesOfTheTabAndOpensOne() throws Exception {
		open(1, "index_26");
		device.tap("tab2");
		device.tap("addnewtrip_bt");
		// An empty keyword gives this toast instead of a list. The double space is part of the
		// expected text.
		assertEquals("Please enter a  name", ShadowToast.getTextOfLatestToast());

		device.type("keyword", "chase");
		// The search runs on tab2, so only the ATM, not the bank, matches "chase".
		SearchList results = (SearchList) device.tap("addnewtrip_bt");
		assertEquals(Collections.singleton("Chase ATM"), DataSet.shown(results));
		assertTrue(device.row(0) instanceof MainTab);
		assertEquals("Chase ATM", ((TextView) device.find("name")).getText().toString());
	}
}
