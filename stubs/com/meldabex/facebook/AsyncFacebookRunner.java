/*
 * Stand-in for the Facebook Android SDK, which no registry serves: answers requests locally, at
 * once and on the calling thread. "me" is the local identity set up in Facebook, {"id":...,
 * "name":...}; the id of a post made through Facebook.dialog is that post, {"id":...,
 * "message":...}; any other path is answered with {"error":...}, which Util.parseJson throws as
 * a FacebookError. Nothing leaves the machine.
 */
package com.meldabex.facebook;

import org.json.JSONObject;

public class AsyncFacebookRunner {
	// May be null; then only "me" is known.
	private final Facebook facebook;

	public interface RequestListener {

		/**
		 * response is the answer as JSON text; state is always null here.
		 */
		void onComplete(String response, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, RequestListener listener) {
		String response;
		if ("me".equals(graphPath)) {
			response = "{\"id\":" + JSONObject.quote(Facebook.localId())
					+ ",\"name\":" + JSONObject.quote(Facebook.localName()) + "}";
		} else if (facebook != null && facebook.hasPost(graphPath)) {
			response = "{\"id\":" + JSONObject.quote(graphPath)
					+ ",\"message\":" + JSONObject.quote(facebook.postMessage(graphPath)) + "}";
		} else {
			response = "{\"error\":" + JSONObject.quote("Unknown path: " + graphPath) + "}";
		}
		// Called before request returns, while the SDK calls back later on another thread.
		listener.onComplete(response, null);
	}
}
