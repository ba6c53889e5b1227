package com.meldabex.trafficcam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;

import java.io.IOException;

/**
 * The live picture of one traffic camera ("description" is the picture's address), with a button
 * that saves the camera to, or removes it from, the favourite cameras. Opened from the
 * Favorites list ("fromFAV"), the camera is already one of the user's favourites there, so the
 * button is left out.
 */
public class TrafficWebView extends Activity {
	/**
	 * This stays null when the screen is opened from the Favorites list.
	 */
	DatabaseHelper myDbHelper;
	String title, description;
	/**
	 * True while this camera's picture address is stored as a favourite. Every click flips it
	 * after the database write.
	 */
	boolean isFav;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafic_web_view);

		title = getIntent().getStringExtra("title");
		description = getIntent().getStringExtra("description");
		((TextView) findViewById(R.id.title1)).setText(title);
		WebView camera = (WebView) findViewById(R.id.trafficcam_url);
		camera.getSettings().setBuiltInZoomControls(true);
		// The picture address from the feed or the favourites table is loaded as it is.
		camera.loadUrl(description);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(TrafficWebView.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// From the Favorites list the database is never opened and no button is shown.
		if (getIntent().getBooleanExtra("fromFAV", false)) {
			findViewById(R.id.fav).setVisibility(View.GONE);
			return;
		}
		myDbHelper = new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();
		// Favourites are looked up and removed by the picture address, not by the title.
		isFav = myDbHelper.checkTrafficFavDetails(description);
		myDbHelper.close();
		showFav();

		findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same helper is reopened for each click and closed again after the write.
				myDbHelper.openDataBase();
				if (isFav) {
					myDbHelper.deleteTrafficFav(description);
					Toast.makeText(TrafficWebView.this, "Removed from your Favorites", Toast.LENGTH_SHORT).show();
				} else {
					myDbHelper.addTrafficFav(title, description, getIntent().getStringExtra("latitude"),
							getIntent().getStringExtra("longitude"));
					Toast.makeText(TrafficWebView.this, "Added to your Favorites", Toast.LENGTH_SHORT).show();
				}
				myDbHelper.close();
				isFav = !isFav;
				showFav();
			}
		});
	}

	private void showFav() {
		findViewById(R.id.fav).setBackgroundResource(isFav ? R.drawable.traffic_cam_web_fav : R.drawable.traffic_cam_notfav);
	}
}
