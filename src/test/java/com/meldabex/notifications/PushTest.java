package com.meldabex.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.GCMIntentService;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;
import com.meldabex.newdetail.MainTab;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push: GCM hands it to the app's service, its notification opens the landing screen, which opens the push's content. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Test
	public void aWebNoticesNotificationOpensItsPage() {
		GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class).create().get();
		// The "w" extra marks a web notice; its title becomes the page heading.
		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Holiday lights")
				.putExtra("extra", "w"));
		// This is the first notification posted; the service has just handled a single push.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);

		// Launching the intent saved in the notification's PendingIntent stands for tapping the
		// notification.
		Activity page = device.launch(shadowOf(shown.contentIntent).getSavedIntent());
		assertTrue(page instanceof WebViewForAUrl);
		assertEquals("Holiday lights", page.getIntent().getStringExtra("heading"));
		assertTrue(page.getIntent().getStringExtra("url").startsWith("http://www.metroguide.example/notices/"));
	}

	@Test
	public void aPartnerAdPushOpensTheNearestStore() {
		// The stored location sets which store counts as nearest.
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7498")
				.putString("long", "-73.9878").commit();
		// With "f" the landing screen goes straight to the venue detail.
		Activity venue = device.launch(new Intent(app, NotificationLandingActivity.class).putExtra("extra", "f"));

		assertTrue(venue instanceof MainTab);
		assertEquals("H and M Herald Square", ((TextView) device.find("name")).getText().toString());
	}
}
