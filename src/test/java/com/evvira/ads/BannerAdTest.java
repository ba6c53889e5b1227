package com.evvira.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.meldabex.Index;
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

/** The card offer's banner ad: the sign-up while the device is not enrolled, the offer once it is. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Anything the Device prints is discarded.
	 */
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/** Opens Nightlife from the home screen and taps its banner. */
	private void tapNightlifeBanner() {
		device.launch(new Intent(app, Index.class));
		// "index_4" is the Nightlife tile on the home screen.
		device.tap("index_4");
		device.tap("ad");
	}

	/** Accepts the terms and fills in all but the e-mail. */
	private void fillForm(String first, String last) {
		((CheckBox) device.find("checkBox2")).setChecked(true);
		device.type("first_name", first);
		device.type("last_name", last);
		device.type("zip_code", "10036");
	}

	private String enrol(String email) {
		device.type("email", email);
		device.tap("buttonEnroll");
		// The form answers with a toast, and the latest one is its reply to this enrolment.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aBannerSignsUpTheDeviceThenOpensTheOffer() throws Exception {
		tapNightlifeBanner();
		assertTrue(device.top() instanceof EnrollActivity);
		fillForm("Ann", "Lee");
		// An address with a space is refused, and the flipper stays on the form at child 0.
		assertEquals("Your email address is invalid", enrol("ann lee@example"));
		assertEquals(0, ((McwViewFlipper) device.find("flipper")).getDisplayedChild());
		// A valid address moves the flipper on to child 1.
		enrol("ann.lee@example.com");
		assertEquals(1, ((McwViewFlipper) device.find("flipper")).getDisplayedChild());

		// The device is now enrolled, so the same banner opens the offer page instead of the
		// sign-up.
		tapNightlifeBanner();
		assertTrue(device.top() instanceof AdWebviewActivity);
		String offer = device.top().getIntent().getStringExtra("url");
		assertTrue(offer, get(offer).contains("Stage 48"));
		// the engine has had this click and one more, the test's own
		String clicks = new JSONObject(get("http://ads.adengine.example/MCW_AdEngine/v1/frontend/submit_ad_engine_v1.php"
				+ "?action=click&listingids=17110")).getJSONObject("results").getString("Msg");
		// The trailing space keeps counts such as "click 20" from passing.
		assertTrue(clicks, clicks.startsWith("click 2 "));
	}

	@Test
	public void anEmailEnrolledAlreadyIsToldSoOnTheForm() throws Exception {
		get("http://ads.portal.example/AdEngine/v2/backend/MasterCard/mastercard_enrollment.php?email=bo%40example.com&device_id=first-phone");
		// The address is already enrolled from another device id, so this device's attempt must be
		// refused.
		device.launch(new Intent(app, EnrollActivity.class).putExtra("device_id", "second-phone"));
		fillForm("Bo", "Ray");
		assertEquals("Error saving data..", enrol("bo@example.com"));
		assertEquals(0, ((McwViewFlipper) device.find("flipper")).getDisplayedChild());
	}

	private static String get(String url) throws Exception {
		// The stream closes even if reading fails, and the body is decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
