package com.meldabex.spotcrime;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spot Crime: the crimes reported around the user, and one crime's place. */
@RunWith(RobolectricTestRunner.class)
public class CrimeListTest {
	@Test
	public void crimesAroundTheUserShowTheirTypeDateDistanceAndPlace() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		// Launched directly, with no fix given, so the default place is used.
		CrimeList crimes = (CrimeList) device.launch(new Intent(RuntimeEnvironment.getApplication(), CrimeList.class));
		// those within 0.02 degrees of Times Square, the default place
		assertEquals(7, crimes.getListView().getCount());
		// Rows are maps with the type, date, dist and icon keys. Position 1 is the robbery.
		Map<?, ?> robbery = (Map<?, ?>) crimes.getListView().getAdapter().getItem(1);
		assertEquals("Robbery", robbery.get("type"));
		assertEquals("06/11/13 01:05 AM", robbery.get("date"));
		assertEquals("0.16 mi", robbery.get("dist"));
		// The icon is kept as the drawable's id in string form.
		assertEquals(String.valueOf(com.meldabex.R.drawable.robbery), robbery.get("icon"));

		// Tapping the row opens the crime's place, and "des" shows its cross streets.
		device.row(1);
		assertEquals("7th Ave & W 47th St", ((TextView) device.find("des")).getText().toString());
	}
}
