package com.meldabex.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.host.Device;
import com.meldabex.newdetail.MainTab;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favorites list: each with its distance, opening its venue, removed in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/** Adds a favorite on the server, as the venue details do. */
	private void addFavorite(String id, String name, String lat, String lon) throws Exception {
		// try-with-resources closes the stream even if reading fails.
		try (InputStream in = new URL("http://mainsite.example/Android/trips/favorites/addFavorite.php?device_id=d"
				+ "&fb_id=favorites-list&app=" + Utils.USAGE_APP_NAME + "&venue_id=" + id + "&source=mcw_db&category_id=coffee_shops&name="
				+ name + "&address=x&lat=" + lat + "&lon=" + lon).openStream()) {
			in.readAllBytes();
		}
	}

	/**
	 * Reads a text through getChildAt, so the row must already be laid out on screen. The id name
	 * is resolved at run time.
	 */
	private String text(int row, String id) {
		ListView list = ((Favorite) device.top()).getListView();
		return ((TextView) list.getChildAt(row).findViewById(
				app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText().toString();
	}

	@Test
	public void aFavoriteOpensItsVenueAndIsRemovedInEditMode() throws Exception {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId("favorites-list");
		addFavorite("1001", "Joe", "40.7332", "-74.0003");
		addFavorite("1008", "Culture", "40.7517", "-73.9851");

		device.launch(new Intent(app, Favorite.class));
		assertEquals("2.02 mi", text(0, "dist")); // from the default location, Times Square
		// A favorite close enough to the location shows "Nearby" instead of a distance.
		assertEquals("Nearby", text(1, "dist"));
		Activity venue = device.row(1);
		assertTrue(venue instanceof MainTab);
		// The venue receives the favorite's id as "id" and its category as "server".
		assertEquals("1008", venue.getIntent().getStringExtra("id"));
		assertEquals("coffee_shops", venue.getIntent().getStringExtra("server"));
		device.back();

		device.tap("edit");
		// Edit mode's delete removes the first row (Joe), which leaves Culture at row 0.
		device.tap("del_fav");
		assertEquals(1, ((Favorite) device.top()).getListView().getCount());
		assertEquals("Culture", text(0, "favname"));
	}
}
