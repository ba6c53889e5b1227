package com.meldabex.inspection;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.R;

/**
 * Shows the violations of one inspection, the "desc" html that RestaurantDetailFromRSS puts
 * together (one paragraph per violation).
 */
public class VolationDetail extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.volation);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only 160 dpi screens are held in portrait. Other densities keep the default orientation.
		if (displaymetrics.densityDpi == 160)// Normal resolution
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(VolationDetail.this, Index.class);
				// CLEAR_TOP returns to the Index already on the stack instead of opening another.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		String desc = getIntent().getStringExtra("desc");
		// Html.fromHtml renders the markup, so each violation shows as its own paragraph. Without
		// a desc the view keeps its layout text.
		if (desc != null) {
			((TextView) findViewById(R.id.vol_desc)).setText(Html.fromHtml(desc));
		}
	}
}
