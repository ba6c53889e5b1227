package com.meldabex.nyckids;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NYC Kids: a category opens its places near the user. */
@RunWith(RobolectricTestRunner.class)
public class KidsLandingPageTest {
	@Test
	public void aCategoryOpensItsPlaces() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch(new Intent(RuntimeEnvironment.getApplication(), KidsLandingPage.class));
		// Row 3 opens Kids Restaurants, which lists three places with Ellen's Stardust Diner
		// first.
		PortAndLandListView places = (PortAndLandListView) device.row(3);
		assertEquals("Kids Restaurants", ((TextView) device.find("listheader")).getText().toString());
		assertEquals(3, places.getListView().getCount());
		assertEquals("Ellen's Stardust Diner", ((Map<?, ?>) places.getListView().getAdapter().getItem(0)).get("Name"));
	}
}
