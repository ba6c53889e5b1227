package com.meldabex.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.joelapenna.foursquare.Foursquare;
import com.joelapenna.foursquare.FoursquareHttpApiV1;
import com.joelapenna.foursquare.error.FoursquareCredentialsException;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.meldabex.R;
import com.meldabex.Utils;

import java.io.IOException;

public class FoursquareSetting extends Activity {
	ImageButton button;
	SharedPreferences.Editor editor;
	SharedPreferences pref_settings;
	ProgressDialog pd;
	/**
	 * Both fields are written in doInBackground and read in onPostExecute. result is 0 for no
	 * error, 1 for rejected credentials and 2 for any other failure.
	 */
	boolean isloggedin = false;
	int result = 0;
	protected Foursquare noAuthFoursquare;
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	private EditText mPhoneUsernameEditText;
	private EditText mPasswordEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquare_login);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density screens are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		mPhoneUsernameEditText = (EditText) findViewById(R.id.username);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		pref_settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		editor = pref_settings.edit();
		button = (ImageButton) findViewById(R.id.login);
		String username = pref_settings.getString("foursquareusername", "1");
		String pass = pref_settings.getString("foursquarepassword", "11");
		// A missing flag or "0" means logged out. Any other value shows the stored credentials,
		// and the defaults above appear only if that flag is set while the keys are missing.
		if (pref_settings.getString("foursquarelogin", "0").equals("0")) {
			mPhoneUsernameEditText.setText("");
			mPasswordEditText.setText("");
			button.setVisibility(View.VISIBLE);
			findViewById(R.id.logout).setVisibility(View.GONE);
		} else {
			mPhoneUsernameEditText.setText(username);
			mPasswordEditText.setText(pass);
			button.setVisibility(View.GONE);
			findViewById(R.id.logout).setVisibility(View.VISIBLE);
		}
		// Setup field validation
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			private boolean phoneNumberEditTextFieldIsValid() {
				return !TextUtils.isEmpty(mPhoneUsernameEditText.getText());
			}

			private boolean passwordEditTextFieldIsValid() {
				return !TextUtils.isEmpty(mPasswordEditText.getText());
			}

		};

		mPhoneUsernameEditText.addTextChangedListener(fieldValidatorTextWatcher);
		mPasswordEditText.addTextChangedListener(fieldValidatorTextWatcher);
		// *********************************************
		// CLOSE Button
		// *********************************************
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// *********************************************
		// Logout Button
		// *********************************************
		findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button.setVisibility(View.VISIBLE);
				findViewById(R.id.logout).setVisibility(View.INVISIBLE);
				// Logging out clears the stored credentials and the flag. commit writes them
				// synchronously before the fields are emptied.
				editor.putString("foursquareusername", "");
				editor.putString("foursquarepassword", "");
				editor.putString("foursquarelogin", "0");
				editor.commit();
				mPhoneUsernameEditText.setText("");
				mPasswordEditText.setText("");
			}
		});
		// ************************************************
		// LOGIN Button
		// ************************************************
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String PhoneNumber = mPhoneUsernameEditText.getText().toString()
						.trim();
				String Password = mPasswordEditText.getText().toString().trim();
				if (PhoneNumber == null || Password == null) {
					finish();
				} else if (PhoneNumber.length() == 0 && Password.length() == 0) {
					Toast
							.makeText(
									getApplicationContext(),
									R.string.toast_msg_no_empty_field,
									Toast.LENGTH_SHORT)

							.show();
				} else if (PhoneNumber.length() == 0)
					Toast.makeText(getApplicationContext(),
							"Please enter username", Toast.LENGTH_SHORT).show();
				else if (Password.length() == 0)
					Toast.makeText(getApplicationContext(),
							"Please enter password", Toast.LENGTH_SHORT).show();
				else if (PhoneNumber.length() > 1 && Password.length() > 1) {
					// Both values need at least two characters. A single-character username or
					// password passes the checks above but starts no task and shows no message.
					mLoginTask = new LoginTask().execute();
				}
			}
		});
	}

	private String[] getGPSForNYCOnly() {
		// This reads the same "twitprefs" file that holds the Foursquare credentials.
		return (Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", Context.MODE_PRIVATE)));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != pd) {
			pd.dismiss();
			pd = null;
		}
		// pd is already null here, so onCancelled has no dialog left to dismiss.
		if (mLoginTask != null
				&& mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
			mLoginTask.cancel(true);
		}
		// //////////////////////////////
		// release access of memory space
		// /////////////////////////////
		System.gc();
	}

	private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// pd is null after onDestroy, so the dialog is shown only while the activity is alive.
			if (null != pd)
				pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String PhoneNumber = mPhoneUsernameEditText.getText().toString()
						.trim();
				String Password = mPasswordEditText.getText().toString().trim();
				// Reset before each attempt, so an error code from an earlier try is not shown
				// after a later success.
				result = 0;
				noAuthFoursquare = new Foursquare(
						new FoursquareHttpApiV1("api.foursquare.com", null,
								false));
				noAuthFoursquare.setCredentials(PhoneNumber, Password);
				// A successful checkCity call with these credentials is what counts as a login.
				// The returned array must hold at least two entries.
				String argv_gps[] = getGPSForNYCOnly();
				noAuthFoursquare.checkCity(new Foursquare.Location(argv_gps[0],
						argv_gps[1]));
				isloggedin = true;
			} catch (FoursquareCredentialsException e1) {
				result = 1;
				isloggedin = false;
				e1.printStackTrace();
			} catch (FoursquareError e) {
				result = 2;
				isloggedin = false;
			} catch (FoursquareException e) {
				result = 2;
				isloggedin = false;
			} catch (IOException e) {
				isloggedin = false;
				result = 2;
			} catch (Exception e) {
				result = 2;
				isloggedin = false;
			}
			return Boolean.valueOf(isloggedin);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success.booleanValue()) {
				// Values are read again from the fields here, not taken from the ones that were
				// sent.
				editor.putString("foursquareusername", mPhoneUsernameEditText
						.getText().toString().trim());
				editor.putString("foursquarepassword", mPasswordEditText
						.getText().toString().trim());
				editor.putString("foursquarelogin", "1");
				editor.commit();

				// ///////////////
				// Info to user
				// //////////////
				Toast.makeText(getApplicationContext(),
						"Success! You have successfully logged in.",
						Toast.LENGTH_SHORT).show();
				FoursquareSetting.this.finish();
			}
			// *******************************
			// Show any error to the user
			// *******************************
			if (result == 1) {
				Toast.makeText(FoursquareSetting.this,
						R.string.toast_msg_to_enter_correct_use_and_pass,
						Toast.LENGTH_SHORT).show();
				button.setVisibility(View.INVISIBLE);
				findViewById(R.id.logout).setVisibility(View.VISIBLE);
			} else if (result == 2) {
				Toast.makeText(FoursquareSetting.this,
						R.string.foursquare_failed_to_login, Toast.LENGTH_SHORT)
						.show();
			}
			// ******************************
			// User is not logged in
			// *******************************
			if (isloggedin == false) {
				button.setVisibility(View.VISIBLE);
				findViewById(R.id.logout).setVisibility(View.INVISIBLE);
			}
			if (null != pd) {
				pd.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			if (pd != null) {
				pd.dismiss();
			}
		}
	}

}
