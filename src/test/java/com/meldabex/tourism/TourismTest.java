package com.meldabex.tourism;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;
import com.meldabex.thingstodo.ThingsToDo;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tourism: its tiles, the tours and a tour's page. */
@RunWith(RobolectricTestRunner.class)
public class TourismTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Test
	public void eachTileOpensItsScreen() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), TourismMain.class));
		// Each tile holds its id, the screen it must open, and the extra expected on that screen,
		// or null to skip the extra. The lat and lon in the URLs are the default place, Times
		// Square.
		Object[][] tiles = { { "six_one", TimeSquare.class, null }, { "six_two", TourLandingPageWithMore.class, null },
				{ "six_three", PortAndLandListView.class, "nyc_attractions" }, { "six_four", ThingsToDo.class, null },
				{ "six_five", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/Historic_Tours/index.php" },
				{ "six_six", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/Itenary/index.html" },
				{ "six_seven", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/Hotels/index.php?lat=40.7587&lon=-73.9816" },
				{ "six_eight", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/Broadway/index.php?cat=Broadway&lat=40.7587&lon=-73.9816" },
				{ "six_nine", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/Broadway/index.php?cat=Off%20Broadway&lat=40.7587&lon=-73.9816" },
				{ "six_ten", WebViewForAUrl.class, "http://mainsite.example/HTML5/Android/HelloNYC/index.html" } };
		for (Object[] tile : tiles) {
			Activity screen = device.tap((String) tile[0]);
			// The tile id is the failure message.
			assertEquals((String) tile[0], tile[1], screen.getClass());
			if (tile[2] != null)
				assertEquals((String) tile[2], screen.getIntent().getExtras().getString(screen instanceof WebViewForAUrl ? "url" : "server"));
			// Back returns to the tiles for the next one.
			device.back();
		}
	}

	@Test
	public void aTourOpensItsPageAndItsOperatorsSite() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), TourismMain.class));
		device.tap("six_two");
		TourDetail tour = (TourDetail) device.row(1);
		assertEquals("Statue of Liberty and Ellis Island Ferry", ((TextView) device.find("headtitle")).getText().toString());
		assertEquals(false, device.find("ratingimg").isShown());
		WebViewForAUrl site = (WebViewForAUrl) device.tap("check");
		// The operator's site is the ProductURL that the tour screen was started with.
		assertEquals(tour.getIntent().getStringExtra("ProductURL"), site.getIntent().getExtras().getString("url"));
	}
}
