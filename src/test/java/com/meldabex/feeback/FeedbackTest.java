package com.meldabex.feeback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;
import com.meldabex.mystuff.MyStuff;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback, from My Stuff: about us and follow us in the app, sharing and e-mail outside it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/**
	 * Returns the URL the tile's web view was given. It goes back so the next tile is tapped from
	 * Feedback.
	 */
	private String pageOf(String tile) {
		Activity page = device.tap(tile);
		assertEquals(WebViewForAUrl.class, page.getClass());
		device.back();
		return page.getIntent().getStringExtra("url");
	}

	/** What the tile asks Android to start (the device takes it once it settles). */
	private Intent leaving(String tile) {
		device.find(tile).performClick();
		// The application's shadow records the intent started outside the app, and it is read here
		// before the device moves on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachTileOpensItsPageOrLeavesToShareOrWrite() {
		device.launch(new Intent(app, MyStuff.class));
		// On My Stuff, six_five opens Feedback.
		device.tap("six_five");
		assertEquals("http://www.metroguide.example", pageOf("six_one"));
		assertEquals("https://twitter.com/intent/user?screen_name=metroguide", pageOf("six_three"));

		Intent share = leaving("six_two");
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// Share goes through a chooser, so the content type is on the wrapped intent.
		assertEquals("text/html", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		Intent mail = leaving("six_four");
		// The type message/rfc822 narrows the chooser to mail apps.
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@metroguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
