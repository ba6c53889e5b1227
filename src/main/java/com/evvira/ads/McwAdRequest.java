package com.evvira.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings.Secure;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.newdetail.MainTab;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one ad from the ad engine and renders it into adHolder as an image banner, a text row,
 * or nothing. Fields filled by one response stay set until the next response overwrites them.
 */
public class McwAdRequest {

	private String device_id;
	private String impression_id = "";
	private String display_phone = "";
	private String placement_id = "";

	private String category_id, subcategory_id;
	private String Name, Address1, Address2, Lat, Lon, zicode, distance,
			image_url, Mcw_Master_Id, details_image, partners_webview,
			partners_click_image;
	private String keyword;
	private String website;
	private String City;
	private String Category;

	private String secondary;
	private String section;
	private String latitude;
	private String longitude;
	private String no_ads;
	private String city;
	private String appid;
	private String appname;
	private String listing_id;
	private String top_flag;
	private String ad_default_image;
	private String short_desc;
	private String long_desc;
	private String enrolledV;
	private String fulFillmentUrl;
	private boolean enrolled;
	private String ad_source;
	private ViewGroup adHolder;
	private Activity context;
	private String reference_id;
	private String cs_id;
	private String adName;
	private String mcwimpression_id;
	private String ad_type;
	private String Ppe;

	/**
	 * ANDROID_ID is read once here and reused for every request and click from this instance.
	 */
	public McwAdRequest(ViewGroup adHolder, Activity context, String section,
			String latitude, String longitude, String no_ads,
			String secondary, String city, String appid, String appname,
			String category_id, String subcategory_id, String keyword) {
		this.details_image = "";
		this.partners_webview = "";
		this.cs_id = "";
		this.image_url = "";
		this.partners_click_image = "";
		this.adHolder = adHolder;
		this.section = section;
		this.device_id = Secure.getString(
				context.getContentResolver(), Secure.ANDROID_ID);
		this.latitude = latitude;
		this.longitude = longitude;
		this.no_ads = no_ads;
		this.secondary = secondary;
		this.city = city;
		this.appid = appid;
		this.appname = appname;
		this.category_id = category_id;
		this.subcategory_id = subcategory_id;
		this.keyword = keyword;
		this.context = context;
	}

	/**
	 * x and y are sizes in dp for the banner image; they are used only when x > 0, otherwise the
	 * image fills the holder. loadAd only controls whether failures hide the holder.
	 */
	public void load(final boolean loadAd, final int x, final int y) {
		// Clicks are handled by the child view added after the response arrives, not by the holder
		// itself.
		adHolder.setOnClickListener(null);

		String urlMcw;
		// This section uses a different endpoint and response shape ("item" and "cs_data" instead
		// of "results.listings[0]"), and its parameters are not URL-encoded.
		if (section.equalsIgnoreCase("SHOPPING_LACOST")) {
			urlMcw = "http://partners.adengine.example/ads_track/lacoste/get_mcw_partner_android_v2.php?"
					+ "format=json&"
					+ "latitude="
					+ latitude
					+ "&"
					+ "longitude="
					+ longitude
					+ "&"
					+ "device_id="
					+ device_id
					+ "&"
					+ "app_name=NYCWay_android&city_name=NewYork";

		} else {
			// device_id, latitude, longitude, no_ads and appid are inserted as given, so they must
			// already be URL-safe; the other values go through Utils.encodeParam.
			urlMcw = String
					.format("http://ads.adengine.example/MCW_AdEngine/v2/frontend/get_ad_engine_v1.php?mcwappid=2&device_id=%s"
							+ "&latitude=%s"
							+ "&longitude=%s"
							+ "&no_ads=%s"
							+ "&section=%s"
							+ "&secondary=%s"
							+ "&city=%s"
							+ "&appid=%s"
							+ "&appname=%s"
							+ "&category_id=%s"
							+ "&subcategory_id=%s"
							+ "&keyword=%s"
							+ "&client_ip=%s"
							+ "&device_os=android", device_id, latitude,
							longitude, no_ads, Utils.encodeParam(section), Utils.encodeParam(secondary), Utils.encodeParam(city), appid,
							Utils.encodeParam(appname), Utils.encodeParam(category_id), Utils.encodeParam(subcategory_id), Utils.encodeParam(keyword),
							AdUtils.getIPAddress(true));
		}
		HttpGetTask task = new HttpGetTask(new OnCallResponse() {

			@Override
			public void onCallError() {
				// View changes from the callbacks are always posted to the UI thread.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (loadAd)
							adHolder.setVisibility(View.GONE);
					}
				});

			}

