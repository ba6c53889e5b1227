/*
 * Stand-in for the Facebook Android SDK, which no registry serves: reads the JSON text that
 * AsyncFacebookRunner answers.
 */
package com.meldabex.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	/**
	 * Parses an answer. An answer with an "error" member throws FacebookError with its text.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// Unlike the Facebook SDK, which maps a bare "true" or "false" answer first, this stub
		// throws JSONException on them.
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.optString("error"));
		}
		return json;
	}
}
