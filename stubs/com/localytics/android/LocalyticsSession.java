package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Localytics analytics SDK, which no registry serves: it only writes each call
 * to the log, so nothing leaves the app.
 */
public class LocalyticsSession {
	private static final String TAG = "Localytics";

	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
		Log.d(TAG, "open");
	}

	public void close() {
		Log.d(TAG, "close");
	}

	/**
	 * Nothing is sent, while Localytics uploads the stored data.
	 */
	public void upload() {
	}

	public void tagScreen(String screen) {
		Log.d(TAG, "screen " + screen);
	}

	public void tagEvent(String event) {
		tagEvent(event, null);
	}

	public void tagEvent(String event, Map<String, String> attributes) {
		Log.d(TAG, "event " + event + (attributes == null ? "" : " " + attributes));
	}
}
