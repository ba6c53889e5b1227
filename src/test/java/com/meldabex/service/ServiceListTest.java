package com.meldabex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldabex.Category;
import com.meldabex.DataSet;
import com.meldabex.Reporter;
import com.meldabex.host.Device;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Services: the categories of the landing page and its Automobile and Contractors menus list their providers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {
	/**
	 * The output is discarded and screenshots go to target/screens. Building a Device also starts
	 * the backend and grants the manifest's permissions, so each test class builds one before
	 * launching.
	 */
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	// tile, and the category the services feed files its providers under
	private static final String[][] LANDING = { { "sixteen_one", "Accounting and Bookkeeping" },
			{ "sixteen_three", "Repair Services" }, { "sixteen_four", "Child Care Centers" },
			{ "sixteen_five", "Cleaning and Services" }, { "sixteen_seven", "Dry Cleaners" },
			{ "sixteen_eight", "Shoes Shine and Repairs" }, { "sixteen_nine", "Interior Designers and Decorators" },
			{ "sixteen_ten", "Laundromats" }, { "sixteen_eleven", "Locksmith" },
			{ "sixteen_twelve", "Real Estate - Brokers & Agents" }, { "sixteen_thirteen", "Chiropractors" },
			{ "sixteen_fourteen", "Moving Services" }, { "sixteen_fifteen", "Home Improvement and Remodelling" },
			{ "sixteen_sixteen", "Tax Preparation" } };
	private static final String[][] AUTOMOBILE = { { "six_one", "Automobile Repair and Services" },
			{ "six_two", "Automobile Dealers" }, { "six_three", "Automobile Rentals" }, { "six_four", "Car Washing" } };
	/**
	 * The Automobile and Contractors menus use the same six_ ids because each menu is its own
	 * screen and finds ids only in itself.
	 */
	private static final String[][] CONTRACTORS = { { "six_one", "Contractors - Plumbing" },
			{ "six_two", "Contractors - Painting" }, { "six_three", "Contractors - Carpentry" },
			{ "six_four", "Contractors - Electric" } };

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/**
	 * Taps each tile in turn and compares the names shown with the category's names. Back returns
	 * to the menu, so the next tile is on screen again.
	 */
	private void listsTheirProviders(String[][] tiles) throws Exception {
		for (String[] tile : tiles) {
			ListActivity list = (ListActivity) device.tap(tile[0]);
			// The category name is the failure message, so a failing run names the tile's
			// category.
			assertEquals(tile[1], DataSet.names(tile[1]), DataSet.shown(list));
			device.back();
		}
	}

	@Test
	public void eachServiceListsTheProvidersOfItsCategory() throws Exception {
		device.launch();
		device.tap("index_15");
		listsTheirProviders(LANDING);
		// sixteen_two and sixteen_six are not in LANDING because they open the Automobile and
		// Contractors menus rather than a list.
		device.tap("sixteen_two");
		listsTheirProviders(AUTOMOBILE);
		// Leaves the Automobile menu so the landing page's sixteen_six can be found.
		device.back();
		device.tap("sixteen_six");
		listsTheirProviders(CONTRACTORS);
	}

	@Test
	public void aProviderOpensWithItsCityStateAndZip() throws Exception {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), ServiceLandingPage.class));
		device.tap("sixteen_one");
		assertTrue(device.row(0) instanceof MainTab);

		// The provider is looked up by the name its detail screen shows, so the zip comes from the
		// same record.
		JsonObject place = DataSet.named("Accounting and Bookkeeping", text("name"));
		assertEquals("New York, NY, " + place.get("zip").getAsString(), text("city"));
	}

	@Test
	public void aServiceWithNoProvidersClosesSayingSo() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), ServiceList.class).putExtra("server", Category.SER_ACC)
				.putExtra("search", "Nothing%20Here").putExtra("listtitle", "Nothing"));
		assertEquals("No feed available.", ShadowToast.getTextOfLatestToast());
		// The list was launched on its own, so once it closes no activity is left.
		assertEquals(null, device.top());
	}

	@Test
	public void theFeaturedListingFetchedOnReturnShowsInItsBarAndOpens() {
		Reporter.setservicePresentIndex(4); // the next term, "office", has featured listings
		device.launch(new Intent(RuntimeEnvironment.getApplication(), ServiceLandingPage.class));
		device.tap("sixteen_one");
		// Opening a provider and coming back is what the featured bar is checked after.
		device.row(0);
		device.back();

		assertTrue(device.find("bottomlist").isShown());
		String featured = text("namebottom");
		assertFalse(featured.isEmpty());
		assertTrue(device.tap("bottomlist") instanceof CitySearchDetail);
		assertEquals(featured, text("name"));
	}
}
