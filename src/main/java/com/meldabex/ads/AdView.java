package com.meldabex.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evvira.ads.McwAdRequest;
import com.meldabex.Utils;

/**
 * A simple extension of the LinearLayout that is used to render ads in the app.
 * 
 */
public class AdView extends LinearLayout {

	// Created lazily on the first ad request and re-used afterwards.
	private McwAdRequest adRequest = null;
	
	private Context context = null;

	/**
	 * Standard constructor
	 * 
	 * @param context
	 */
	public AdView(Context context) {
		super(context);
		this.context = context;
		
		Utils.log(">> ad create");
	}

	/**
	 * Standard constructor
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Utils.log(">> ad create");
	}

	/**
	 * Standard constructor with a default style.
	 */
	@SuppressLint("NewApi")
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Utils.log(">> ad create");
	}

	/**
	 * Callback that occurs when the layout is inflated from XML.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Utils.log(">> ad onFinishInflate");
		// Combined flags centre the ad both across and down inside this layout.
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	/**
	 * Requests a new ad for the given section.<br>
	 * <br>
	 * <p>
	 * On the first call a {@link McwAdRequest} is created using the stored
	 * location; later calls re-use that request to load a new ad.
	 * 
	 * @param ad_section
	 *            Which section to fetch the ad for
	 */
	public void requestAd(String ad_section) {

		Utils.log(">> get ad for key:"+ad_section);
		if (adRequest == null) {
			Utils.log(">> ad is null, creating one");
			SharedPreferences pref_settings = context.getSharedPreferences("twitprefs",	Context.MODE_PRIVATE);
			// When no location is stored, the request falls back to these fixed coordinates.
			String lat = pref_settings.getString("lat", "40.7587");
			String lon = pref_settings.getString("long", "-73.9816");
			Utils.log(">> ad lat:"+lat+" - lon:"+lon);
			// The context is cast to Activity, so this view must be created with an Activity
			// context or the first request throws ClassCastException.
			adRequest = new McwAdRequest(this,(Activity) context, ad_section, lat, lon, "3", "", "NewYork", "NYCway", "NYCway", "", "", "");
			
		}
		// Every call loads a new ad; only the request object is reused, not the ad itself.
		adRequest.load(true, 320, 50); // 320x50 ad size
		Utils.log(">> ad requested");

	}

} // AdView
