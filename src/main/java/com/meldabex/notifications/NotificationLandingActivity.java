package com.meldabex.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Menu;

import com.google.gson.Gson;
import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.newdetail.MainTab;
import com.meldabex.shopping.LacosteAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Landing screen for a push. Extra "f" loads a partner ad and opens its venue detail. Any other
 * value loads the push detail and opens its url in a web view.
 */
public class NotificationLandingActivity extends Activity {

	private LacosteAd ad;
	
	private WebviewNotification webNotificationData;

	private String title = "Nyc way";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_landing);

		String extra = null;
		
		// getExtras() may return null. The exception is then swallowed, extra stays null, and the
		// web notification path is taken.
		try {
			Bundle extras = getIntent().getExtras();
			extra = extras.getString("extra"); // "f": for ad push, else: web notification
		} catch (Exception e) {
		}
		

		try {
			Bundle extras = getIntent().getExtras();
			// If extras exist but hold no "title", this replaces the default with null.
			title = extras.getString("title"); 
		} catch (Exception e) {
		}
		
		String action;

		if (extra != null && extra.equalsIgnoreCase("f")) {

			String[] gpsargs = Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));

			// gpsargs[0] is sent as the latitude and gpsargs[1] as the longitude.
			action = "http://cityguide.example/ads_track/partner/get_mcw_partner_android.php?latitude="
					+ gpsargs[0] + "&longitude=" + gpsargs[1] + "&format=json";

			Utils.log(">> partner ad url:" + action);
		} else {
			action = "http://cityguide.example/Data_API/venue/get_nycpush_detail.php?format=json";

			Utils.log(">> web url notification:" + action);
		}
		// This repeats the "f" test above, so the handler always matches the url it was built for.
		fetch(action, extra != null && extra.equalsIgnoreCase("f") ? getLacosteHandler : getWebNotificationHandler);

	}

	/** Gets the url in the background and hands the handler its answer (arg1 0, obj the stream) or arg1 1. */
	private void fetch(final String url, final Handler handler) {
		// The whole body is buffered in memory so the handler can parse it after the connection is
		// closed.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The handlers are created with the activity, so handleMessage runs on the main
				// thread. That lets them start activities.
				Message msg = handler.obtainMessage();
				try {
					InputStream in = new URL(url).openStream();
					try {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1; ) {
							out.write(buf, 0, n);
						}
						msg.obj = new ByteArrayInputStream(out.toByteArray());
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Any failure, network or otherwise, leaves obj null. A new message has arg1
					// 0, so only this line marks an error.
					msg.arg1 = 1;
				}
				// Sent in every case, so the handler always hears back once.
				handler.sendMessage(msg);
				return null;
			}
		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_notification_landing, menu);
		return true;
	}

	private Handler getLacosteHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0:

				InputStream response = (InputStream) msg.obj;

				try {
					Gson gson = new Gson();
					Reader reader = new InputStreamReader(response);
					ad = gson.fromJson(reader, LacosteAd.class);

					Utils.log("ad:" + String.valueOf(ad));
					Utils.log("ad:" + ad.getContent().getSuccess());

					// success is compared without regard to case. Any value but "Y" shows nothing,
					// and this screen stays open.
					if (ad != null && ad.getContent() != null
							&& ad.getContent().getSuccess().equalsIgnoreCase("Y")) {

						String action = "http://cityguide.example/ads_track/partner/ads_track.php?format=json&device_id="
								+ getDeviceId_2()
								+ "&app_name=NYCWay_android&city_name=newyork&venue_id=&ad_action=Shopping&ad_name="
								+ ad.getItem().getName()
								+ "&where=ShoppingLandingPage";

						Utils.log("action:" + action);
						// The tracking request is not awaited. Its handler only logs, and this
						// activity finishes right after.
						fetch(action, clickAdHandler);

						// open the advertised venue's detail screen
						Intent i = new Intent(NotificationLandingActivity.this,MainTab.class);
						i.putExtra("from_ads","Y");
						i.putExtra("tablename", "Clothing");
						i.putExtra("id", ad.getItem().getListing_id());
						i.putExtra("position", "0");
						i.putExtra("icon","shop"); 
						i.putExtra("server", Category.SHOP_CLOTH);
						i.putExtra("Name", ad.getItem().getName());
						i.putExtra("Address", ad.getItem().getAddress());
						i.putExtra("distance", ad.getItem().getDistance());
						i.putExtra("Latitude", ad.getItem().getLatitude());
						i.putExtra("Longitude", ad.getItem().getLongitude());
						i.putExtra("City", ad.getItem().getCity());
						i.putExtra("id_of_selected_record", ad.getItem().getMcw_Master_Id());
						i.putExtra("phone",ad.getItem().getPhone());
						i.putExtra("item_partners_webview", ad.getItem()
								.getPartners_webview());
						i.putExtra("partners_webview", ad
								.getCs_data().getPartners_webview());
						i.putExtra("details_strip", ad.getItem()
								.getDetails_strip()); 
						i.putExtra("details_image", ad.getItem()
								.getDetails_image());

						startActivity(i);
						finish();

					} else {
						Utils.log("Nothing to be shown here da == null");
					}

				} catch (Exception e) {
					// Any exception while parsing or building the intent, including a missing item
					// or cs_data, is only logged.
					Utils.log("Parsing error, api not working??");
				}

				break;

			default:
				Utils.log("get ad failed, no valid json response - network problem?");
				break;
			}
		}

	};

	private Handler clickAdHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0:

				InputStream response = (InputStream) msg.obj;

				try {

					Gson gson = new Gson();
					Reader reader = new InputStreamReader(response);
					// A body that is not a JSON string makes Gson throw, and that is caught below.
					String resp = gson.fromJson(reader, String.class);

					Utils.log(">>>> response from server:" + resp);

				} catch (Exception e) {
					Utils.log("cant cast to string, ignore it");
				}

				break;

			default:
				Utils.log("get ad failed, no valid json response - network problem?");
				break;
			}
		}

	};
	
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	
	private Handler getWebNotificationHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0:

				InputStream response = (InputStream) msg.obj;

				try {
					Gson gson = new Gson();
					Reader reader = new InputStreamReader(response);
					webNotificationData = gson.fromJson(reader, WebviewNotification.class);


					Utils.log("webNotificationData meta :" + webNotificationData.getMeta());
					
					// Every link is checked because any level may be absent from the JSON.
					if (webNotificationData != null && webNotificationData.getResponse()!= null && webNotificationData.getResponse().getItem() != null && webNotificationData.getResponse().getItem().getUrl() != null ) {
						
						
						Intent i = new Intent(NotificationLandingActivity.this,WebViewForAUrl.class);
						
						Bundle enData = new Bundle();
						enData.putString("url", webNotificationData.getResponse().getItem().getUrl());
						// This may be null if the push carried no title.
						enData.putString("heading", title);
						
						i.putExtras(enData);
						
						startActivity(i);
						finish();

					} else{
						
						//catch all, just show the main view :)
						
						startActivity(new Intent(NotificationLandingActivity.this,Index.class));
					}
	 

				} catch (Exception e) {
					Utils.log("Parsing error, api not working??");
				}

				break;

			default:
				Utils.log("get ad failed, no valid json response - network problem?");
				break;
			}
		}

	};

}
