package com.meldabex.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.host.Device;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favorites on a map, from the favorites list. */
@RunWith(RobolectricTestRunner.class)
public class FavMapTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/** Adds a favorite on the server, as the venue details do. */
	private void addFavorite(String id, String name, String lat, String lon) throws Exception {
		// Uses the same request the venue details send, stored under fb_id fav-map, the id signed
		// in below.
		InputStream in = new URL("http://mainsite.example/Android/trips/favorites/addFavorite.php?device_id=d&fb_id=fav-map"
				+ "&app=" + Utils.USAGE_APP_NAME + "&venue_id=" + id + "&source=mcw_db&category_id=coffee_shops&name=" + name
				+ "&address=x&lat=" + lat + "&lon=" + lon).openStream();
		// Reads the whole body so the request has completed before the map loads.
		in.readAllBytes();
		in.close();
	}

	@Test
	public void mapShowsEachFavorite() throws Exception {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId("fav-map");
		// The fb_id differs from FavoriteTest's, so the two tests' favorites stay apart on the
		// server.
		addFavorite("1001", "Joe", "40.7332", "-74.0003");
		addFavorite("1008", "Culture", "40.7517", "-73.9851");

		device.launch(new Intent(app, Favorite.class));
		Activity map = device.tap("map");

		assertTrue(map instanceof FavMap);
		// The first overlay holds one item per favorite.
		ItemizedOverlay<?> sites = (ItemizedOverlay<?>) ((MapView) device.find("map")).getOverlays().get(0);
		assertEquals(2, sites.size());
	}
}