			@Override
			public void onCallComplete(JSONObject result) {

				if (section.equalsIgnoreCase("SHOPPING_LACOST")) {
					try {
						JSONObject obj = result.getJSONObject("item");
						try {
							// cs_data is optional; without it, cs_id and image_url keep their
							// earlier values ("" on first load).
							JSONObject obj_cs = result.getJSONObject("cs_data");
							cs_id = getMyJsonString(obj_cs, "cs_id");
							image_url = getMyJsonString(obj_cs, "image_url");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						Name = getMyJsonString(obj, "name");

						Address1 = getMyJsonString(obj, "address");

						Lat = getMyJsonString(obj, "latitude");
						Lon = getMyJsonString(obj, "longitude");

						zicode = getMyJsonString(obj, "zipcode");

						display_phone = getMyJsonString(obj, "phone");

						listing_id = getMyJsonString(obj, "listing_id");

						// This overwrites the city passed to the constructor, so later intents
						// carry the response's city.
						city = getMyJsonString(obj, "city");

						adName = getMyJsonString(obj, "adName");

						distance = getMyJsonString(obj, "distance");

						Mcw_Master_Id = getMyJsonString(obj, "Mcw_Master_Id");

						// The image key depends on adName; any other name leaves ad_default_image
						// unchanged.
						if (adName != null && adName.equalsIgnoreCase("Lacoste")) {
							ad_default_image = getMyJsonString(obj,
									"mcwpartners_cell");
						} else if (adName != null
								&& adName.equalsIgnoreCase("mastercard")) {
							ad_default_image = getMyJsonString(obj,
									"mcwpartners_cellsmall");

						}

						details_image = getMyJsonString(obj, "details_image");

						partners_webview = getMyJsonString(obj,
								"partners_webview");
						partners_click_image = getMyJsonString(obj,
								"partners_click_image");
						try {

							JSONArray jsonarrayobject = obj
									.getJSONArray("Enrolled_detail");
							// Only the first Enrolled_detail entry is used. If it is missing or
							// empty, fulFillmentUrl keeps its earlier value.
							JSONObject object = jsonarrayobject.getJSONObject(0);

							fulFillmentUrl = getMyJsonString(object,
									"fulFillmentUrl");

						} catch (Exception e) {
							e.printStackTrace();
						}

						enrolledV = getMyJsonString(obj, "Enrolled");

						// Anything but "N", including a missing key (""), counts as enrolled.
						if (enrolledV != null && enrolledV.equalsIgnoreCase("N"))
							enrolled = false;
						else
							enrolled = true;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					JSONObject obj;
					try {
						// Only the first listing is shown. A missing "results" or an empty list
						// throws and hides the holder below.
						obj = result.getJSONObject("results")
								.getJSONArray("listings").getJSONObject(0);

						// Unlike the getMyJsonString reads, a missing ad_source throws, which
						// aborts the whole parse and hides the holder.
						ad_source = obj.getString("ad_source");
						ad_default_image = getMyJsonString(obj,
								"ad_default_image");
						top_flag = getMyJsonString(obj, "top_flag");
						listing_id = getMyJsonString(obj, "listing_id");
						reference_id = getMyJsonString(obj, "reference_id");
						short_desc = getMyJsonString(obj, "short_desc");
						// The capitalised "Phone" key wins; lowercase "phone" is the fallback when
						// it is absent or blank.
						display_phone = getMyJsonString(obj, "Phone");
						if (display_phone == null || display_phone.equals(""))
							display_phone = getMyJsonString(obj, "phone");
						enrolledV = getMyJsonString(obj, "Enrolled");
						// keyword is overwritten by the response, so the next load() from this
						// instance sends this value.
						keyword = getMyJsonString(obj, "keyword");
						Ppe = getMyJsonString(obj, "Ppe");

						try {

							JSONArray jsonarray = obj.getJSONArray("ad_based_info");
							// Every entry is read, but only the last entry's impression_id is
							// kept.
							for (int kk = 0; kk < jsonarray.length(); kk++) {
								JSONObject jsonobject = jsonarray.getJSONObject(kk);
								mcwimpression_id = jsonobject.get("impression_id").toString();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {

							JSONArray jsonarrayobject = obj
									.getJSONArray("Enrolled_detail");
							JSONObject object = jsonarrayobject.getJSONObject(0);

							fulFillmentUrl = getMyJsonString(object,
									"fulFillmentUrl");

						} catch (Exception e) {
							e.printStackTrace();
						}

						ad_type = getMyJsonString(obj, "ad_type");
						Name = getMyJsonString(obj, "Name");
						Address1 = getMyJsonString(obj, "Address");
						Address2 = getMyJsonString(obj, "Address2");
						Lat = getMyJsonString(obj, "Latitude");
						Lon = getMyJsonString(obj, "Longitude");
						City = getMyJsonString(obj, "City");
						website = getMyJsonString(obj, "website");
						Category = getMyJsonString(obj, "Category");

						if (enrolledV != null && enrolledV.equalsIgnoreCase("N"))
							enrolled = false;
						else
							enrolled = true;

						Utils.log("ad_source:" + ad_source);
						Utils.log("ad_default_image:" + ad_default_image);
						Utils.log("top_flag:" + top_flag);
						Utils.log("listing_id:" + listing_id);
						Utils.log("reference_id:" + reference_id);
						Utils.log("short_desc:" + short_desc);
						Utils.log("long_desc:" + long_desc);
						Utils.log("enrolled:" + enrolled);
						Utils.log("fulFillmentUrl:" + fulFillmentUrl);
						Utils.log("enrolledV:" + enrolledV);

					} catch (Exception e) {
						e.printStackTrace();

						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (loadAd)
									adHolder.setVisibility(View.GONE);
							}
						});
					}
				}

				// This runs even when parsing failed, so the branch order below decides what is
				// finally shown: Lacoste banner, then enrolled banner, then text ad, else hidden.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The Lacoste banner always opens MainTab regardless of enrolled, and
						// posts no impression.
						if (section.equalsIgnoreCase("SHOPPING_LACOST")
								&& adName != null
								&& adName.equalsIgnoreCase("Lacoste")) {
							adHolder.removeAllViews();
							adHolder.removeAllViewsInLayout();
							adHolder.setVisibility(View.VISIBLE);
							ImageView newAd = new ImageView(context);
							newAd.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(context,
											MainTab.class);
									i.putExtra("from_ads", "Y");
									i.putExtra("tablename", "Clothing");
									i.putExtra("id", listing_id);
									i.putExtra("position", "0");
									i.putExtra("icon", "shop");
									i.putExtra("server", "SHOP_CLOTH");
									i.putExtra("Name", Name);
									i.putExtra("Address", Address1);
									i.putExtra("distance", distance);
									i.putExtra("Latitude", Lat);
									i.putExtra("Longitude", Lon);
									i.putExtra("City", City);
									i.putExtra("id_of_selected_record",
											Mcw_Master_Id);
									i.putExtra("phone", display_phone);
									i.putExtra("item_partners_webview",
											partners_click_image);
									i.putExtra("partners_webview",
											partners_webview);
									i.putExtra("details_strip",
											details_image);
									i.putExtra("details_image",
											details_image);
									i.putExtra("image_url", image_url);
									i.putExtra("_ad_cs_id", cs_id);
									context.startActivity(i);
								}
							});
							LayoutParams params;
							// The dp sizes are converted to pixels and truncated, e.g. x = 320 at
							// density 2.0 gives 640 px. y is not checked and is converted as
							// given.
							if (x > 0) {
								float pixels_w = TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, x,
										context.getResources()
												.getDisplayMetrics());
								float pixels_h = TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, y,
										context.getResources()
												.getDisplayMetrics());
								params = new LayoutParams((int) pixels_w,
										(int) pixels_h);
							} else {
								params = new LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
							}

							adHolder.addView(newAd, params);
							newAd.setScaleType(ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(
									ad_default_image, newAd);
						} else if (enrolledV != null
								&& (enrolledV.equalsIgnoreCase("Y") || enrolledV
										.equalsIgnoreCase("N"))) {

							/************** ADD THE BANNERS AD ***********************/

							adHolder.removeAllViews();
							adHolder.removeAllViewsInLayout();
							adHolder.setVisibility(View.VISIBLE);
							ImageView newAd = new ImageView(context);
							newAd.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent adIntent;
									// Enrolled listings open the fulfilment page. Others open
									// EnrollActivity with blank impression, phone and placement
									// values.
									if (enrolled) {
										adIntent = new Intent(context,
												AdWebviewActivity.class);
										adIntent.putExtra("url", fulFillmentUrl);
										adIntent.putExtra("listing_id",
												listing_id);
										adIntent.putExtra("ad_source",
												ad_source);
										adIntent.putExtra("impression_id",
												impression_id);
										adIntent.putExtra("display_phone",
												display_phone);
										adIntent.putExtra("placement_id",
												placement_id);
										adIntent.putExtra("keyword", keyword);
										adIntent.putExtra("section", section);
										adIntent.putExtra("appid", appid);
										adIntent.putExtra("appname", appname);
										adIntent.putExtra("city", city);

										adIntent.putExtra("reference_id",
												reference_id);
										context.startActivity(adIntent);
									} else {
										adIntent = new Intent(context,
												EnrollActivity.class);
										adIntent.putExtra("url", fulFillmentUrl);
										adIntent.putExtra("listing_id",
												listing_id);
										adIntent.putExtra("ad_source",
												ad_source);
										adIntent.putExtra("city", city);
										adIntent.putExtra("app_name", appname);
										adIntent.putExtra("device_id",
												device_id);
										adIntent.putExtra("short_desc",
												short_desc);
										adIntent.putExtra("long_desc", long_desc);
										adIntent.putExtra("impression_id", "");
										adIntent.putExtra("display_phone", "");
										adIntent.putExtra("placement_id", "");
										adIntent.putExtra("keyword", keyword);
										adIntent.putExtra("section", section);
										adIntent.putExtra("appid", appid);
										adIntent.putExtra("city", city);
										adIntent.putExtra("reference_id", reference_id);
										context.startActivity(adIntent);
									}

								}
							});
							LayoutParams params;
							if (x > 0) {
								float pixels_w = TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, x,
										context.getResources()
												.getDisplayMetrics());
								float pixels_h = TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, y,
										context.getResources()
												.getDisplayMetrics());
								params = new LayoutParams((int) pixels_w,
										(int) pixels_h);

							} else {
								params = new LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
							}
							adHolder.addView(newAd, params);
							newAd.setScaleType(ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(
									ad_default_image, newAd);

							// The impression is posted as soon as the banner is added, not when it
							// is clicked.
							submitImpression(context, "imp", fulFillmentUrl,
									listing_id, ad_source, impression_id,
									display_phone, placement_id, keyword,
									section, appid, appname, city, reference_id);

						} /*******************************
						 * ADD THE TEXT ADS
						 ********************************************/
						else if (ad_type != null && ad_type.equals("text")) {
							adHolder.removeAllViews();
							adHolder.setVisibility(View.VISIBLE);

							// Text ads report through SubmitMCWAds: "imp" here on display and
							// "click" in the listener, using the mcwimpression_id from
							// ad_based_info.
							final TextView tv = new TextView(context);
							//post ad impression
							AdUtils.execute(new SubmitMCWAds(ad_source, listing_id, device_id, reference_id, mcwimpression_id, display_phone, "imp", keyword, city, section, Ppe, context));

							tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//post ad click
									AdUtils.execute(new SubmitMCWAds(ad_source, listing_id, device_id, reference_id, mcwimpression_id, display_phone, "click", keyword, city, section, Ppe, context));

									Intent mcwadd = new Intent(context,
											MainTab.class);

									mcwadd.putExtra("section", section);
									mcwadd.putExtra("server", "MCWAD");
									mcwadd.putExtra("Name", Name);
									mcwadd.putExtra("Address", Address1 + Address2);
									mcwadd.putExtra("Latitude", Lat);
									mcwadd.putExtra("Longitude", Lon);
									mcwadd.putExtra("City", City);
									mcwadd.putExtra("Website", website);
									mcwadd.putExtra("category_name", Category);
									mcwadd.putExtra("Phone", display_phone);
									mcwadd.putExtra("id", listing_id);
									mcwadd.putExtra("ad_source", ad_source);
									mcwadd.putExtra("reference_id", reference_id);
									mcwadd.putExtra("mcwimpression_id", mcwimpression_id);
									mcwadd.putExtra("keyword", keyword);
									mcwadd.putExtra("Ppe", Ppe);
									mcwadd.putExtra("device_id", device_id);

									mcwadd.putExtra("id_of_selected_record", listing_id);
									context.startActivity(mcwadd);

								}
							});

							LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);

							adHolder.addView(tv, params);

							tv.setText(Name);
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
							tv.setGravity(Gravity.CENTER_VERTICAL);
							// Padding is in raw pixels, not dp.
							tv.setPadding(15, 5, 0, 5);
							tv.setBackgroundResource(R.drawable.recommends);

						} else {
							adHolder.setVisibility(View.GONE);
						}
					}
				});
			}

		}, urlMcw);

		AdUtils.execute(task);

	}

	/**
	 * Fire-and-forget tracking call; the outcome is only logged. AdUtils.adimpression must take
	 * exactly these 14 values in this order. None of them is URL-encoded here.
	 */
	public static void submitImpression(Context context, String action,
			String url, String listing_id, String adSource,
			String impression_id, String display_phone, String placementId,
			String keyword, String section, String app_id, String appname,
			String city, String reference_id) {
		// Static, so it reads the device id itself instead of using an instance field.
		String device_id = Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
		String urlMcw = String.format(AdUtils.adimpression, action, adSource,
				device_id, listing_id, impression_id, display_phone,
				placementId, keyword, section, city, app_id, appname,
				AdUtils.getIPAddress(true), reference_id);

		HttpGetTask task = new HttpGetTask(new OnCallResponse() {

			@Override
			public void onCallError() {
				Utils.log("error saving ad impression");
			}

			@Override
			public void onCallComplete(JSONObject result) {
				Utils.log("Ad impression ok");
			}

		}, urlMcw);
		AdUtils.execute(task);
	}

	/**
	 * Never returns null: a missing key or any parse error gives "". HTML markup and entities in
	 * the value are converted to plain text.
	 */
	String getMyJsonString(JSONObject obj, String key) {

		String fs = "";

		try {

			fs = Html.fromHtml(obj.getString(key)).toString();

		} catch (Exception e) {

			Log.e("Global", e + "");

		}

		return fs + "";
	}

}
