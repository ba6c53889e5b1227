package com.meldabex.nightlife;

import static org.junit.Assert.assertEquals;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nightlife, from the home screen: its sections, its search and its pickers list the places around the user. */
@RunWith(RobolectricTestRunner.class)
public class NightLifeTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openNightlife() {
		device.launch();
		assertEquals(NightLife.class, device.tap("index_4").getClass());
	}

	@Test
	public void eachSectionAndTheSearchListTheirPlaces() {
		// Each entry is a section button id and the exact names it must list, in order.
		Object[][] sections = { { "barsAndPubs", Arrays.asList("Pete's Tavern", "McSorley's Old Ale House", "The Dead Rabbit") },
				{ "dancing", Arrays.asList("Marquee New York", "Le Bain") },
				{ "music", Arrays.asList("Village Vanguard", "Blue Note Jazz Club", "Bowery Ballroom") },
				{ "comedy", Arrays.asList("Carolines on Broadway", "Gotham Comedy Club", "Comedy Cellar") },
				{ "others", Arrays.asList("The Campbell", "SPiN New York") } };
		for (Object[] section : sections) {
			device.tap((String) section[0]);
			assertEquals(section[1], device.column("Name"));
			device.back();
		}
		device.tap("nearBy");
		// 3 + 2 + 3 + 3 + 2 = 13, so nearby lists every place of the five sections.
		assertEquals(13, device.column("Name").size());
		device.back();
		device.type("keyword", "jazz");
		device.tap("search");
		// The keyword matches both jazz venues and nothing else.
		assertEquals(Arrays.asList("Village Vanguard", "Blue Note Jazz Club"), device.column("Name"));
	}

	@Test
	public void eachPickerNarrowsThePlaces() {
		// neighbourhood Midtown West, special feature smoking friendly, price range $
		Object[][] pickers = { { 0, 0, Arrays.asList("Carolines on Broadway") }, { 1, 4, Arrays.asList("Le Bain") },
				{ 2, 0, Arrays.asList("McSorley's Old Ale House") } };
		for (Object[] picker : pickers) {
			device.row((Integer) picker[0]);
			device.row((Integer) picker[1]);
			assertEquals(picker[2], device.column("Name"));
			device.back();
			device.back();
		}
	}
}
