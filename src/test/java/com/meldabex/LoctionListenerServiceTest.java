package com.meldabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen starts the one-shot location service, which keeps the first fix as the user's location. */
@RunWith(RobolectricTestRunner.class)
public class LoctionListenerServiceTest {
	@Test
	public void theFirstFixAfterTheAppStartsIsTheLocation() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled before launch so the service the home screen starts has
		// a provider to listen on; the fix below comes from that provider.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens")).launch();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(40.7411);
		fix.setLongitude(-73.9897);
		shadowOf(locations).simulateLocation(fix);
		// Location callbacks are posted to the main looper, so it is idled before the preferences
		// are read.
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences prefs = app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		// The fix is stored as text under "lat" and "long", e.g. latitude 40.7411 reads back as
		// "40.7411".
		assertEquals("40.7411", prefs.getString("lat", null));
		assertEquals("-73.9897", prefs.getString("long", null));
	}
}
