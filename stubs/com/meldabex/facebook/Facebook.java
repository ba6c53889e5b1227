/*
 * Stand-in for the Facebook Android SDK, which no registry serves: a local sign-in with no
 * service behind it. authorize signs in at once as a local identity, whose id and name come from
 * the Java system properties "facebook.id" and "facebook.name" (defaults "1000" and
 * "Local User"). dialog posts at once, keeping the post in memory for AsyncFacebookRunner.
 * Nothing leaves the machine.
 */
package com.meldabex.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Facebook {
	// Message of each post made through dialog, by post id.
	private final Map<String, String> posts = new HashMap<String, String>();

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	/**
	 * Signs in as the local identity and calls listener.onComplete at once, with an
	 * "access_token" in the values. The permissions and activity code are not used.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "local-" + localId());
		listener.onComplete(values);
	}

	/**
	 * Any action (e.g. "feed" or "stream.publish") counts as a post of the parameters' "message"
	 * and calls listener.onComplete at once, with the new "post_id" in the values.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		String postId = localId() + "_" + (posts.size() + 1);
		posts.put(postId, parameters.getString("message"));
		Bundle values = new Bundle();
		values.putString("post_id", postId);
		// Never cancels or fails, while the SDK's dialog may call onCancel or onError.
		listener.onComplete(values);
	}

	boolean hasPost(String postId) {
		return posts.containsKey(postId);
	}

	String postMessage(String postId) {
		return posts.get(postId);
	}

	static String localId() {
		return System.getProperty("facebook.id", "1000");
	}

	static String localName() {
		return System.getProperty("facebook.name", "Local User");
	}
}
