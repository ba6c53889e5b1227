package com.meldabex.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import java.util.Random;

/**
 * Shopping landing page: sixteen store categories, each opening the list of nearby stores of
 * that category.
 */
public class ShoppingMain extends Activity {

	/**
	 * All five arrays must hold sixteen entries in the same order. The loop runs over TILES, so a
	 * shorter array throws ArrayIndexOutOfBoundsException at the first tile it lacks.
	 */
	private static final int[] TILES = { R.id.sixteen_one, R.id.sixteen_two, R.id.sixteen_three,
			R.id.sixteen_four, R.id.sixteen_five, R.id.sixteen_six, R.id.sixteen_seven,
			R.id.sixteen_eight, R.id.sixteen_nine, R.id.sixteen_ten, R.id.sixteen_eleven,
			R.id.sixteen_twelve, R.id.sixteen_thirteen, R.id.sixteen_fourteen,
			R.id.sixteen_fifteen, R.id.sixteen_sixteen };
	// The entries of these arrays go together by index: tile, picture, table, ad and title.
	private static final int[] ICONS = { R.drawable.shopping_antiques, R.drawable.shopping_bookstores,
			R.drawable.shopping_clothing, R.drawable.shopping_computer, R.drawable.shopping_department,
			R.drawable.shopping_drugstores, R.drawable.shopping_eyewear, R.drawable.shopping_florists,
			R.drawable.shopping_furnitures, R.drawable.shopping_jewelry, R.drawable.shopping_mobile,
			R.drawable.shopping_outlets, R.drawable.shopping_photography, R.drawable.shopping_shoes,
			R.drawable.shopping_centers, R.drawable.shopping_toy };
	private static final String[] SERVERS = { Category.SHOP_ANTIQUES, Category.SHOP_BOOK,
			Category.SHOP_CLOTH, Category.SHOP_COMPUTER, Category.SHOP_DEPT, Category.SHOP_DRUG,
			Category.SHOP_EYE, Category.SHOP_FLORISTS, Category.SHOP_FURNITURES, Category.SHOP_JEWELRY,
			Category.SHOP_MOBILE, Category.SHOP_OUTLETS, Category.SHOP_PHOTOGRAPHY, Category.SHOP_SHOES,
			Category.SHOP_SHOP, Category.SHOP_TOYS };
	private static final String[] ADS = { Utils.AD_SHOPPING_ANTIQUES, Utils.AD_SHOPPING_BOOK_STORES,
			Utils.AD_SHOPPING_CLOTHING, Utils.AD_SHOPPING_COMPUTERS, Utils.AD_SHOPPING_DEPARTMENTSTORES,
			Utils.AD_SHOPPING_DRUGSTORE, Utils.AD_SHOPPING_EYEWEAR, Utils.AD_SHOPPING_FLORISTS,
			Utils.AD_SHOPPING_FORNITURES, Utils.AD_SHOPPING_JEWELRY, Utils.AD_SHOPPING_MOBILEPHONES,
			Utils.AD_SHOPPING_OUTLETS, Utils.AD_SHOPPING_PHOTOGRAPHY, Utils.AD_SHOPPING_SHOESTORES,
			Utils.AD_SHOPPING_SHOPPINGCENTERS, Utils.AD_SHOPPING_TOYSTORES };
	private static final String[] TITLES = { "Antiques", "Bookstores", "Clothing",
			"Computers & Office", "Department Stores", "Drugstores", "Eyewear & Opticians", "Florists",
			"Furniture Stores", "Jewelry", "Mobile Phones", "Outlet Stores", "Photography Stores",
			"Shoe Stores", "Shopping Centers", "Toy Stores" };

	private LocalyticsSession localyticsSession;

	@Override
	public void onResume() {
		super.onResume();
		// The session is opened in onCreate and again on each resume, and closed and uploaded on
		// each pause.
		localyticsSession.open();
	}

	@Override
	protected void onPause() {
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	public void logLocalitics(String txt) {
		localyticsSession.tagEvent(txt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.tagScreen("Shopping");
		localyticsSession.upload();

		setContentView(R.layout.shoppinglanding);
		FlurryAgent.onEvent("SHOPPING");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// 160 dpi is DENSITY_MEDIUM; only those screens are held in portrait.
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AdView ad = (AdView) findViewById(R.id.ad);
		ad.requestAd(Utils.AD_SHopping);
		((TextView) findViewById(R.id.listheader)).setText("Shopping");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ShoppingMain.this, Index.class);
				// CLEAR_TOP goes back to the Index already in the stack and closes the screens
				// above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		for (int t = 0; t < TILES.length; t++) {
			findViewById(TILES[t]).setBackgroundResource(ICONS[t]);
			// A final copy of the index for the click listener, so each tile keeps its own value
			// of t.
			final int tile = t;
			findViewById(TILES[t]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logLocalitics(TITLES[tile]);
					Intent i = new Intent(ShoppingMain.this, PortAndLandListView.class);
					i.putExtra("server", SERVERS[tile]);
					i.putExtra("flurry_event", "SHOPPING." + TITLES[tile]);
					i.putExtra("ad_name", ADS[tile]);
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", TITLES[tile]);
					i.putExtra("icon", Utils.SHOPPING_ICON);
					// A new random query term from Reporter.K_SHOPPING is picked on each tap.
					// nextInt(length) yields 0 to length-1 and throws if the array is empty.
					String whatValue = Reporter.K_SHOPPING[new Random().nextInt(Reporter.K_SHOPPING.length)];
					i.putExtra("citysearchurl", "http://api.citygridmedia.com/ads/custom/v2/where?what="
							+ whatValue + "&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID);
					startActivity(i);
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// This is checked on every start, not only the first. Without data, the dialog's OK closes
		// the screen.
		if (!Utils.isDataConnected(this))
			showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is built. showDialog creates it once and shows the same dialog again on later
		// starts.
		if (id != 0)
			return null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Connection");
		builder.setIcon(R.drawable.alert_dialog_icon);
		builder.setMessage(R.string.toast_msg_for_no_net_connection);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		return builder.create();
	}
}
