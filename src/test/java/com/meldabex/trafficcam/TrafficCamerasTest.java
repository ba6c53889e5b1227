package com.meldabex.trafficcam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Traffic cameras: nearby and popular cameras, a camera's picture, the favourite cameras. */
@RunWith(RobolectricTestRunner.class)
public class TrafficCamerasTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	private String title(int position) {
		// The rows of "listview" are maps, and the camera's name is under "title".
		return (String) ((Map<?, ?>) ((ListView) device.find("listview")).getAdapter().getItem(position)).get("title");
	}

	@Test
	public void aNearbyCameraSavedAsFavoriteIsInTheFavoritesUntilRemoved() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), NewTrafficParser.class));
		// Ten cameras are listed nearby.
		assertEquals(10, ((ListView) device.find("listview")).getCount());
		assertEquals("Broadway @ 42 St", title(0));
		// The popular tab refills the same "listview" in place.
		device.tap("popular");
		assertEquals("FDR Dr @ 42 St", title(1));

		TrafficWebView camera = (TrafficWebView) device.row(1);
		// description holds the address of the camera's picture page.
		assertEquals("http://www.datafeed.example/nyc/Camera/camera.php?cam=3", camera.description);
		// The first tap on fav keeps the camera. The second, below, removes it.
		device.tap("fav");
		device.back();
		device.tap("favs");
		assertEquals(1, ((ListView) device.find("listview")).getCount());
		assertEquals("FDR Dr @ 42 St", title(0));

		device.row(0);
		device.tap("fav");
		device.back();
		// Back returns to the favorites, now empty, and the screen says so.
		assertEquals(0, ((ListView) device.find("listview")).getCount());
		assertEquals("You have no favorites yet.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFavoriteOfTheFavoritesListShowsNoFavoriteButton() {
		// as favorites.Favorite opens a camera kept among the user's favourites
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrafficWebView.class);
		i.putExtra("title", "FDR Dr @ 42 St");
		i.putExtra("description", "http://www.datafeed.example/nyc/Camera/camera.php?cam=3");
		// fromFAV marks a camera opened from the favorites, and such a camera hides fav.
		i.putExtra("fromFAV", true);
		device.launch(i);
		assertEquals(false, device.find("fav").isShown());
	}
}
