package com.meldabex.tourism;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.localytics.android.LocalyticsSession;
import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.thingstodo.ThingsToDo;

import java.util.Random;

/**
 * Tourism landing page: ten tiles, for Times Square, tours, attractions, things to do, the
 * historic tours, itinerary, accommodation, Broadway, Off Broadway and Hello NYC pages.
 */
public class TourismMain extends Activity {

	/**
	 * The session is opened in onCreate and in every onResume, and closed and uploaded in every
	 * onPause.
	 */
	private LocalyticsSession localyticsSession;

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on the first start this follows the open in
		// onCreate.
		localyticsSession.open();
	}

	@Override
	protected void onPause() {
		// Every pause ends the session and uploads it, and the next onResume opens it again.
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	/**
	 * This tags one event per tap, named after the tile or the WebPage heading.
	 */
	public void logLocalitics(String txt) {
		localyticsSession.tagEvent(txt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen(Reporter.TourismLandingPage);
		localyticsSession.upload();

		setContentView(R.layout.tourism);
		FlurryAgent.onEvent("TOURISM");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only screens reporting exactly 160 dpi are locked to portrait. Every other density may
		// rotate.
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_TOURISM);
		((TextView) findViewById(R.id.listheader)).setText("Tourism");

		// The tiles six_one to six_ten get their pictures here and their click handlers below, in
		// the same order.
		findViewById(R.id.six_one).setBackgroundResource(R.drawable.tourism_times);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.tourism_tours);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.tourism_attractions);
		findViewById(R.id.six_four).setBackgroundResource(R.drawable.tourism_thigstod);
		findViewById(R.id.six_five).setBackgroundResource(R.drawable.tourism_historic);
		findViewById(R.id.six_six).setBackgroundResource(R.drawable.tourism_itinerary);
		findViewById(R.id.six_seven).setBackgroundResource(R.drawable.tourism_accomadation);
		findViewById(R.id.six_eight).setBackgroundResource(R.drawable.tourism_broadway);
		findViewById(R.id.six_nine).setBackgroundResource(R.drawable.tourism_offbroadway);
		findViewById(R.id.six_ten).setBackgroundResource(R.drawable.tourism_hello);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TourismMain.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logLocalitics("Times Square");
				startActivity(new Intent(TourismMain.this, TimeSquare.class));
			}
		});
		findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logLocalitics("Tours");
				startActivity(new Intent(TourismMain.this, TourLandingPageWithMore.class));
			}
		});
		findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logLocalitics("Attractions");
				Intent i = new Intent(TourismMain.this, PortAndLandListView.class);
				i.putExtra("server", Category.TOURISM_ATTRACTION);
				i.putExtra("flurry_event", "TOURISM_ATTRACTIONS");
				i.putExtra("ad_name", Utils.AD_TOURISM_ATTRACTIONS);
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Attractions");
				i.putExtra("icon", Utils.TOURISM);
				// Each tap picks a new random keyword. nextInt(length) gives 0 to length-1 and
				// throws if K_TOURISM is empty.
				String whatValue = Reporter.K_TOURISM[new Random().nextInt(Reporter.K_TOURISM.length)];
				i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what=" + whatValue
						+ "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID);
				startActivity(i);
			}
		});
		findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logLocalitics("Things To Do");
				startActivity(new Intent(TourismMain.this, ThingsToDo.class));
			}
		});
		// This WebPage is built once, so its url is fixed when the screen is created.
		findViewById(R.id.six_five).setOnClickListener(new WebPage(Utils.TOURS_LINK, "Historic Tours"));
		findViewById(R.id.six_six).setOnClickListener(new WebPage(Utils.ITENARY_LINK, "Itinerary"));
		findViewById(R.id.six_seven).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The location is read at tap time, so the latest saved position is used. gps[0]
				// is the latitude and gps[1] the longitude.
				String[] gps = getGPS();
				// HOTELS_LINK is followed directly by "lat=", so it must end in '?' or '&'. The
				// two Broadway links are joined with "&lat=" instead.
				new WebPage(Utils.HOTELS_LINK + "lat=" + gps[0] + "&lon=" + gps[1], "Accommodation").onClick(v);
			}
		});
		findViewById(R.id.six_eight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] gps = getGPS();
				new WebPage(Utils.BROADWAY_LINK + "&lat=" + gps[0] + "&lon=" + gps[1], "Broadway").onClick(v);
			}
		});
		findViewById(R.id.six_nine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] gps = getGPS();
				new WebPage(Utils.OFF_BROADWAY_LINK + "&lat=" + gps[0] + "&lon=" + gps[1], "Off Broadway").onClick(v);
			}
		});
		findViewById(R.id.six_ten).setOnClickListener(new WebPage(Utils.HELLO_NYC_LINK, "Hello NYC"));
	}

	/** Opens a web page of the section, with its heading. */
	private class WebPage implements View.OnClickListener {
		/**
		 * The heading is both the page title and the event name tagged on each click.
		 */
		private final String url, heading;

		WebPage(String url, String heading) {
			this.url = url;
			this.heading = heading;
		}

		@Override
		public void onClick(View v) {
			logLocalitics(heading);
			Intent i = new Intent(TourismMain.this, WebViewForAUrl.class);
			Bundle bd = new Bundle();
			bd.putString("url", url);
			bd.putString("heading", heading);
			i.putExtras(bd);
			startActivity(i);
		}
	}

	private String[] getGPS() {
		// This reads the location saved in "twitprefs", the same preferences NewTrafficParser
		// reads.
		return Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
	}

	@Override
	public void onStart() {
		super.onStart();
		// The check runs on every start, so coming back to this screen offline raises the dialog
		// again.
		if (!Utils.isDataConnected(this))
			showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog 0 exists. Any other id gets no dialog.
		if (id != 0)
			return null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Connection");
		builder.setIcon(R.drawable.alert_dialog_icon);
		builder.setMessage(R.string.toast_msg_for_no_net_connection);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// OK closes the screen, because without a connection nothing on it can load.
				finish();
			}
		});
		return builder.create();
	}
}
