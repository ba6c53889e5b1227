package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves: it only writes each call to
 * the log, so nothing leaves the app.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		// apiKey is ignored here, while Flurry uses it.
		Log.d(TAG, "session " + context.getClass().getSimpleName());
	}

	public static void onEvent(String eventId) {
		Log.d(TAG, "event " + eventId);
	}
}
