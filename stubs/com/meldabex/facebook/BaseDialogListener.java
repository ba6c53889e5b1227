/*
 * Stand-in for the Facebook Android SDK, which no registry serves: a DialogListener base class
 * that only logs failures and cancels, so subclasses implement onComplete alone.
 */
package com.meldabex.facebook;

import android.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {
	private static final String TAG = "Facebook";

	public void onFacebookError(FacebookError e) {
		Log.w(TAG, "Facebook error: " + e.getMessage());
	}

	public void onError(DialogError e) {
		Log.w(TAG, "Dialog error: " + e.getMessage());
	}

	public void onCancel() {
		Log.d(TAG, "Dialog cancelled");
	}
}
