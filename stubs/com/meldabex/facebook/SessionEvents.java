/*
 * Stand-in for the Facebook Android SDK, which no registry serves: where sign-in results are
 * reported. Nothing in the app listens for them, so they are only logged.
 */
package com.meldabex.facebook;

import android.util.Log;

public final class SessionEvents {
	private static final String TAG = "Facebook";

	private SessionEvents() {
	}

	public static void onLoginSuccess() {
		Log.d(TAG, "Login success");
	}

	public static void onLoginError(String error) {
		Log.w(TAG, "Login error: " + error);
	}
}
