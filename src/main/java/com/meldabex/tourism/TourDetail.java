package com.meldabex.tourism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalwebviews.WebViewForAUrl;

/**
 * One tour of TourLandingPageWithMore: its name, rating stars, description, and a button that
 * opens the operator's page to check availability.
 */
public class TourDetail extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tourdetail);

		final String productName = getIntent().getStringExtra("ProductName");
		final String productURL = getIntent().getStringExtra("ProductURL");
		String ratingURL = getIntent().getStringExtra("AvgRatingStarURL");

		((TextView) findViewById(R.id.headtitle)).setText(productName);
		((TextView) findViewById(R.id.detail)).setText(Html.fromHtml(getIntent().getStringExtra("ProductText")));
		// Tours without a rating image show no rating row.
		if (Utils.isBlank(ratingURL)) {
			findViewById(R.id.rate).setVisibility(View.GONE);
			findViewById(R.id.ratingimg).setVisibility(View.GONE);
		} else {
			((WebView) findViewById(R.id.ratingimg)).loadUrl(ratingURL);
		}
		// Without a product URL the check button is hidden, so its click listener below can never
		// send an empty "url" to WebViewForAUrl.
		if (Utils.isBlank(productURL)) {
			findViewById(R.id.check).setVisibility(View.GONE);
		}

		findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TourDetail.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// These are the same "url" and "heading" keys that TourismMain.WebPage passes to
				// WebViewForAUrl.
				bd.putString("url", productURL);
				bd.putString("heading", productName);
				i.putExtras(bd);
				startActivity(i);
			}
		});

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TourDetail.this, Index.class);
				// CLEAR_TOP returns to the Index already in the task and drops the screens above
				// it. finish() also removes this one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
	}
}
