package com.meldabex.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Safety: police stations, emergency response times where the user is, safety tips and helplines. */
@RunWith(RobolectricTestRunner.class)
public class SafetyMainTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	@Test
	public void policeStationsNearestFirst() {
		device.launch(new Intent(app, SafetyMain.class));
		PortAndLandListView list = (PortAndLandListView) device.tap("six_one");
		assertEquals("Police Stations", text("listheader"));
		// The list holds ten stations.
		assertEquals(10, list.getListView().getCount());
		// Times Square, the default place: Midtown North is the nearest precinct
		assertEquals("Midtown North Precinct", ((Map<?, ?>) list.getListView().getAdapter().getItem(0)).get("Name"));
	}

	@Test
	public void emergencyResponseTimesWhereTheUserIs() {
		// This location is near Times Square; the times asserted below are for it.
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7580")
				.putString("long", "-73.9855").commit();
		device.launch(new Intent(app, SafetyMain.class));
		assertEquals(EmergencyDetail.class, device.tap("six_two").getClass());
		// fire from Engine 54 Ladder 4 a fifth of a mile away, an ambulance from Mount Sinai West
		assertEquals("2 Mins 4 Secs", text("txt1"));
		assertEquals("5 Mins 15 Secs", text("txt2"));
		assertEquals("0812 (7 Ave and W 44 St)", text("txt3"));
	}

	@Test
	public void noTimesWithoutTheUsersLocation() {
		// the service answers "0 Mins 0 Secs" for a place it has no figures for
		device.launch(new Intent(app, EmergencyDetail.class));
		assertEquals("Not available", text("txt1"));
		assertEquals("Not available", text("txt2"));
	}

	@Test
	public void safetyTipsPageAndHelplines() {
		device.launch(new Intent(app, SafetyMain.class));
		Activity tips = device.tap("six_four");
		assertEquals(WebViewForAUrl.class, tips.getClass());
		assertEquals("Safety Tips", text("heading"));
		assertEquals("http://appsite.example/HTML5/Android/Safety/index.html", tips.getIntent().getStringExtra("url"));
		device.back();
		assertEquals(HelpLine.class, device.tap("six_five").getClass());
		// The helplines text must include the crime victims line.
		assertTrue(text("helptxt").contains("Crime Victims Line"));
	}
}
