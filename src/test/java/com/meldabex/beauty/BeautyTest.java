package com.meldabex.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.host.Device;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beauty & Spa: each tile lists its places around the user, a page at a time, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openBeauty() {
		// a location in the city, as the location screens store it
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7587")
				.putString("long", "-73.9816").commit();
		// as the home screen's Beauty & Spa tile opens it
		device.launch(new Intent(app, BeautyFromCity.class));
	}

	@Test
	public void eachTileListsItsPlacesNearestFirst() {
		// tile, heading, places within five miles, the nearest
		Object[][] tiles = { { "six_one", "Spa", 8, "Julien Farel Restore Salon" },
				{ "six_two", "Massage", 6, "The Spa at Mandarin Oriental" }, { "six_three", "Hair Salons", 13, "Frederic Fekkai Fifth Avenue" },
				{ "six_four", "Nail Salons", 6, "Warren Tricomi" }, { "six_five", "Beauty Salons", 15, "Frederic Fekkai Fifth Avenue" } };
		// Each tile opens a list, and back returns to the grid, so every tile is tapped from the
		// same screen.
		for (Object[] tile : tiles) {
			device.tap((String) tile[0]);
			assertEquals(tile[1], ((TextView) device.find("listheader")).getText().toString());
			// Counts are of the first page only. Beauty Salons shows 15 here, and its next place
			// comes on the following page (see beautySalonsPageForwardAndBack).
			assertEquals(tile[2], device.column("name").size());
			assertEquals(tile[3], device.column("name").get(0));
			device.back();
		}
		device.tap("six_one");
		// The class is compared with equals, so the row must open CitySearchDetail itself.
		assertEquals(CitySearchDetail.class, device.row(0).getClass());
		assertEquals("Julien Farel Restore Salon", ((TextView) device.find("name")).getText().toString());
		// the street comes from the row of the list that the screen hands on
		assertEquals("605 Madison Ave", ((TextView) device.find("address")).getText().toString());
	}

	@Test
	public void aSpaRowsDetailLoadsItsPlaceByListingId() {
		device.tap("six_one");
		device.row(0);
		// The city is not in the list row, so it shows only once the place is loaded by its
		// listing id.
		assertEquals("New York, NY, 10022", ((TextView) device.find("city")).getText().toString());
		device.tap("direction");
		device.tap("Walking");
		// The walking directions URL carries the place's coordinates as destination, latitude
		// before longitude.
		assertTrue(device.tap("Ok").getIntent().getStringExtra("url").contains("&destination=40.763,-73.9715&"));
		device.back();
		// Reviews open in a web view whose URL carries the row's listing id.
		assertEquals("http://api.citygridmedia.com/places/reviews?listing_id=18218",
				device.tap("citysearch_bt").getIntent().getStringExtra("url"));
	}

	@Test
	public void beautySalonsPageForwardAndBack() {
		device.tap("six_five");
		// On the first page only loadmore shows. On the last page only previousloadmore shows.
		assertTrue(device.find("loadmore").isShown());
		assertFalse(device.find("previousloadmore").isShown());
		device.tap("loadmore");
		assertEquals(1, device.column("name").size());
		assertEquals("Arrojo", device.column("name").get(0));
		assertFalse(device.find("loadmore").isShown());
		device.tap("previousloadmore");
		// Going back restores the whole first page, nearest first again.
		assertEquals(15, device.column("name").size());
		assertEquals("Frederic Fekkai Fifth Avenue", device.column("name").get(0));
		assertFalse(device.find("previousloadmore").isShown());
	}
}
