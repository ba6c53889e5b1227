package com.meldabex.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldabex.FoursquareVenuList;
import com.meldabex.Utils;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;
import com.meldabex.newdetailforcity.CitySearchDetail;
import com.meldabex.settings.FoursquareSetting;
import com.meldabex.subway.GetDirections;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What CitySearchDetail offers beside the venue: check-in, what's nearby, directions. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchDetailToolsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openVenue() {
		// a location set in the city, as the location screens store it
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7587")
				.putString("long", "-73.9816").commit();
		// as JsonSearch opens its featured listing
		device.launch(new Intent(app, CitySearchDetail.class).putExtra("id", "cs1").putExtra("name", "Blue Note")
				.putExtra("street", "131 W 3rd St").putExtra("city", "New York").putExtra("state", "NY")
				.putExtra("zip", "10012").putExtra("phone", "212-475-8592").putExtra("latitude", "40.730844")
				.putExtra("longitude", "-74.000643"));
	}

	/**
	 * Counts the rows of the list on top; fails if the top screen is not a ListActivity.
	 */
	private int rows() {
		return ((ListActivity) device.top()).getListView().getAdapter().getCount();
	}

	@Test
	public void checkInSignsInToFoursquareThenChecksInAtAPlaceNearby() {
		Activity checkIn = device.tap("checkin_this_location");
		assertTrue(checkIn instanceof CheckIn);
		// With no Foursquare sign-in, check-in sends the user to the settings screen. Signing in
		// there returns to CheckIn with logout shown.
		assertTrue(device.tap("fourlogin") instanceof FoursquareSetting);
		device.type("username", "ann@example.com");
		device.type("password", "secret");
		assertTrue(device.tap("login") instanceof CheckIn);
		assertEquals(View.VISIBLE, device.find("fourlogout").getVisibility());

		device.type("txtmsg", "Great set tonight");
		// Posting lists the venues to check in at. The toast after the chosen row only has to be
		// non-empty, since its text comes from the service.
		assertTrue(device.tap("postButton") instanceof FoursquareVenuList);
		assertTrue(rows() > 0);
		device.row(0);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().length() > 0);
	}

	@Test
	public void whatIsNearbyListsACategoryAroundTheVenue() {
		assertTrue(device.tap("what_nearby") instanceof WhatIsNearBy);
		// Row 3 is coffee. The list is centred on the venue's latitude, not the stored user
		// location.
		Activity list = device.row(3);

		assertTrue(list instanceof PortAndLandListView);
		Intent intent = list.getIntent();
		assertEquals(Utils.COFFEE, intent.getStringExtra("server"));
		assertTrue(intent.getBooleanExtra("fromNearBy", false));
		assertEquals("40.730844", intent.getStringExtra("latitude"));
		assertTrue(rows() > 0);
	}

	@Test
	public void directionsShowTheRouteOfTheChosenMode() {
		device.tap("direction");
		// Row 1 picks walking. button1 is the dialog's positive button.
		device.row(1);
		Activity route = device.tap("button1");

		assertTrue(route instanceof GetDirections);
		assertEquals("Walking", ((TextView) device.find("listheader")).getText().toString());
		// The distance is given in miles and followed by more text after the comma.
		assertTrue(((TextView) device.find("distance")).getText().toString().contains(" mi, "));
		assertTrue(rows() > 0);
	}
}
