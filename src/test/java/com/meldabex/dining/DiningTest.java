package com.meldabex.dining;

import static org.junit.Assert.assertEquals;

import com.meldabex.ConstantListView;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dining, from the home screen: its sections list the restaurants around the user, its pickers narrow them. */
@RunWith(RobolectricTestRunner.class)
public class DiningTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openDining() {
		device.launch();
		// On the home screen, index_3 is the Dining tile.
		assertEquals(DiningLandAndPort.class, device.tap("index_3").getClass());
	}

	@Test
	public void nearbyOpenTableAndSearchListTheirRestaurants() {
		assertEquals(PortAndLandListView.class, device.tap("around").getClass());
		// Around lists 12 restaurants, nearest first.
		assertEquals(12, device.column("Name").size());
		assertEquals("Carmine's Times Square", device.column("Name").get(0));
		device.back();
		device.tap("opentable");
		// The opentable tile's list must hold exactly these, in this order.
		assertEquals(Arrays.asList("Carmine's Times Square", "Sushi Yasuda", "Gramercy Tavern", "Balthazar", "Dirt Candy",
				"Tamarind Tribeca"), device.column("Name"));
		device.back();
		device.type("keyword", "pizza");
		device.tap("search");
		assertEquals(Arrays.asList("Joe's Pizza"), device.column("Name"));
	}

	@Test
	public void eachPickerNarrowsTheRestaurants() {
		// the picker's row on Dining, the choice's row, what the list then holds
		Object[][] pickers = { { 0, 16, Arrays.asList("Joe's Pizza") }, { 1, 0, Arrays.asList("Veselka", "Balthazar") },
				{ 2, 1, Arrays.asList("Shake Shack Madison Square Park", "Veselka", "Balthazar") },
				{ 3, 0, Arrays.asList("Veselka") } };
		// Each picker opens a ConstantListView, and a choice opens the narrowed list. Two backs
		// then return to Dining for the next picker.
		for (Object[] picker : pickers) {
			assertEquals(ConstantListView.class, device.row((Integer) picker[0]).getClass());
			// The choice is a position in the picker's list, e.g. 16 for the first picker.
			device.row((Integer) picker[1]);
			assertEquals(picker[2], device.column("Name"));
			device.back();
			device.back();
		}
	}
}
