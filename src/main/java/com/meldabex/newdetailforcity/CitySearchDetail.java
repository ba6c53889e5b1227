package com.meldabex.newdetailforcity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meldabex.DatabaseHelper;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.beauty.ParserForBeautyAndSpa;
import com.meldabex.events.TwoColorMarkerMapForList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.generalParser.CommonParser;
import com.meldabex.generalParser.ListParser;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.newdetail.CheckIn;
import com.meldabex.newdetail.WhatIsNearBy;
import com.meldabex.subway.GetDirections;
import com.meldabex.list.AddNewList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class CitySearchDetail extends Activity {

	/**
	 * Dialog ids for showDialog. They must not clash with the bare ids 0, 1, 3 and 300 that
	 * onCreateDialog also handles.
	 */
	private static final int NEAR = 30;
	private static final int MYPLACE = 200;
	private static final int TRIPDIO = 20;
	private static final int ADDTO = 10;
	private static final int EDIT_MYPLACE = 50;
	/**
	 * Request codes for the login screen. onActivityResult also acts on code 1, so none of these
	 * may be 1.
	 */
	private static final int RESPONSE_ADD_FAV = 2;
	private static final int RESPONSE_REMOVE_FAV = 3;
	private static final int RESPONSE_ADD_MYPLACE = 4;

	private String name;
	private String address;
	private String cityname;
	private String zipcode;
	private String state;
	private String phonenumber;

	private ImageButton favImage;
	private ImageButton call;

	private boolean loadedFlag;

	private AsyncTask<Void, Void, Boolean> addToFavTask;
	private AsyncTask<String, Void, Boolean> getTripsfromServerTask;
	private AsyncTask<String, Void, String> addToMyPlaceTask;
	private AsyncTask<String, Void, String> addVenueToTripsTask;
	private AsyncTask<String, Void, String> checkForDuplicateVenueTask;
	private AsyncTask<String, Void, String> checkForFavDuplicateTask;
	private AsyncTask<String, Void, String> addFavToServerTask;
	private AsyncTask<String, Void, String> removeFavFromServerTask;

	private DatabaseHelper myDbHelper;
	private String tablename;
	private boolean isErrorOccured = false;
	/**
	 * Each ad counter caps its tracker call at two per screen; the user action itself is not
	 * limited.
	 */
	private int add_contact_counter = 0; // for citysearch ads
	private int email_adv_counter = 0; // for citysearch ads
	private int phone_counter = 0;
	private int sms_counter = 0; // for citysearch ads
	private GetResult gr;
	/**
	 * 1 is explore, 2 is save, 3 is share; showUpdate redraws the tabs from this.
	 */
	private int tab_counter = 1;
	private ArrayList<HashMap<String, String>> dbGenList = new ArrayList<HashMap<String, String>>();
	/**
	 * The index in this array is selectedAddId: 0 saves to favorites, 1 goes to trips.
	 */
	private String[] addNames = { "Favorites", "Trips" };
	private String latitude;
	private String longitude;
	/**
	 * The order must match the nearValue branches in the NEAR dialog, 0 through 4.
	 */
	private String[] nearNames = { "Nightlife", "Restaurant", "WiFi",
			"Coffee Shop", "Things To Do" };
	private ProgressDialog pd;
	private MyConstant appConstant;
	private int selectedAddId = 0;
	private String[] tripnames;
	private Integer[] tripIds;
	private int tripId_selected;
	private String[] moreInfo;

	private boolean isFromTrips = false;
	private boolean singleChoiceFlag = false;
	private ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
	private boolean updateFlag = false;
	private ImageButton fav_bt;
	private StringBuffer moreInfoString = new StringBuffer();

	/**
	 * favFlag is inverted: true means the place is not a favorite yet and a click adds it, false
	 * means it is a favorite and a click removes it. Every task that sets the icons keeps this
	 * pairing: the fav icon goes with false, the not-fav icon with true.
	 */
	private boolean favFlag;
	private String yelp_review_url;
	private String citysearch_review_url;
	private String Listing_id;
	private int nearValue;
	private boolean noCitySearchPlace;
	private String reserveId;
	/**
	 * Float copies of the coordinates for saveToFav. They stay 0 when no latitude extra arrived.
	 */
	float f_lat;
	float f_log;
	private Button tips;
	private String alighPhone; // for citysearch adv
	private String impression_id; // for citysearch adv
	private int random_id_bottom;

	private Thread checkMyUpdate = new Thread() {
		@Override
		public void run() {
			// CityGrid place detail request for citysearch adv
			String s = "http://api.citygridmedia.com/content/places/v2/detail?listing_id="+Listing_id+"&publisher="+Reporter.PUBLISHER_ID+"&client_ip=203.0.113.89";
			// Only the first eight fields are mapped to extras, because fillIn walks extras by
			// index. The reference id, review URL and hours after them are read out separately, so
			// fields must stay at least as long as extras and in the same order.
			String[] extras = { "name", "street", "city", "state", "zip", "phone", "latitude", "longitude" };
			String[] fields = { Utils.CS_DEATIL_NAME, Utils.CS_DEATIL_STREET, Utils.CS_DEATIL_CITY, Utils.CS_DEATIL_STATE, Utils.CS_DEATIL_ZIPCODE,
					Utils.CS_DEATIL_PHONE, Utils.CS_DEATIL_LAT, Utils.CS_DEATIL_LON, Utils.CS_DEATIL_REFRENCE_ID, Utils.CS_DETAIL_REVIEW_URL, Utils.CS_DEATIL_HOURS };
			try {
				// A malformed URL is ignored and leaves dbGenList as it was; the code below treats
				// an empty list as no reply.
				new ParserForBeautyAndSpa(fields, "location", "locations", dbGenList).startParsingString(getApplicationContext(), new URL(s));
			} catch (MalformedURLException e) {
			}
			// The reply fills what the intent and its list row left out.
			if (dbGenList.size() > 0) {
				fillIn(dbGenList.get(0), extras, fields);
				citysearch_review_url = dbGenList.get(0).get(Utils.CS_DETAIL_REVIEW_URL);
				moreInfoString.append(dbGenList.get(0).get(Utils.CS_DEATIL_HOURS));
			}
			// showUpdate is posted whether or not rows came back, so the screen is still drawn
			// from the intent alone. The fields written above are read on the main thread only
			// after this post.
			myHandler.post(showUpdate);

		}
	};
	private Handler myHandler;

	private Runnable showUpdate = new Runnable() {

		public void run() {
			if (checkUpdate == null) // the screen has been destroyed
				return;

			// Reapplies the tab chosen through tab_counter; any value outside 1 to 3 leaves the
			// tabs as they are.
			if (tab_counter == 1) {
				findViewById(R.id.explore_container).setVisibility(
						View.VISIBLE);
				findViewById(R.id.share_container)
						.setVisibility(View.GONE);
				findViewById(R.id.save_container).setVisibility(
						View.GONE);
				findViewById(R.id.tab_explore)
						.setBackgroundResource(R.drawable.detail_explore_active);
				findViewById(R.id.tab_save)
						.setBackgroundResource(R.drawable.detail_save_normal);
				findViewById(R.id.tab_share)
						.setBackgroundResource(R.drawable.detail_share_normal);
			} else if (tab_counter == 2) {
				findViewById(R.id.explore_container).setVisibility(
						View.GONE);
				findViewById(R.id.share_container)
						.setVisibility(View.GONE);
				findViewById(R.id.save_container).setVisibility(
						View.VISIBLE);
				findViewById(R.id.tab_explore)
						.setBackgroundResource(R.drawable.detail_explore_normal);
				findViewById(R.id.tab_save)
						.setBackgroundResource(R.drawable.detail_save_active);
				findViewById(R.id.tab_share)
						.setBackgroundResource(R.drawable.detail_share_normal);
			} else if (tab_counter == 3) {
				findViewById(R.id.explore_container).setVisibility(
						View.GONE);
				findViewById(R.id.share_container).setVisibility(
						View.VISIBLE);
				findViewById(R.id.save_container).setVisibility(
						View.GONE);
				findViewById(R.id.tab_explore)
						.setBackgroundResource(R.drawable.detail_explore_normal);
				findViewById(R.id.tab_save)
						.setBackgroundResource(R.drawable.detail_save_normal);
				findViewById(R.id.tab_share)
						.setBackgroundResource(R.drawable.detail_share_active);
			}
			// Read only now, after checkMyUpdate's fillIn, so extras that the detail reply
			// supplied are picked up.
			name = getIntent().getStringExtra("name");
			address = getIntent().getStringExtra("street");
			cityname = getIntent().getStringExtra("city");
			zipcode = getIntent().getStringExtra("zip");
			state = getIntent().getStringExtra("state");
			phonenumber = getIntent().getStringExtra("phone");

			// Latitude, longitude and impression_id are read only when a latitude is present.
			// Longitude is then taken to be present too, since parseFloat gets no fallback.
			if (getIntent().getStringExtra("latitude") != null) {
				f_lat = Float.parseFloat(getIntent().getStringExtra("latitude"));
				f_log = Float
						.parseFloat(getIntent().getStringExtra("longitude"));

				latitude = getIntent().getStringExtra("latitude");
				longitude = getIntent().getStringExtra("longitude");
				impression_id = getIntent().getStringExtra("impression_id");
			}
			Typeface myTypeface = MyFonts
					.Helvetica(getApplicationContext());
			TextView tname = ((TextView) findViewById(R.id.name));
			tname.setTypeface(myTypeface);

			TextView tAddress = ((TextView) findViewById(R.id.address));
			tAddress.setTypeface(myTypeface);

			TextView tCityname = ((TextView) findViewById(R.id.city));
			tCityname.setTypeface(myTypeface);
			if (moreInfoString != null && moreInfoString.length() > 0) {
				TextView moreText = (TextView) findViewById(R.id.moreInfo);
				moreText.append(Html
						.fromHtml(moreInfoString.toString()));
			} else {
				((LinearLayout) findViewById(R.id.more_info_container))
						.setVisibility(View.GONE);
			}

			tname.setText(name);
			tAddress.setText(address);

			if (cityname == null) {
				cityname = "";
			}

			String state1, zip;
			if (state == null) {
				state1 = "";
			} else {
				state1 = ", " + state;
			}

			// A zip is shown only if it is not the text null in any case and is longer than two
			// characters. City C, state S, zip 12345 gives "C, S, 12345"; with state null it gives
			// "C, 12345", and a zip of "12" is dropped.
			if (zipcode == null) {
				zip = "";
			} else {
				if (!zipcode.toLowerCase().equalsIgnoreCase("null")) {
					if (zipcode.length() > 2) {
						zip = ", " + zipcode;
					} else {
						zip = "";
					}
				} else {
					zip = "";
				}
			}
			// This local shadows the field. The field keeps the street line that the contact,
			// share, favorite and trip requests send.
			String address = cityname + state1 + zip;

			tCityname.setText(address);

			// The call and contact buttons show only for a number longer than two characters. The
			// sms button keeps the visibility onCreate gave it.
			if (phonenumber != null) {
				if (phonenumber.length() > 2) {
					call.setVisibility(View.VISIBLE);
					findViewById(R.id.sms).setVisibility(View.VISIBLE);
					findViewById(R.id.contact_bt).setVisibility(View.VISIBLE);
					// alighPhone is the number without spaces or dashes, e.g. "212 555-0100"
					// becomes "2125550100". It keys the phone search, the click_to_call tracker
					// and the tip matching.
					alighPhone = phonenumber;
					alighPhone = alighPhone.replace(" ", "");
					alighPhone = alighPhone.replace("-", "");

				} else {
					findViewById(R.id.call).setVisibility(View.GONE);
					findViewById(R.id.contact_bt).setVisibility(View.GONE);

				}
			} else {
				findViewById(R.id.call).setVisibility(View.GONE);
				findViewById(R.id.contact_bt).setVisibility(View.GONE);
			}

			if (!loadedFlag) {
				// showList is posted through this handler, so it must be created here on the main
				// thread before checkUpdate starts.
				listHandler_ = new Handler();

				// A Thread may be started only once, so showUpdate must not run a second time for
				// the same screen; checkMyUpdate posts it once.
				checkUpdate.start();
			} else {

				if (pd != null)
					pd.cancel();

			}

			// From here on, onResume re-checks the favorite state each time the screen comes back.
			updateFlag = true;
			checkForFav();

		}
	};
	private Handler listHandler_;
	private StringBuffer tips_Message = new StringBuffer();
	private ListParser listParser_;
	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	private String website;
	private Thread checkUpdate = new Thread() {
		@Override
		public void run() {// let load all loading details of location in back
							// ground
			if (latitude != null && longitude != null && alighPhone != null) {
				try {

					// Any failure here ends in the empty catch and leaves yelp_review_url null: a
					// non-200 reply, no "message" object, no businesses or no mobile_url. The
					// review button then reports that no review is available.
					String yelp_url = "http://api.yelp.com/phone_search?phone="
							+ alighPhone
							+ "&cc=NY&ywsid=YOUR_YELP_WSID";

					
					 HttpClient client=new HttpClient();
						 	  // Only the connection timeout is set, 20000 ms.
						 	  client.getParams().setParameter("http.connection.timeout", new Integer(20000));
							  GetMethod method=new GetMethod();
							 	 method.setURI(new URI(yelp_url,false));
							 	 JSONObject obj;
							 	if(client.executeMethod(method)!=200) {
									method.releaseConnection();
								}
								else
								{
									obj = new JSONObject(method.getResponseBodyAsString());

									method.releaseConnection();
									// getJSONObject throws when "message" is absent, so a reply
									// without it never reaches the businesses array.
									obj.getJSONObject("message");
									JSONArray screen_array = obj.getJSONArray("businesses");
									yelp_review_url = screen_array.getJSONObject(0)
											.getString("mobile_url").toString();

								}

				} catch (Exception e) {
				}
				String url = "https://api.foursquare.com/v1/tips.json?geolat="
						+ latitude + "&geolong=" + longitude;
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				try {
					// This uses the shared method field, not a local one, because showList reads
					// the body later on the main thread; the connection is released there.
					method.setURI(new URI(url, false));
						if (client.executeMethod(method) == 200) {
					// jsonError tells showList whether a body is there to parse; any exception
					// counts as no body.
					jsonError = false;
					}

					else {
						jsonError = true;
					}
				} catch (NullPointerException e) {
					jsonError = true;
				} catch (HttpException e) {
					jsonError = true;
				} catch (IOException e) {
					jsonError = true;
				}
				listHandler_.post(showList);

			} else {
				if (pd != null) {
					pd.dismiss();
				}
			}
		}
	};
	/**
	 * Shared between checkUpdate, which executes it, and showList, which reads and releases it.
	 * Nothing else may reuse it in between.
	 */
	GetMethod method = new GetMethod();
	JsonElement jse = null;
	private boolean jsonError = false;
	/**
	 * Keeps only tips whose venue matches this place, by trimmed name ignoring case or by a phone
	 * equal to alighPhone. Each match is appended as "<b>First Last</b>-<p>text</p><br/>" to
	 * tips_Message. Only the first group of the reply is read.
	 */
	private Runnable showList = new Runnable() {
		public void run() {
			if (pd != null) {
				pd.dismiss();
			}

			if (!jsonError) {
				try {
					jse = new JsonParser().parse(method.getResponseBodyAsString());
				
				} catch (JsonParseException e1) {

				} catch (IOException e) {

				}
				method.releaseConnection();
				// A body that does not parse, or is not a JSON object, leaves tips_Message empty,
				// and the tips button then shows the no-tips dialog.
				if (jse == null || !jse.isJsonObject())
					return;
				JsonObject jobj = jse.getAsJsonObject();
				JsonArray jsa = jobj.getAsJsonArray("groups");
				if (jsa != null) {
					JsonObject groupObj = jsa.get(0).getAsJsonObject();
					JsonArray tip = (JsonArray) groupObj.getAsJsonArray("tips");
					for (int i = 0; i < tip.size(); i++) {
						if (!tip.isJsonNull() && tip.isJsonArray()) {
								tip.get(i).getAsJsonObject()
										.get("text").getAsString();
								JsonElement venue = tip.get(i)
										.getAsJsonObject().get("venue");
								String phone;// venue phone
								if (venue.isJsonNull()) {
								} else {
									if (venue.getAsJsonObject().has("phone") && !venue.getAsJsonObject().get("phone").isJsonNull()) {
										phone = venue.getAsJsonObject()
												.get("phone").getAsString();
									} else {
										phone = "";
									}
									JsonElement user = tip.get(i)
											.getAsJsonObject().get("user");
									// && binds tighter than ||, so this reads (name present and
									// equal) or (phone equal); a phone match alone is enough.
									if (venue.getAsJsonObject().get("name")
											.getAsString() != null
											&& venue.getAsJsonObject()
													.get("name").getAsString()
													.trim()
													.equalsIgnoreCase(
															name.trim())
											|| phone.trim()
													.equals(alighPhone)) {
										// Missing first or last names become empty strings, so a
										// tip with neither is headed by a lone space in bold.
										String firstName, lastName;

										if (user.getAsJsonObject().has(
												"firstname")
												&& !user.getAsJsonObject()
														.get("firstname")
														.isJsonNull()) {
											firstName = user.getAsJsonObject()
													.get("firstname")
													.getAsString();
										} else {
											firstName = "";
										}

										if (user.getAsJsonObject().has("lastname")
												&& !user.getAsJsonObject()
														.get("lastname")
														.isJsonNull()) {
											lastName = user.getAsJsonObject()
													.get("lastname")
													.getAsString();
										} else {
											lastName = "";
										}

										tips_Message
												.append("<b>" + firstName
														+ " " + lastName
														+ "</b>-");
										tips_Message
												.append("<p>"
														+ tip.get(i)
																.getAsJsonObject()
																.get("text")
																.getAsString()
														+ "</p><br/>");

									}

								}
						}
					}
				}

			}

		}

	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.blue_city_detail);
		myDbHelper = new DatabaseHelper(this);
		tablename = this.getIntent().getStringExtra("tablename");

		// The cast holds only while the application class is MyConstant.
		appConstant = (MyConstant) getApplicationContext();
		isFromTrips = appConstant.outTrips();
		loadedFlag = false;
		findViewById(R.id.sms).setVisibility(View.VISIBLE); // for citysearch ads

		try {
			myDbHelper.createDataBase();
		} catch (Exception ioe) {
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(CitySearchDetail.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		gr = new GetResult();
		listforyoumaylike = gr.getForyoumaylikeList();

		fav_bt = (ImageButton) findViewById(R.id.fav_bt);
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		gr = new GetResult();
		listforyoumaylike = gr.getForyoumaylikeList();

		pd.setButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Cancel interrupts only checkMyUpdate; checkUpdate keeps running.
				checkMyUpdate.interrupt();

			}
		});
		// Listing_id is sent as venue_id to the server and as listing_id to the trackers.
		Listing_id =  getIntent().getStringExtra("id");
		// A row passes its listing's id and its row (sel_id) in the list its screen left in GetResult
		// (a sponsored bar's, in the sponsored list): what it does not pass comes from that row.
		int sel = getIntent().getStringExtra("sel_id") == null ? -1 : Integer.parseInt(getIntent().getStringExtra("sel_id"));
		// Both lists are tried with the same index. A row is used only if its id or listingId
		// equals Listing_id, so an index that points at another place fills nothing. When both
		// match, the first list fills first and the second can only add what is still missing.
		for (ArrayList<HashMap<String, String>> cityDetail : Arrays.asList(gr.getCityDetailList(), gr.getCitySearchOnlyTrueList()))
			if (cityDetail != null && sel >= 0 && sel < cityDetail.size() && Listing_id != null
					&& (Listing_id.equals(cityDetail.get(sel).get("id")) || Listing_id.equals(cityDetail.get(sel).get("listingId")))) {
				// Row keys and extra names are the same here, so one array serves both sides of
				// fillIn.
				String[] keys = { "name", "street", "city", "zip", "state", "phone", "latitude", "longitude", "impression_id" };
				fillIn(cityDetail.get(sel), keys, keys);
			}
		// The handler must exist before checkMyUpdate starts, since that thread posts showUpdate
		// through it. Creating it here on the main thread makes showUpdate run on the main thread.
		myHandler = new Handler();
		// This starts after the row fill above, and fillIn only fills extras that are still
		// missing, so values from the list row win over the detail reply.
		checkMyUpdate.start();

		if (pd != null) {
			pd.show();
		}

		// call is assigned after the thread starts. It is only used in showUpdate, which the main
		// looper runs after onCreate has returned, so it is set by then.
		call = ((ImageButton) findViewById(R.id.call));

		findViewById(R.id.direction)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						reportAction("driving_direction", "direction");
						getDirection();

					}

				});

		tips = (Button) findViewById(R.id.tips);
		tips.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Dialogs opened with showDialog are built once per id and then reused. Dialog 1
				// therefore keeps the tips text it had on its first showing, and an empty buffer
				// leads to dialog 3 instead.
				if (tips_Message.length() == 0) {
					showDialog(3);
				} else {
					showDialog(1);
				}

			}

		});
		// top container

		findViewById(R.id.tab_explore).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {

						tab_counter = 1;

						findViewById(R.id.explore_container).setVisibility(
								View.VISIBLE);
						findViewById(R.id.share_container).setVisibility(
								View.GONE);
						findViewById(R.id.save_container).setVisibility(
								View.GONE);
						findViewById(R.id.tab_explore)
								.setBackgroundResource(
										R.drawable.detail_explore_active);
						findViewById(R.id.tab_save).setBackgroundResource(
								R.drawable.detail_save_normal);
						findViewById(R.id.tab_share).setBackgroundResource(
								R.drawable.detail_share_normal);

					}

				});

		findViewById(R.id.tab_save).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				tab_counter = 2;

				findViewById(R.id.explore_container).setVisibility(View.GONE);
				findViewById(R.id.share_container).setVisibility(View.GONE);
				findViewById(R.id.save_container).setVisibility(View.VISIBLE);

				findViewById(R.id.tab_explore).setBackgroundResource(
						R.drawable.detail_explore_normal);
				findViewById(R.id.tab_save).setBackgroundResource(
						R.drawable.detail_save_active);
				findViewById(R.id.tab_share).setBackgroundResource(
						R.drawable.detail_share_normal);

			}

		});

		findViewById(R.id.tab_share).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				tab_counter = 3;

				findViewById(R.id.explore_container).setVisibility(View.GONE);
				findViewById(R.id.share_container).setVisibility(View.VISIBLE);
				findViewById(R.id.save_container).setVisibility(View.GONE);

				findViewById(R.id.tab_explore).setBackgroundResource(
						R.drawable.detail_explore_normal);
				findViewById(R.id.tab_save).setBackgroundResource(
						R.drawable.detail_save_normal);
				findViewById(R.id.tab_share).setBackgroundResource(
						R.drawable.detail_share_active);

			}

		});

		// bottom options container: Favorites click
		findViewById(R.id.fav_bt).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						String category;
						if (getIntent().getStringExtra("server") != null) {
							category = getIntent().getStringExtra("server");
						} else {
							category = tablename;
						}

						// !favFlag means the place is already a favorite, so this branch removes
						// it.
						if (!favFlag) {

							if (((MyConstant) getApplicationContext())
									.getIsFaceBookLogged()) {
								 String facebook_id=((MyConstant)
								 getApplicationContext()).getFaceBookId();
								 String removeFav_url="http://backend.example/Android/trips/favorites/removeFavorite.php?device_id="+getDeviceId_2()+"&fb_id="+facebook_id+"&app=NycWay_Android&venue_id="+Listing_id+"&source=citysearch_db&category_id=citysearch";
								 System.out.println("removeFav_url"+removeFav_url);
								 removeFavFromServerTask=new
								 RemoveFavTask().execute(new
								 String[]{removeFav_url });

							} else {
								startActivityForResult(new Intent(
										CitySearchDetail.this,
										MyFaceBookLoginPage.class),
										RESPONSE_REMOVE_FAV);
							}
						} else {

							if (((MyConstant) getApplicationContext())
									.getIsFaceBookLogged()) {
								String facebook_id = ((MyConstant) getApplicationContext())
										.getFaceBookId();
								String addFav_url;
								try {
									String encoded_address = URLEncoder.encode(
											address, "UTF-8");
									String encoded_name = URLEncoder.encode(
											name, "UTF-8");
									addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
											+ getDeviceId_2()
											+ "&fb_id="
											+ facebook_id
											+ "&app=NycWay_Android&venue_id="
											+ Listing_id
											+ "&source=citysearch_db&category_id=citysearch&name="
											+ encoded_name
											+ "&address="
											+ encoded_address
											+ "&lat="
											+ latitude
											+ "&lon=" + longitude;
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();

									addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
											+ getDeviceId_2()
											+ "&fb_id="
											+ facebook_id
											+ "&app=NycWay_Android&venue_id="
											+ Listing_id
											+ "&source=citysearch_db&category_id=citysearch&name="
											+ name
											+ "&address="
											+ address
											+ "&lat="
											+ latitude
											+ "&lon=" + longitude;

								}

								System.out.println("addFav_url" + addFav_url);
								addFavToServerTask = new AddFavTask()
										.execute(new String[] { addFav_url });

							} else {

								startActivityForResult(new Intent(
										CitySearchDetail.this,
										MyFaceBookLoginPage.class),
										RESPONSE_ADD_FAV);
							}
						}
					};

				});

		// add myPlace
		findViewById(R.id.myplace_bt).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (((MyConstant) getApplicationContext())
								.getIsFaceBookLogged()) {
							String encoded_name = null;
							String addplace_url;
							try {
								encoded_name = URLEncoder.encode(name, "UTF-8");
								addplace_url = "http://backend.example/Android/trips/myplaces/addMyPlace.php?device_id="
										+ getDeviceId_2()
										+ "&fb_id="
										+ ((MyConstant) getApplicationContext())
												.getFaceBookId()
										+ "&app=NycWay_Android&place_name="
										+ encoded_name
										+ "&lat="
										+ latitude
										+ "&lon="
										+ longitude
										+ "&address_flag=N&place_id="
										+ genrateId();
								System.out.println("addplace_url"
										+ addplace_url);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								addplace_url = "http://backend.example/Android/trips/myplaces/addMyPlace.php?device_id="
										+ getDeviceId_2()
										+ "&fb_id="
										+ ((MyConstant) getApplicationContext())
												.getFaceBookId()
										+ "&app=NycWay_Android&place_name="
										+ encoded_name
										+ "&lat="
										+ latitude
										+ "&lon="
										+ longitude
										+ "&address_flag=N&place_id="
										+ genrateId();
								System.out
										.println("addplace_url in error"
												+ addplace_url);
							}

							addToMyPlaceTask = new CreateMyPlcaeTask()
									.execute(new String[] { addplace_url });
						} else {
							startActivityForResult(new Intent(
									CitySearchDetail.this,
									MyFaceBookLoginPage.class),
									RESPONSE_ADD_MYPLACE);
						}

					}
				});

		findViewById(R.id.contact_bt).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {

						// Each tracker fires at most twice per screen, at counter values 0 and 1,
						// while the contact insert below runs on every click. With no detail row
						// the reference_id is 1, and without an impression_id no tracker loads at
						// all.
						if (add_contact_counter < 2) {
							WebView city_adv = (WebView) findViewById(R.id.citysearch_adv);
							if (dbGenList == null || dbGenList.size() == 0) {// if list is empty, loads citysearch adv with list_id of impression
								if (impression_id != null) {
									city_adv.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=listing_profile_print"
											+ "&listing_id="
											+ Listing_id
											+ "&publisher="
											+ Reporter.PUBLISHER_ID
											+ "&reference_id=1"
											+ "&placement=nycway-android"
											+ "&i="
											+ impression_id
											+ "&muid="
											+ getRandomDeviceNumber());
								}

							}

							else {// if list is not empty, loads citysearch adv
									// with referrence_id and impression_id
								city_adv.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=listing_profile_print"
										+ "&listing_id="
										+ Listing_id
										+ "&publisher="
										+ Reporter.PUBLISHER_ID
										+ "&reference_id="
										+ dbGenList.get(0).get("reference_id")
										+ "&placement=nycway-android"
										+ "&i="
										+ impression_id
										+ "&muid="
										+ getRandomDeviceNumber());
							}

						}
						add_contact_counter++;
						Intent intent = new Intent(Intent.ACTION_INSERT);
						intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
						intent.putExtra(ContactsContract.Intents.Insert.NAME,
								name);
						intent.putExtra(ContactsContract.Intents.Insert.PHONE,
								phonenumber);
						intent.putExtra(
								ContactsContract.Intents.Insert.POSTAL,
								address);
						startActivity(intent);

					}
				});

		call.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				reportAction("call", "call");

				// Same two-hit cap as the contact tracker. dialPhone carries alighPhone, not the
				// number as displayed.
				if (phone_counter < 2) {
					WebView city_advweb = (WebView) findViewById(R.id.citysearch_adv);

					if (dbGenList == null || dbGenList.size() == 0) {
						// if list is empty,loads citysearch adv with list_id of
						// impression
						if (impression_id != null) {
							city_advweb.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=click_to_call"
									+ "&listing_id="
									+ Listing_id
									+ "&publisher="
									+ Reporter.PUBLISHER_ID
									+ "&reference_id=1"
									+ "&placement=nycway-android"
									+ "&dialPhone="
									+ alighPhone
									+ "&i="
									+ impression_id
									+ "&muid="
									+ getRandomDeviceNumber());
						}

					} else {// if list is not empty,loads citysearch adv with
							// list_id of referrence_id and impression_id
						city_advweb
								.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=click_to_call"
										+ "&listing_id="
										+ Listing_id
										+ "&publisher="
										+ Reporter.PUBLISHER_ID
										+ "&reference_id="
										+ dbGenList.get(0).get("reference_id")
										+ "&placement=nycway-android"
										+ "&dialPhone="
										+ alighPhone
										+ "&i="
										+ impression_id
										+ "&muid="
										+ getRandomDeviceNumber());
					}
				}
				phone_counter++;
				String url = "tel:" + phonenumber;
				// ACTION_CALL dials at once instead of opening the dialer, which needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(url));
				startActivity(intent);

			}
		});

		findViewById(R.id.what_nearby).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(CitySearchDetail.this,
								WhatIsNearBy.class);
						i.putExtra("latitude", latitude);
						i.putExtra("longitude", longitude);
						startActivity(i);

					}
				});

		findViewById(R.id.sms).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same two-hit cap; the message below is built on every click.
				if (sms_counter < 2) {
					WebView city_advweb = (WebView) findViewById(R.id.citysearch_adv);
					if (dbGenList == null || dbGenList.size() == 0) {
						// if list is empty,loads citysearch adv with list_id of
						// impression
						if (impression_id != null) {
							city_advweb.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=send_listing_phone"
									+ "&listing_id="
									+ Listing_id
									+ "&publisher="
									+ Reporter.PUBLISHER_ID
									+ "&reference_id=1"
									+ "&placement=nycway-android"
									+ "&i="
									+ impression_id
									+ "&muid="
									+ getRandomDeviceNumber());
						}

					} else { // if list is not empty ,loads citysearch adv with
								// list_id of referrence_id and impression_id
						city_advweb
								.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=send_listing_phone"
										+ "&listing_id="
										+ Listing_id
										+ "&publisher="
										+ Reporter.PUBLISHER_ID
										+ "&reference_id="
										+ dbGenList.get(0).get("reference_id")
										+ "&placement=nycway-android"
										+ "&i="
										+ impression_id
										+ "&muid="
										+ getRandomDeviceNumber());
					}
				}
				sms_counter++;

				StringBuffer st = new StringBuffer();
				st.append("Check out - ");
				st.append(name);
				st.append(", ");
				st.append(address);
				st.append("  - sent from NYCWay Android app");
				// One SMS holds 160 characters. The fixed text takes 46 of them, so name and
				// address together may use at most 113; a longer message sends nothing.
				if (st.toString().length() < 160) {
					if (phonenumber == null) {
						phonenumber = "";
					}
					Uri smsUri = Uri.parse("tel:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
					intent.putExtra("sms_body", st.toString());
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
				}
			}
		});

		findViewById(R.id.yelp_bt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (yelp_review_url == null || yelp_review_url.length() == 0) {

					Toast.makeText(getApplicationContext(),
							"No Review Available", Toast.LENGTH_SHORT).show();
				} else {

					Intent i = new Intent(CitySearchDetail.this,
							WebViewForAUrl.class);

					Bundle bd = new Bundle();
					bd.putString("url", yelp_review_url);
					bd.putString("heading", "Reviews From Yelp");
					i.putExtras(bd);
					startActivity(i);

				}

			}

		});
		findViewById(R.id.citysearch_bt).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (citysearch_review_url == null
								|| citysearch_review_url.length() == 0) {

							Toast.makeText(getApplicationContext(),
									"No Reviews Available", Toast.LENGTH_SHORT)
									.show();
						} else {
							Intent i = new Intent(CitySearchDetail.this,
									WebViewForAUrl.class);
							Bundle bd = new Bundle();
							bd.putString("url", citysearch_review_url);
							bd.putString("heading", "Reviews From CitySearch");
							i.putExtras(bd);
							startActivity(i);

						}

					}

				});

		findViewById(R.id.checkin_this_location).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(CitySearchDetail.this,
								CheckIn.class);

						i.putExtra("latitude", latitude);
						i.putExtra("longitude", longitude);
						i.putExtra("Name", name);
						i.putExtra("Address", address);
						i.putExtra("City", cityname);
						i.putExtra("Phone", phonenumber);

						startActivity(i);
					}
				});

		// Favorite image click

		favImage = (ImageButton) findViewById(R.id.favicon);
		favImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String category;
				if (getIntent().getStringExtra("server") != null) {
					category = getIntent().getStringExtra("server");
				} else {
					category = tablename;
				}
				// Same pairing as the bottom button: !favFlag means a favorite, so this removes
				// it.
				if (!favFlag) {

					if (((MyConstant) getApplicationContext())
							.getIsFaceBookLogged()) {
						 String facebook_id=((MyConstant)
						 getApplicationContext()).getFaceBookId();
						 String removeFav_url="http://backend.example/Android/trips/favorites/removeFavorite.php?device_id="+getDeviceId_2()+"&fb_id="+facebook_id+"&app=NycWay_Android&venue_id="+Listing_id+"&source=citysearch_db&category_id=citysearch";
						 System.out.println("removeFav_url"+removeFav_url);
						 removeFavFromServerTask=new
						 RemoveFavTask().execute(new
						 String[]{removeFav_url });

					} else {
						startActivityForResult(new Intent(
								CitySearchDetail.this, MyFaceBookLoginPage.class),
								RESPONSE_REMOVE_FAV);
					}
				} else {

					if (((MyConstant) getApplicationContext())
							.getIsFaceBookLogged()) {
						String facebook_id = ((MyConstant) getApplicationContext())
								.getFaceBookId();
						String addFav_url;
						try {
							String encoded_address = URLEncoder.encode(address,
									"UTF-8");
							String encoded_name = URLEncoder.encode(name,
									"UTF-8");
							addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
									+ getDeviceId_2()
									+ "&fb_id="
									+ facebook_id
									+ "&app=NycWay_Android&venue_id="
									+ Listing_id
									+ "&source=citysearch_db&category_id=citysearch&name="
									+ encoded_name
									+ "&address="
									+ encoded_address
									+ "&lat="
									+ latitude + "&lon=" + longitude;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();

							addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
									+ getDeviceId_2()
									+ "&fb_id="
									+ facebook_id
									+ "&app=NycWay_Android&venue_id="
									+ Listing_id
									+ "&source=citysearch_db&category_id=citysearch&name="
									+ name
									+ "&address="
									+ address
									+ "&lat="
									+ latitude + "&lon=" + longitude;

						}

						System.out.println("addFav_url" + addFav_url);
						addFavToServerTask = new AddFavTask()
								.execute(new String[] { addFav_url });

					} else {

						startActivityForResult(new Intent(
								CitySearchDetail.this, MyFaceBookLoginPage.class),
								RESPONSE_ADD_FAV);
					}
				}
			}
		});

		findViewById(R.id.map).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reportAction("map", "map");

				Intent i = new Intent(CitySearchDetail.this,
						TwoColorMarkerMapForList.class);
				GetResult gr = new GetResult();
				gr.setList(new ArrayList<HashMap<String, String>>());
				i.putExtra("title", name);
				i.putExtra("address", address);
				i.putExtra("lat", latitude);
				i.putExtra("lag", longitude);
				i.putExtra("n_id", Listing_id);

				startActivity(i);

			}

		});

		// further buttons
		findViewById(R.id.email).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same two-hit cap; the mail below is built on every click.
				if (email_adv_counter < 2) {
					WebView city_advweb = (WebView) findViewById(R.id.citysearch_adv);
					if (dbGenList == null || dbGenList.size() == 0) {
						// if list is empty,loads citysearch adv with
						// impression_id and list_id of impression
						if (impression_id != null) {
							city_advweb.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=send_listing_email"
									+ "&listing_id="
									+ Listing_id
									+ "&publisher="
									+ Reporter.PUBLISHER_ID
									+ "&reference_id=1"
									+ "&placement=nycway-android"
									+ "&i="
									+ impression_id
									+ "&muid="
									+ getRandomDeviceNumber());
						}

					} else { // if list is not empty,loads citysearch adv with
								// impression and list_id of referrence_id
						city_advweb
								.loadUrl("http://api.citygridmedia.com/ads/tracker/imp?action_target=send_listing_email"
										+ "&listing_id="
										+ Listing_id
										+ "&publisher="
										+ Reporter.PUBLISHER_ID
										+ "&reference_id="
										+ dbGenList.get(0).get("reference_id")
										+ "&placement=nycway-android"
										+ "&i="
										+ impression_id
										+ "&muid="
										+ getRandomDeviceNumber());
					}

				}
				email_adv_counter++;
				StringBuffer st = new StringBuffer();
				st.append("<br><p>");
				st.append(name);
				st.append(", ");
				st.append(address + ", " + cityname);
				st.append("</p><br>");
				st.append("<p>");
				// The coordinates go into a map search link as "lat,lon".
				st.append("http://maps.google.com/maps?q=");
				st.append(latitude);
				st.append(",");
				st.append(longitude);
				st.append("</p>");
				st.append("<br><BR>sent from NYCWay Android app<br>");
				st.append("www.app-site.example");
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "NYC Way");
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml(st.toString()));
				try {
					startActivity(Intent.createChooser(emailIntent,
							"Sendmail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(CitySearchDetail.this,
							R.string.toast_msg_no_email_client,
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		// you may like
		if (listforyoumaylike.size() != 0) {
			findViewById(R.id.you_may_like_container).setVisibility(View.VISIBLE);

			if (listforyoumaylike.size() > 0) {
				((TextView) findViewById(R.id.you1)).setText(listforyoumaylike
						.get(0).get("name"));
				findViewById(R.id.you1).setVisibility(View.VISIBLE);

				findViewById(R.id.you1).setOnClickListener(
						new OnClickListener() {

							public void onClick(View v) {
								Intent intent = new Intent(
										CitySearchDetail.this, CitySearchDetail.class);

								intent.putExtra("id", listforyoumaylike
										.get(0).get("listingId"));
								intent.putExtra("name",
										listforyoumaylike.get(0).get("name"));
								intent.putExtra("phone",
										listforyoumaylike.get(0).get("phone"));
								intent.putExtra(
										"latitude",
										listforyoumaylike.get(0).get(
												"latitude"));
								intent.putExtra(
										"longitude",
										listforyoumaylike.get(0).get(
												"longitude"));

								intent.putExtra("city",
										listforyoumaylike.get(0).get("city"));
								intent.putExtra("state",
										listforyoumaylike.get(0).get("state"));
								intent.putExtra("street", listforyoumaylike
										.get(0).get("street"));
								intent.putExtra("zip",
										listforyoumaylike.get(0).get("zip"));
								intent.putExtra("fromListView", false);

								GetResult gr = new GetResult();
								ArrayList<HashMap<String, String>> listforyoumaylikenew = new ArrayList<HashMap<String, String>>();
								// Starting at 1 drops item 0, the one being opened: from [A, B, C,
								// D] this leaves [B, C, D].
								for (int i = 1; i < listforyoumaylike.size(); i++) {
									if (i != 0) {
										listforyoumaylikenew
												.add(listforyoumaylike.get(i));
									}
								}
								gr.setForyoumaylikeList(listforyoumaylikenew);
								startActivity(intent);

							}

						});
			}

			if (listforyoumaylike.size() > 1) {
				// The second name is shown only when it differs from the first, trimmed and
				// ignoring case. The click listener is attached either way, and both names must be
				// non-null for trim.
				if (!listforyoumaylike.get(0).get("name").trim()
						.equalsIgnoreCase(listforyoumaylike.get(1).get("name").trim())) {
					((TextView) findViewById(R.id.you2))
							.setText(listforyoumaylike.get(1).get("name"));
					findViewById(R.id.you2).setVisibility(View.VISIBLE);
				}

				findViewById(R.id.you2).setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Intent intent = new Intent(CitySearchDetail.this, CitySearchDetail.class);

						
						intent.putExtra("id", listforyoumaylike.get(1).get(
								"listingId"));

						intent.putExtra("fromListView", false);
						intent.putExtra("name",
								listforyoumaylike.get(1).get("name"));
						intent.putExtra("phone",
								listforyoumaylike.get(1).get("phone"));
						intent.putExtra("latitude",
								listforyoumaylike.get(1).get("latitude"));
						intent.putExtra("longitude",
								listforyoumaylike.get(1).get("longitude"));
						intent.putExtra("city", listforyoumaylike.get(1).get(
								"city"));
						intent.putExtra("state", listforyoumaylike.get(1).get(
								"state"));
						intent.putExtra("street",
								listforyoumaylike.get(1).get("street"));
						intent.putExtra("zip", listforyoumaylike.get(1).get(
								"zip"));
						GetResult gr = new GetResult();
						ArrayList<HashMap<String, String>> listforyoumaylikenew = new ArrayList<HashMap<String, String>>();
						// Skips index 0 and the opened item 1: from [A, B, C, D] this leaves [C,
						// D].
						for (int i = 1; i < listforyoumaylike.size(); i++) {
							if (i != 1) {
								listforyoumaylikenew.add(listforyoumaylike.get(i));
							}
						}
						gr.setForyoumaylikeList(listforyoumaylikenew);

						startActivity(intent);

					}

				});
			}

			if (listforyoumaylike.size() > 2) {
				// The third name must differ from both earlier names to be shown.
				if (!listforyoumaylike.get(0).get("name").trim()
						.equalsIgnoreCase(listforyoumaylike.get(2).get("name").trim())) {
					if (!listforyoumaylike.get(1).get("name").trim()
							.equalsIgnoreCase(listforyoumaylike.get(2).get("name")
									.trim())) {
						((TextView) findViewById(R.id.you3))
								.setText(listforyoumaylike.get(2).get("name"));
						findViewById(R.id.you3).setVisibility(View.VISIBLE);
					}
				}
				findViewById(R.id.you3).setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Intent intent = new Intent(CitySearchDetail.this, CitySearchDetail.class);

						intent.putExtra("id", listforyoumaylike.get(2).get(
								"listingId"));
						intent.putExtra("name",
								listforyoumaylike.get(2).get("name"));
						intent.putExtra("phone",
								listforyoumaylike.get(2).get("phone"));
						intent.putExtra("latitude",
								listforyoumaylike.get(2).get("latitude"));
						intent.putExtra("longitude",
								listforyoumaylike.get(2).get("longitude"));
						intent.putExtra("city", listforyoumaylike.get(2).get(
								"city"));
						intent.putExtra("state", listforyoumaylike.get(2).get(
								"state"));
						intent.putExtra("street",
								listforyoumaylike.get(2).get("street"));
						intent.putExtra("zip", listforyoumaylike.get(2).get(
								"zip"));
						intent.putExtra("fromListView", false);

						GetResult gr = new GetResult();
						ArrayList<HashMap<String, String>> listforyoumaylikenew = new ArrayList<HashMap<String, String>>();
						// Skips index 0 and the opened item 2: from [A, B, C, D] this leaves [B,
						// D].
						for (int i = 1; i < listforyoumaylike.size(); i++) {
							if (i != 2) {
								listforyoumaylikenew
										.add(listforyoumaylike.get(i));
							}
						}
						gr.setForyoumaylikeList(listforyoumaylikenew);

						startActivity(intent);

					}

				});
			}
			// you may like end
		}

	}

	/*
	 * Handles the return from the Facebook login screen
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Each branch runs only when the login screen returned RESULT_OK and the user is now
		// logged in. It then sends the request the click had put off.
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 loads the user's trips, then offers the trip picker or the add-list screen.
		if (resultCode == RESULT_OK && requestCode == 1) {
			System.out.println("retrun from startAct for res");
			if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String facebook_id = ((MyConstant) getApplicationContext())
						.getFaceBookId();
				String getTrips_url = "http://backend.example/Android/trips/gettripsJSON.php?device_id="
						+ getDeviceId_2() + "&fb_id=" + facebook_id;
				getTripsfromServerTask = new GetAllTripsTask()
						.execute(new String[] { getTrips_url });
			}
		}

		if (resultCode == RESULT_OK && requestCode == RESPONSE_ADD_FAV) {
			System.out.println("retrun from startAct for add fav");
			if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String facebook_id = ((MyConstant) getApplicationContext())
						.getFaceBookId();
				String addFav_url;
				try {
					String encoded_address = URLEncoder.encode(address, "UTF-8");
					String encoded_name = URLEncoder.encode(name, "UTF-8");
					addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+ facebook_id
							+ "&app=NycWay_Android&venue_id="
							+ Listing_id
							+ "&source=citysearch_db&category_id=citysearch&name="
							+ encoded_name
							+ "&address="
							+ encoded_address
							+ "&lat="
							+ latitude
							+ "&lon="
							+ longitude;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();

					addFav_url = "http://backend.example/Android/trips/favorites/addFavorite.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+ facebook_id
							+ "&app=NycWay_Android&venue_id="
							+ Listing_id
							+ "&source=citysearch_db&category_id=citysearch&name="
							+ name
							+ "&address="
							+ address
							+ "&lat="
							+ latitude
							+ "&lon="
							+ longitude;

				}

				System.out.println("addFav_url" + addFav_url);
				addFavToServerTask = new AddFavTask()
						.execute(new String[] { addFav_url });

			}
		}

		if (resultCode == RESULT_OK && requestCode == RESPONSE_ADD_MYPLACE) {
			System.out.println("retrun from startAct for add myplace");
			if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String encoded_name = null;
				String addplace_url;
				try {
					encoded_name = URLEncoder.encode(name, "UTF-8");
					addplace_url = "http://backend.example/Android/trips/myplaces/addMyPlace.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId()
							+ "&app=NycWay_Android&place_name="
							+ encoded_name
							+ "&lat="
							+ latitude
							+ "&lon="
							+ longitude
							+ "&address_flag=N&place_id="
							+ genrateId();
					System.out.println("addplace_url" + addplace_url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					addplace_url = "http://backend.example/Android/trips/myplaces/addMyPlace.php?device_id="
							+ getDeviceId_2()
							+ "&fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId()
							+ "&app=NycWay_Android&place_name="
							+ encoded_name
							+ "&lat="
							+ latitude
							+ "&lon="
							+ longitude
							+ "&address_flag=N&place_id="
							+ genrateId();
					System.out.println("addplace_url in error" + addplace_url);
				}

				addToMyPlaceTask = new CreateMyPlcaeTask()
						.execute(new String[] { addplace_url });
			}
		}

		// remove favs
		if (resultCode == RESULT_OK && requestCode == RESPONSE_REMOVE_FAV) {
			System.out.println("retrun from startAct for remove fav");
			if (((MyConstant) getApplicationContext()).getIsFaceBookLogged()) {
				String facebook_id = ((MyConstant) getApplicationContext())
						.getFaceBookId();
				String removeFav_url="http://backend.example/Android/trips/favorites/removeFavorite.php?device_id="+getDeviceId_2()+"&fb_id="+facebook_id+"&app=NycWay_Android&venue_id="+Listing_id+"&source=citysearch_db&category_id=citysearch";
				System.out.println("removeFav_url"+removeFav_url);
				removeFavFromServerTask=new RemoveFavTask().execute(new String[]{removeFav_url});
			}
		}

	}

	/**
	 * getDeviceId needs the READ_PHONE_STATE permission.
	 */
	private String getDeviceId_2() {

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {

		case 0:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("No Connection");
			builder1.setIcon(R.drawable.alert_dialog_icon);
			builder1.setMessage(R.string.toast_msg_for_no_net_connection)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									// The no-connection dialog closes the screen.
									finish();
								}
							});
			result = builder1.create();
			break;

		case 1: // tips dialog
			View moreInfoView = LayoutInflater.from(this)
					.inflate( R.layout.moreinfo, null);

			 TextView moreinfo_msg = ((TextView) moreInfoView
					.findViewById(R.id.moreinfo_msg));

			moreinfo_msg.setText(Html.fromHtml(tips_Message.toString()));

			AlertDialog.Builder moreInfoAlert = new AlertDialog.Builder(this);
			result = moreInfoAlert
					.setView(moreInfoView)

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;

		case 3: // no tips
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Tips");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage("No Tips found");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});

			result = builder.create();
			break;

		case ADDTO:
			result = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Add To")
					.setSingleChoiceItems(addNames, 0,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Index into addNames; onResume resets it to 0 to match the
									// item checked by default.
									selectedAddId = whichButton;

									if (!singleChoiceFlag) {
										singleChoiceFlag = true;
									}

								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									if (selectedAddId == 1) {

										try {
											myDbHelper.createDataBase();
											myDbHelper.openDataBase();
											myDbHelper
													.getNamesOfAllTripsFromDb();
											tripnames = myDbHelper.tripNames;
											tripIds = myDbHelper.tripIds;
											myDbHelper.close();
											// No local trips leads straight to the add-list screen
											// with this place.
											if (tripnames != null) {
												showDialog(TRIPDIO);
											} else {
												// [goes to add trip]
												String table, serviceCallFlag;
												table = "city_search";
												serviceCallFlag = "2";

												Intent i = new Intent(
														CitySearchDetail.this,
														AddNewList.class);
												i.putExtra("getBackToList",
														true);
												i.putExtra("name", name);
												i.putExtra("address", address);
												i.putExtra("latitude", latitude);
												i.putExtra("longitude",
														longitude);
												i.putExtra("s_pkid",
														Listing_id);
												i.putExtra("table", table);
												i.putExtra("serviceCallFlag",
														serviceCallFlag);
												i.putExtra("city", cityname);
												i.putExtra("state", state);
												i.putExtra("zip", zipcode);
												i.putExtra("phone", phonenumber);

												startActivity(i);
											}
										} catch (Exception e) {

										}

									} else if (selectedAddId == 0) {
										try {
											myDbHelper.createDataBase();
											myDbHelper.openDataBase();
											boolean flag = myDbHelper.checkFav(
													Listing_id, tablename);
											myDbHelper.close();
											// Saves only when the local table lacks this listing;
											// favFlag false then marks it a favorite.
											if (!flag) {
												myDbHelper.createDataBase();
												myDbHelper.openDataBase();
												String serviceCallFlag = "2";
												String table = "city_search";
												myDbHelper.saveToFav(name,
														address, f_lat, f_log,
														table, Listing_id,
														serviceCallFlag,
														cityname, state,
														zipcode, phonenumber);
												favFlag = false;
												favImage.setBackgroundResource(R.drawable.detail_fav_icon);
												fav_bt.setBackgroundResource(R.drawable.fav_bt);
												myDbHelper.close();
												Toast.makeText(
														getApplicationContext(),
														"Added to your Favorites",
														Toast.LENGTH_SHORT)
														.show();

											}
										} catch (IOException e) {

										}
									}
								}

							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;

		case TRIPDIO:
			result = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Select your trip Name")
					.setSingleChoiceItems(tripnames, -1,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									// tripIds runs parallel to tripnames, so the picked row's
									// index selects its id.
									tripId_selected = tripIds[whichButton];
									if (!singleChoiceFlag) {
										singleChoiceFlag = true;
									}

								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									try {
										// singleChoiceFlag is set by a pick in this dialog or in
										// ADDTO. It is cleared once the venue check lets the add
										// go ahead.
										if (singleChoiceFlag) {
											String check_venue_url = "http://test.backend.example/trips/checkvenues.php?device_id="
													+ getDeviceId_2()
													+ "&mcw_unique_trip_id="
													+ tripId_selected
													+ "&fb_id="
													+ ((MyConstant) getApplicationContext())
															.getFaceBookId()
													+ "&venue_id="
													+ Listing_id
													+ "&venue_source=citysearch_db&venue_name="
													+ Utils.encodeParam(name)
													+ "&venue_category="
													+ Utils.encodeParam(getIntent()
															.getStringExtra(
																	"server"));

											System.out
													.println("check_venue_url"
															+ check_venue_url);
											checkForDuplicateVenueTask = new CheckDulicateVenueTask()
													.execute(new String[] { check_venue_url });
										} else {
											Toast.makeText(
													CitySearchDetail.this,
													"Please select your trip name",
													Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {

									}

								}
							})
					.setNeutralButton("Add New",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// goes to add trip page
									String table, serviceCallFlag;
									table = "city_search";
									serviceCallFlag = "2";

									Intent i = new Intent(CitySearchDetail.this,
											AddNewList.class);
									i.putExtra("getBackToList", true);
									i.putExtra("name", name);
									i.putExtra("address", address);
									i.putExtra("latitude", latitude);
									i.putExtra("longitude", longitude);
									i.putExtra("s_pkid", Listing_id);
									i.putExtra("table", table);
									i.putExtra("serviceCallFlag",
											serviceCallFlag);
									i.putExtra("city", cityname);
									i.putExtra("state", state);
									i.putExtra("zip", zipcode);
									i.putExtra("phone", phonenumber);

									startActivity(i);
								}

							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();

			break;

		case NEAR:
			result = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Nearby")
					.setSingleChoiceItems(nearNames, 0,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									nearValue = whichButton;

								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// nearValue keeps the last pick across showings; its starting
									// value 0 opens Nightlife.
									if (nearValue == 0) {
										Intent i = new Intent(
												CitySearchDetail.this,
												PortAndLandListView.class);
										i.putExtra("tablename",
												"d-Nightlife");
										i.putExtra("flurry_event",
												"Nightlife.Nearby");
										i.putExtra("like", "near");
										i.putExtra("ad_name",
												"NIGHTLIFE_NEARBY");
										i.putExtra("listtitle", "Nightlife".toString());
										i.putExtra("icon", "night");
										i.putExtra("lat", latitude);
										i.putExtra("log", longitude);

										startActivity(i);
									} else if (nearValue == 1) {
										Intent i = new Intent(
												CitySearchDetail.this,
												PortAndLandListView.class);
										i.putExtra("tablename",
												"d-NYC_Restaurant");
										i.putExtra("flurry_event",
												"DINING.Nearby");
										i.putExtra("like", "near");
										i.putExtra("ad_name",
												"NIGHTLIFE_NEARBY");
										i.putExtra("icon", "res");
										i.putExtra("listtitle", "Restaurant".toString());
										i.putExtra("lat", latitude);
										i.putExtra("log", longitude);

										startActivity(i);
									} else if (nearValue == 2) {

										Intent i = new Intent(
												CitySearchDetail.this,
												PortAndLandListView.class);
										i.putExtra("tablename",
												"d-Wifi_Locations");
										i.putExtra("flurry_event", "WIFI");
										i.putExtra("like", "NONE");
										i.putExtra("ad_name", "WIFI");
										i.putExtra("listtitle", "WiFi".toString());
										i.putExtra("icon", "wifi");
										i.putExtra("lat", latitude);
										i.putExtra("log", longitude);
										startActivity(i);

									} else if (nearValue == 3) {

										Intent i = new Intent(
												CitySearchDetail.this,
												PortAndLandListView.class);
										i.putExtra("tablename",
												"d-Coffee_Shops");
										i.putExtra("flurry_event", "COFFEE");
										i.putExtra("ad_name",
												"COFFEESHOP");
										i.putExtra("like", "NONE");
										i.putExtra("listtitle", "Coffee".toString());
										i.putExtra("icon", "coffee");
										i.putExtra("lat", latitude);
										i.putExtra("log", longitude);
										startActivity(i);

									} else if (nearValue == 4) {

										Intent i = new Intent(
												CitySearchDetail.this,
												PortAndLandListView.class);
										i.putExtra("tablename", "d-Things");
										i.putExtra("flurry_event",
												"THINGS_TO_DO");
										i.putExtra("like", "NONE");
										i.putExtra("ad_name",
												"THINGS_TO_DO");
										i.putExtra("listtitle", "Things To Do".toString());

										i.putExtra("icon", "things");
										i.putExtra("lat", latitude);
										i.putExtra("log", longitude);

										startActivity(i);

									}

								}

							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();

			break;

		case MYPLACE:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

			builder2.setTitle("Place Added!");
			builder2.setMessage("You can now use '" + name
					+ "' to change your location and view places nearby");
			builder2.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});

			result = builder2.create();
			break;

		case 300:
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("Sorry!");
			ab.setIcon(R.drawable.alert_dialog_icon);
			ab.setMessage("Oops! You are really far from NY. For correct directions, set your current location to New York or nearby");
			ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			result = ab.create();
			break;

		case EDIT_MYPLACE: // edit name of myplace
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.edit_dialog,
					(ViewGroup) findViewById(R.id.root));
			final Button okButton = ((Button) layout.findViewById(R.id.ok));
			final Button cancelButton = ((Button) layout
					.findViewById(R.id.cancel));
			final EditText editname = (EditText) layout
					.findViewById(R.id.edit_myplace);

			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String textString = editname.getText().toString();
					// A blank name is refused; the toast duration 1 is LENGTH_LONG.
					if (textString != null && textString.trim().length() == 0) {
						Toast.makeText(getApplicationContext(),
								"Please enter a Name ", 1).show();
					} else {
						myDbHelper.openDataBase();
						try{
							myDbHelper.addMyPlace(textString,latitude,longitude,"1");
						} catch (Exception e) {
							e.printStackTrace();
						}
						myDbHelper.close();
						// removeDialog drops the cached dialog, so the next showing starts with an
						// empty field.
						removeDialog(EDIT_MYPLACE);
					}
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					removeDialog(EDIT_MYPLACE);
				}
			});

			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setView(layout);
			builder3.setTitle("Edit text");

			result = builder3.create();
			break;
		}
		return result;
	}

	/** Reports the user's action on the listing to the ad engine, on a thread of its own. */
	private void reportAction(final String action, final String label) {
		// Any failure is swallowed; the action that called this goes ahead without waiting for it.
		new Thread() {
			public void run() {
				try {
					// submit_url must already carry a query string, since the action is appended
					// with &.
					String submit_action_url = getIntent().getStringExtra("submit_url") + "&action=" + action;
					HttpClient client = new HttpClient();
					client.getParams().setParameter("http.connection.timeout", new Integer(20000));
					GetMethod method = new GetMethod();
					method.setURI(new URI(submit_action_url, false));
					if (client.executeMethod(method) != 200)
						System.out.println("FAILURE " + label);
					else
						System.out.println("SUCCESS " + label);
					method.releaseConnection();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/** Puts the row's value of fields[i] under extras[i], for each extra that the intent lacks. */
	private void fillIn(HashMap<String, String> row, String[] extras, String[] fields) {
		// putExtra changes this activity's own intent, so later getIntent reads see the filled
		// values. A null row value leaves the extra null.
		for (int i = 0; i < extras.length; i++)
			if (getIntent().getStringExtra(extras[i]) == null)
				getIntent().putExtra(extras[i], row.get(fields[i]));
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// LoadDetail holds the same list and buffers, not copies.
		LoadDetail load = new LoadDetail(dbGenList, tips_Message,  moreInfoString);

		return load;
	}

	private static class LoadDetail {
		 private ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
		
		private StringBuffer tips = new StringBuffer();
		private StringBuffer moreInfo = new StringBuffer();

		public LoadDetail(ArrayList<HashMap<String, String>> detail,
				StringBuffer tip, 
				StringBuffer more
				) {
			this.detailList = detail;
			this.tips = tip;
			this.moreInfo = more;
		}
	}

	public void checkForFav() {
		String favname = null;
		// finish() only asks for the screen to close; the lines below still run.
		if (name == null) {
			finish();
		} else if (name.length() == 0) {
			finish();
		}
		try {
			favname = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
			finish();
		}
		String check_fav_url = "http://backend.example/Android/trips/favorites/checkFavorites.php?device_id="
				+ getDeviceId_2()
				+ "&app=NycWay_Android&fb_id="
				+ ((MyConstant) getApplicationContext()).getFaceBookId()
				+ "&venue_id="
				+ Listing_id
				+ "&source=citysearch_db&name="
				+ favname
				+ "&category_id=citysearch";

		// A reply of Y means the place is a favorite on the server.
		checkForFavDuplicateTask = new CheckDulicateForFavTask()
				.execute(new String[] { check_fav_url });

	}

	int selected_button;
	boolean isDirectionSelected = false;

	String getRandomDeviceNumber() { // to set citysearch adv
		Random rand = new Random();
		// nextInt(90000) times 10^12 plus the other draws: 12, 345, 6 and 7 give 12000000000358.
		// The largest value is 89999000000090987, well within a long, and each call gives a fresh
		// value.
		return String.valueOf(rand.nextInt(90000) * 1000000000000L
				+ rand.nextInt(90000)
				+ (rand.nextInt(900) + rand.nextInt(90)));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		selectedAddId = 0;
		if (updateFlag) { // only when onResume() is called after onCrete()
			checkForFav();// this will check for fav status and change the base
							// of fav Icon according to it
		}
	}

	public void getDirection() {
		// Reset on each call so a pick from an earlier dialog does not carry over.
		isDirectionSelected = false;
		String[] gpsResult = new String[2];

		SharedPreferences shp = getSharedPreferences("twitprefs",
				MODE_PRIVATE);
		gpsResult[0] = shp.getString("lat", null);
		gpsResult[1] = shp.getString("long", null);
		// Without a saved location the button does nothing.
		if (gpsResult[0] != null && gpsResult[1] != null) {
			// Inside means l_lat <= lat <= u_lat and u_lag <= lon <= l_lag, so l_lag is the upper
			// longitude bound here. The stored text must parse as a number.
			if (Double.valueOf(gpsResult[0]) < Utils.l_lat
					|| Double.valueOf(gpsResult[0]) > Utils.u_lat
					|| Double.valueOf(gpsResult[1]) > Utils.l_lag
					|| Double.valueOf(gpsResult[1]) < Utils.u_lag) {
				showDialog(300);
			} else {

				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("Directions");
				ab.setSingleChoiceItems(Utils.direction_tile, 0,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								selected_button = whichButton;
								isDirectionSelected = true;

							}
						});
				ab.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								String url;
								// With no pick the mode at index 0 is used; Utils.directions and
								// Utils.direction_tile share indexes.
								if (!isDirectionSelected) {
									selected_button = 0;
								}
								String[] origin = getGPSForNYCOnly();

								url = "http://maps.google.com/maps/api/directions/json?origin="
										+ origin[0]
										+ ","
										+ origin[1]
										+ "&destination="
										+ String.valueOf(latitude)
										+ ","
										+ String.valueOf(longitude)
										+ "&sensor=false&units=imperial&mode="
										+ Utils.directions[selected_button];
								Intent explicitIntent = new Intent(
										CitySearchDetail.this,
										GetDirections.class);
								// create extra and put url in it
								explicitIntent.putExtra("url", url);
								explicitIntent.putExtra("header",
										Utils.direction_tile[selected_button]);
								startActivity(explicitIntent);// start
															// direction
															// activity
															// who draws
															// the path

							}
						});
				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});

				ab.show();
			}
		}

	}

	private String[] getGPSForNYCOnly() {

		SharedPreferences shp = getSharedPreferences("twitprefs",
				MODE_PRIVATE);

		return Utils.gPSArrayForNYCOnly(shp);

	}

	@Override
	public void onDestroy() {
		// Nulling checkUpdate also tells a pending showUpdate that the screen is gone.
		super.onDestroy();

		if (checkMyUpdate != null) {
			checkMyUpdate.interrupt();
			checkMyUpdate = null;
		}

		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;
		}

		if (pd != null) {
			pd.cancel();

		}

		if (myDbHelper != null) {
			myDbHelper = null;
		}

		// Only running tasks are cancelled; cancel(true) interrupts the worker, and onCancelled
		// runs in place of onPostExecute.
		if (addToFavTask != null && addToFavTask.getStatus() == Status.RUNNING) {
			addToFavTask.cancel(true);
		}

		if (addToMyPlaceTask != null
				&& addToMyPlaceTask.getStatus() == Status.RUNNING) {
			addToMyPlaceTask.cancel(true);
		}

		if (getTripsfromServerTask != null
				&& getTripsfromServerTask.getStatus() == Status.RUNNING) {
			getTripsfromServerTask.cancel(true);
		}
		if (addVenueToTripsTask != null
				&& addVenueToTripsTask.getStatus() == Status.RUNNING) {
			addVenueToTripsTask.cancel(true);
		}
		if (checkForDuplicateVenueTask != null
				&& checkForDuplicateVenueTask.getStatus() == Status.RUNNING) {
			checkForDuplicateVenueTask.cancel(true);
		}
		if (addFavToServerTask != null
				&& addFavToServerTask.getStatus() == Status.RUNNING) {
			addFavToServerTask.cancel(true);
		}
		if (removeFavFromServerTask != null
				&& removeFavFromServerTask.getStatus() == Status.RUNNING) {
			removeFavFromServerTask.cancel(true);
		}
		if (checkForFavDuplicateTask != null
				&& checkForFavDuplicateTask.getStatus() == Status.RUNNING) {
			checkForFavDuplicateTask.cancel(true);
		}

		System.gc();

	}

	private String genrateId() {
		Calendar rightNow = Calendar.getInstance();
		// Fields are joined without padding, and HOUR is the 12-hour clock. So two times can give
		// the same id: day 1 of month 12 and day 11 of month 2 both begin 112, and 3 a.m. matches
		// 3 p.m.
		return String.valueOf(rightNow.get(Calendar.DATE))
				+ (rightNow.get(Calendar.MONTH) + 1)
				+ String.valueOf(rightNow.get(Calendar.YEAR)).substring(2)
				+ rightNow.get(Calendar.HOUR) + rightNow.get(Calendar.MINUTE)
				+ rightNow.get(Calendar.SECOND);
	}

	@SuppressLint("NewApi")
	public void addingContact(String phNo, String name) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phNo);
		values.put(
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY,
				name);
		values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		getContentResolver().insert(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	/**
	 * doInBackground does no work; the local database change runs in onPostExecute on the main
	 * thread. It follows favFlag: delete when false, save when true.
	 */
	private class AddToFavTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// pd is shared, so each task dismisses any shown dialog before showing its own.
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean isToast) {

			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				String serviceCallFlag = "2";
				String table;

				table = "city_search";
				boolean result;
				if (!favFlag) {
					result = myDbHelper.deleteFav(Listing_id, table);
					if (result) {
						favImage.setBackgroundResource(R.drawable.detail_not_fav_icon);
						fav_bt.setBackgroundResource(R.drawable.not_fav_bt);
						favFlag = true;
					}
				} else {
					long failOrNot = myDbHelper.saveToFav(name, address, f_lat,
							f_log, table, Listing_id, serviceCallFlag,
							cityname, state, zipcode, phonenumber);
					// A result above 0 counts as saved; anything else leaves the icons as they
					// were.
					if (failOrNot > 0) {
						favImage.setBackgroundResource(R.drawable.detail_fav_icon);
						fav_bt.setBackgroundResource(R.drawable.fav_bt);
						favFlag = false;
						Toast.makeText(getApplicationContext(),
								"Added to your Favorites", Toast.LENGTH_SHORT)
								.show();

					}
				}
				myDbHelper.close();

			} catch (IOException e) {

			}
			if (pd != null) {
				pd.dismiss();
			}

		}
	}

	private class AddToMyPlaceTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean isToast) {

			// Adds the place locally only when checkMyPlace finds no entry with this name and
			// these coordinates.
			boolean check = false;
			myDbHelper.openDataBase();
			try {
				check = myDbHelper.checkMyPlace(name, latitude, longitude);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (myDbHelper != null) {
				myDbHelper.close();
			}

			if (!check) {
				myDbHelper.openDataBase();
				try{
					myDbHelper.addMyPlace(name,latitude,longitude,"1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (myDbHelper != null) {
					myDbHelper.close();
				}
				showDialog(MYPLACE);
			} else {
				Toast.makeText(getApplicationContext(),
						"This Place Already Exist", Toast.LENGTH_SHORT).show();
			}
			if (pd != null) {
				pd.dismiss();
			}

		}
	}

	private class CreateMyPlcaeTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String[] parseThis = { "success_flag" };

				CommonParser cp = new CommonParser(parseThis, "places");
				cp.createFeed(params[0]);
				result = ((HashMap<String, String>) cp.getSecongMethod().get(0))
						.get("success_flag");
				return result;
			} catch (Exception e) {
				return result;
			}
		}

		@Override
		protected void onPostExecute(String res) {
			if (pd != null) {
				pd.dismiss();
			}
			// Anything but Y, a failed request included, is reported as the place already
			// existing.
			if (res != null && res.equalsIgnoreCase("Y")) {
				showDialog(MYPLACE);
			} else {
				Toast.makeText(getApplicationContext(),
						"This Place Already Exist", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class GetAllTripsTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));
				if (client.executeMethod(method) != 200) {
					method.releaseConnection();
				} else {

					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
					method.releaseConnection();
				
					JSONArray screen_array = obj.getJSONObject("content")
							.getJSONArray("trip");

					 // The arrays are sized by the reply, and a trip with a null trip_name leaves
					 // null at its index. A failed request leaves tripnames as it was.
					 tripnames = new String[screen_array.length()];
					 tripIds = new Integer[screen_array.length()];

					for (int i = 0; i < screen_array.length(); i++) {
						if (!screen_array.getJSONObject(i).isNull("trip_name")) {
							tripnames[i] = (screen_array.getJSONObject(i)
									.getString("trip_name").toString());
							tripIds[i] = Integer.parseInt(screen_array
									.getJSONObject(i)
									.getString("mcw_unique_trip_id").toString());

						}

					}

				}

			} catch (Exception e) {
			}
			// Always true; onPostExecute decides by tripnames alone.
			return true;

		}

		@Override
		protected void onPostExecute(Boolean loginError) {
			if (pd != null) {
				pd.dismiss();
			}

			try {
				if (tripnames != null) {
					showDialog(TRIPDIO);
				} else {
					String table, serviceCallFlag;
					// serviceCallFlag is 1 for a server category and 0 for a local table.
					if (getIntent().getStringExtra("server") != null) {

						serviceCallFlag = "1";
						table = getIntent().getStringExtra("server");
					} else {
						serviceCallFlag = "0";
						table = tablename;
					}
					// goes to add trip screen if no trip availble

					Intent i = new Intent(CitySearchDetail.this, AddNewList.class);
					i.putExtra("getBackToList", true);
					i.putExtra("name", name);
					i.putExtra("address", address);
					i.putExtra("latitude", latitude);
					i.putExtra("longitude", longitude);
					i.putExtra("s_pkid", Listing_id);
					i.putExtra("table", table);
					i.putExtra("serviceCallFlag", serviceCallFlag);
					i.putExtra("city", cityname);
					i.putExtra("state", state);
					i.putExtra("zip", zipcode);
					i.putExtra("phone", phonenumber);

					startActivity(i);

				}
			} catch (Exception e) {

			}
		}
	}

	private class AddFavTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String[] parseThis = { "success_flag" };

				CommonParser cp = new CommonParser(parseThis, "favorites");
				cp.createFeed(params[0]);
				result = ((HashMap<String, String>) cp.getSecongMethod().get(0))
						.get("success_flag");
				return result;
			} catch (Exception e) {
				return result;
			}
		}

		@Override
		protected void onPostExecute(String res) {
			if (pd != null) {
				pd.dismiss();
			}
			try {
				// Y means added, so favFlag goes false; other replies change nothing.
				if (res != null && res.equalsIgnoreCase("Y")) {
					favImage.setBackgroundResource(R.drawable.detail_fav_icon);
					fav_bt.setBackgroundResource(R.drawable.fav_bt);

					favFlag = false;

					Toast.makeText(getApplicationContext(),
							"Added to your Favorites", Toast.LENGTH_SHORT)
							.show();

				}
			}

			catch (Exception e) {

			}

		}
	}

	private class RemoveFavTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String[] parseThis = { "success_flag" };

				CommonParser cp = new CommonParser(parseThis, "favorites");
				cp.createFeed(params[0]);
				result = ((HashMap<String, String>) cp.getSecongMethod().get(0))
						.get("success_flag");
				return result;
			} catch (Exception e) {
				return result;
			}
		}

		@Override
		protected void onPostExecute(String res) {
			if (pd != null) {
				pd.dismiss();
			}
			// Y means removed, so favFlag goes true.
			if (res != null && res.equalsIgnoreCase("Y")) {
				favImage.setBackgroundResource(R.drawable.detail_not_fav_icon);
				fav_bt.setBackgroundResource(R.drawable.not_fav_bt);
				favFlag = true;

			}

		}
	}

	private class CheckDulicateForFavTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = null;
			try {

				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				GetMethod method = new GetMethod();
				method.setURI(new URI(params[0], false));

				if (client.executeMethod(method) != 200) {
					method.releaseConnection();
				} else {

					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
					method.releaseConnection();

					System.out.println(obj.getString("success_flag"));
					flag = obj.getString("success_flag");
				}

			} catch (Exception e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {

			if (pd != null) {
				pd.dismiss();
			}
			// Only Y marks a favorite; a failed request shows the place as not a favorite.
			if (flag != null && flag.equalsIgnoreCase("Y")) {
				System.out.println("fav rec present already");
				favFlag = false;
				favImage.setBackgroundResource(R.drawable.detail_fav_icon);
				fav_bt.setBackgroundResource(R.drawable.fav_bt);
			} else {
				favImage.setBackgroundResource(R.drawable.detail_not_fav_icon);
				fav_bt.setBackgroundResource(R.drawable.not_fav_bt);
				favFlag = true;
			}

		}
	}

	private class CheckDulicateVenueTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = null;
			try {

				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				GetMethod method = new GetMethod();
				// true tells the URI the string is already escaped; name and category went through
				// Utils.encodeParam when it was built.
				method.setURI(new URI(params[0], true));

				if (client.executeMethod(method) != 200) {
					method.releaseConnection();
				} else {

					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
					method.releaseConnection();
				
					System.out.println(obj.getString("success_flag"));
					flag = obj.getString("success_flag");
				}

			} catch (Exception e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {

			if (pd != null) {
				pd.dismiss();
			}
			// Y means the venue is already in the trip. Any other result, a failed request
			// included, goes on to add it.
			if (flag != null && flag.equalsIgnoreCase("Y")) {
				Toast.makeText(CitySearchDetail.this, "This Place Already Exist",
						Toast.LENGTH_SHORT).show();

			} else {

				// Cleared so the next trip dialog needs a fresh pick.
				singleChoiceFlag = false;

				String create_venue_url;
				String category;
				if (getIntent().getStringExtra("server") != null) {
					category = getIntent().getStringExtra("server");
				} else {
					category = tablename;
				}

				create_venue_url = "http://backend.example/Android/trips/addvenuesJSON.php?app_name=NYCway_android&device_id="
						+ getDeviceId_2()
						+ "&mcw_unique_trip_id="
						+ tripId_selected
						+ "&fb_id="
						+ ((MyConstant) getApplicationContext()).getFaceBookId()
						+ "&lat="
						+ latitude
						+ "&lon="
						+ longitude
						+ "&address="
						+ Utils.encodeParam(address)
						+ "&venue_id="
						+ Listing_id
						+ "&venue_source=citysearch_db&venue_category="
						+ Utils.encodeParam(category)
						+ "&venue_name=" + Utils.encodeParam(name);


				System.out.println("create_venue_url" + create_venue_url);

				addVenueToTripsTask = new CreateNewVenueTask()
						.execute(new String[] { create_venue_url });

			}

		}
	}

	private class CreateNewVenueTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(CitySearchDetail.this);
			pd.setMessage("Loading ...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = null;
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				GetMethod method = new GetMethod();
				// Already escaped, like the check URL, since address, category and name went
				// through Utils.encodeParam.
				method.setURI(new URI(params[0], true));
				System.out.println(params[0]);
				if (client.executeMethod(method) != 200) {
					method.releaseConnection();
				} else {

					JSONObject obj = new JSONObject(
							method.getResponseBodyAsString());
					System.out.println(method.getResponseBodyAsString());
					method.releaseConnection();
					
					System.out.println(obj.getString("success_flag"));
					flag = obj.getString("success_flag");
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String flag) {

			if (pd != null) {
				pd.dismiss();
			}
			// Only Y gets a toast; a failure is silent.
			if (flag != null && flag.equalsIgnoreCase("Y")) {

				Toast.makeText(getApplicationContext(),
						"Successfully added to the trip", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
