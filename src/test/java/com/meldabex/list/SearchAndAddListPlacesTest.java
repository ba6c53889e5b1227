package com.meldabex.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding places to one of my lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndAddListPlacesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The application object is cast to MyConstant, so the sign-in flags set on it here are the
	 * ones the screens under test read.
	 */
	private final MyConstant constant = (MyConstant) app;
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Test
	public void aPlaceOfACategoryIsAddedToTheList() throws Exception {
		constant.setIsFaceBookLogged(true);
		constant.setFaceBookId("places-user");
		// a list made before, as My Lists makes it
		String listId = new JSONObject(get("http://stage.tripservice.example/trips/addtripsJSON.php?device_id=d"
				+ "&app=" + Utils.USAGE_APP_NAME + "&trip_id=1&fb_id=places-user&trip_name=Museums")).getString("mcw_unique_trip_id");
		// The list must already exist on the service, because the tripId extra carries the id the
		// service gave back.
		device.launch(new Intent(app, AddListPlaces.class).putExtra("tripId", listId));
		assertTrue(device.tap("addplace") instanceof SearchAndAddListPlaces);
		assertTrue(constant.outTrips());
		// Opening the search from a list keeps that list as the target, so what is added goes to
		// this list.
		assertEquals(listId, constant.getTripPkid());

		device.tap("bybrowse_off");
		Activity coffee = device.row(2);
		assertTrue(coffee instanceof PortAndLandListView);
		assertEquals(Utils.COFFEE, coffee.getIntent().getStringExtra("server"));
		device.tap("addtrip");
		assertEquals("Successfully added to the List", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads the whole reply as UTF-8 and closes the stream; a network failure fails the test.
	 */
	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
