package com.meldabex.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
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

/** Transit: the stations near the user, a station's lines, a line's stops. */
@RunWith(RobolectricTestRunner.class)
public class SubwayTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Rows are maps. toString allows values that are not Strings. A missing key throws
	 * NullPointerException.
	 */
	private static String row(ListAdapter adapter, int position, String key) {
		return ((Map<?, ?>) adapter.getItem(position)).get(key).toString();
	}

	@Test
	public void nearestStationOpensItsLinesAndALineOpensItsStops() {
		SubwayMain stations = (SubwayMain) device.launch(new Intent(app, SubwayMain.class));
		ListAdapter list = stations.getListView().getAdapter();
		// nearest first from the default place, Times Square (40.7587,-73.9816)
		assertEquals("50 St ", row(list, 0, "sub"));
		// Every "m" is removed from each distance before the number is compared. Equal distances
		// pass, since only a non-decreasing order is required.
		for (int i = 1; i < list.getCount(); i++)
			assertTrue(Double.parseDouble(row(list, i - 1, "dist").replace("m", "")) <= Double.parseDouble(row(list, i, "dist").replace("m", "")));

		SubwayDetails station = (SubwayDetails) device.row(0);
		assertEquals("50 St", ((TextView) device.find("title")).getText().toString());
		assertEquals("0.24 mi", ((TextView) device.find("dist")).getText().toString());
		// The station has two directions, and row 0 is Uptown.
		assertEquals(2, station.getListView().getCount());
		assertEquals("Uptown", row(station.getListView().getAdapter(), 0, "bound"));

		SubwayStationsStops stops = (SubwayStationsStops) device.row(0);
		assertEquals("1", stops.getIntent().getStringExtra("route_id_txt"));
		ListView line = stops.getListView();
		// selected_position is where the line's stop list marks the station it was opened from.
		// The line's first stop, at position 0, is Chambers St.
		assertEquals("50 St", row(line.getAdapter(), stops.selected_position, "stop_name"));
		assertEquals("Chambers St", row(line.getAdapter(), 0, "stop_name"));
	}

	@Test
	public void stationsAreNearestToAnAddressChosenAsTheLocation() {
		// as settings.GetByAddress keeps a chosen address
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7102")
				.putString("long", "-74.0077").putBoolean("activate", true).commit();
		SubwayMain stations = (SubwayMain) device.launch(new Intent(app, SubwayMain.class));
		assertEquals("Fulton St ", row(stations.getListView().getAdapter(), 0, "sub"));
	}
}
