package com.meldabex.foursquarev2;

import android.content.Context;

/**
 * The Foursquare sign-in, kept beside the other Foursquare settings in the app's "twitprefs".
 */
public class FoursquareSession {

	private Context context;

	public FoursquareSession(Context context) {
		this.context = context;
	}

	/** The OAuth token that signing in to Foursquare stored, or null before anyone signed in. */
	public String getAccessToken() {
		// Read on each call rather than cached, so a later change to the preference is seen.
		return context.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).getString("foursquareaccesstoken", null);
	}
}
