package com.meldabex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meldabex.GetResult;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.facebook.Facebook.DialogListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook sign-in, started for result by the screens that keep the user's things on the server
 * (favorites, my places, lists). On success it keeps the user's id and name in MyConstant and in
 * the "twitprefs" preferences that Utils reads, and returns RESULT_OK.
 */
public class MyFaceBookLoginPage extends Activity {

	private static final String[] PERMISSIONS = { "publish_stream", "read_stream", "offline_access" };
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		// signed in before: the stored identity is used again
		if (Utils.isFacebookLogged(prefs) && Utils.facebookID(prefs) != null) {
			loggedIn(Utils.facebookID(prefs), Utils.facebookName(prefs));
			// loggedIn finishes the activity, so no layout or Facebook object is made.
			return;
		}
		setContentView(R.layout.newfacebooklogin);
		mFacebook = new Facebook(Utils.FACEBOOK_APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// -1 makes the SDK use its login dialog rather than single sign-on through the
				// Facebook app, so no onActivityResult is needed.
				mFacebook.authorize(MyFaceBookLoginPage.this, PERMISSIONS, -1, new LoginDialogListener());
			}
		});
	}

	private void loggedIn(String id, String name) {
		// The cast holds only while the application class is MyConstant.
		MyConstant constant = (MyConstant) getApplicationContext();
		constant.setIsFaceBookLogged(true);
		constant.setFaceBookId(id);
		constant.setFaceBookProfileName(name);
		// The public profile picture address, built from the id alone.
		constant.setFaceBookProfileImage("http://graph.facebook.com/" + id + "/picture");
		SharedPreferences.Editor editor = getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit();
		// facebook_id holds a boolean flag. The id itself goes under facebook_my_id.
		editor.putBoolean("facebook_id", true);
		editor.putString("facebook_my_id", id);
		editor.putString("facebook_my_name", name);
		editor.commit();
		// mFacebook is null when onCreate reused the stored identity.
		if (mFacebook != null) {
			new GetResult().setFaceBookObject(mFacebook);
		}
		// Only success sets a result. Leaving any other way gives the caller RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	}

	private final class LoginDialogListener implements DialogListener {

		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			// Login yields only a token. The id and name come from a second, asynchronous "me"
			// request.
			mAsyncRunner.request("me", new MeRequestListener());
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
			failed();
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
			failed();
		}

		public void onCancel() {
			// Cancelling shows no toast and leaves the page open for another try.
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	private class MeRequestListener extends BaseRequestListener {

		/**
		 * Called on the runner's background thread, hence runOnUiThread before touching the
		 * activity.
		 */
		public void onComplete(final String response, final Object state) {
			try {
				JSONObject json = Util.parseJson(response);
				final String id = json.getString("id");
				// A missing name gives "", while a missing id fails the login.
				final String name = json.optString("name");
				runOnUiThread(new Runnable() {
					public void run() {
						loggedIn(id, name);
					}
				});
			} catch (JSONException e) {
				failed();
			} catch (FacebookError e) {
				failed();
			}
		}
	}

	private void failed() {
		// Called from the request thread too, so the toast is posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MyFaceBookLoginPage.this, R.string.fb_error1, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
