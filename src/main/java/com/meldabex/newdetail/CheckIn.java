package com.meldabex.newdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.FoursquareVenuList;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.settings.FoursquareSetting;

/**
 * Check-in at a venue (extras "latitude", "longitude", "Name", "Address", "City", "Phone"): a
 * message to post, then Foursquare's venues near that point, where the one tapped is checked in
 * to. Needs the Foursquare sign-in of FoursquareSetting.
 */
public class CheckIn extends Activity {

	private SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screens of exactly 160 dpi are held in portrait; every other density may rotate.
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Sign-in is read from "foursquarelogin" in this file: "1" means signed in, and any other
		// value or no value (default "0") means not.
		settings = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.listheader)).setText(getIntent().getStringExtra("Name"));
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(CheckIn.this, Index.class);
				// CLEAR_TOP returns to the Index already in the stack and drops the screens above
				// it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		View.OnClickListener foursquareLogin = new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CheckIn.this, FoursquareSetting.class));
			}
		};
		// Sign-in and sign-out both open FoursquareSetting; onResume shows only the button that
		// fits the current state.
		findViewById(R.id.fourlogin).setOnClickListener(foursquareLogin);
		findViewById(R.id.fourlogout).setOnClickListener(foursquareLogin);

		findViewById(R.id.postButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isLoggedIn()) {
					Toast.makeText(CheckIn.this, "Please login to Foursquare", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(CheckIn.this, FoursquareVenuList.class);
				// The extras are renamed on the way out: "latitude" becomes "lat" and "longitude"
				// becomes "log".
				i.putExtra("lat", getIntent().getStringExtra("latitude"));
				i.putExtra("log", getIntent().getStringExtra("longitude"));
				// The message is trimmed and may be empty.
				i.putExtra("message", ((EditText) findViewById(R.id.txtmsg)).getText().toString().trim());
				startActivity(i);
				// Finished, so going back from the venue list skips this screen.
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// back from FoursquareSetting: show whether the user is signed in now
		findViewById(R.id.fourlogin).setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
		findViewById(R.id.fourlogout).setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	private boolean isLoggedIn() {
		return settings.getString("foursquarelogin", "0").equals("1");
	}
}
