package com.meldabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldabex.DatabaseHelper;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recent locations, from the location settings. */
@RunWith(RobolectricTestRunner.class)
public class RecentLocationTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Test
	public void aLocationSetBeforeBecomesTheCurrentOneAgain() throws Exception {
		// as the address search keeps each location it sets
		DatabaseHelper db = new DatabaseHelper(app);
		// The database is created and opened before adding, as the app's screens do, and closed so
		// the screen opens it on its own.
		db.createDataBase();
		db.openDataBase();
		db.addLocation("Brooklyn Heights", "NY", "40.6959", "-73.9956");
		db.close();

		device.launch(new Intent(app, NewLocationSetting.class));
		// Row 4 opens the recent locations. The count is exactly 1 because only one location was
		// added.
		Activity recents = device.row(4);
		assertTrue(recents instanceof RecentLocation);
		assertEquals(1, ((ListActivity) recents).getListView().getAdapter().getCount());
		// Tapping the one recent location makes it the current one. The preferences below show
		// this.
		device.row(0);

		SharedPreferences prefs = app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		assertEquals("40.6959", prefs.getString("lat", null));
		assertEquals("-73.9956", prefs.getString("long", null));
		assertEquals("Brooklyn Heights", prefs.getString("city", null));
		// The recent list closes once a location is chosen.
		assertTrue(recents.isFinishing());
	}
}
